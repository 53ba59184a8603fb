package com.lorvemex.task;

import com.lorvemex.core.servers.IServer;

/**
 * A server for {@code lorvemex.task.TaskInstanceComment} entities
 *
 */
public interface ITaskInstanceCommentServer extends IServer<ITaskInstanceCommentKey, ITaskInstanceComment> {
	// Nothing extra to add
}
