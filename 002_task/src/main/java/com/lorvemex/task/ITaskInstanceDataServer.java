package com.lorvemex.task;

import com.lorvemex.core.servers.IServer;

/**
 * A server for {@code lorvemex.task.TaskInstanceData} entities
 *
 */
public interface ITaskInstanceDataServer extends IServer<ITaskInstanceDataKey, ITaskInstanceData> {
	// Nothing extra to add
}
