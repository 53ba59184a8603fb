package com.lorvemex.task;

import com.lorvemex.core.servers.IServer;

/**
 * A server for {@code lorvemex.task.TaskInstanceAttachment} entities
 * 
 * 
 */
public interface ITaskInstanceAttachmentServer extends IServer<ITaskInstanceAttachmentKey, ITaskInstanceAttachment> {
	// Nothing extra to add
}
