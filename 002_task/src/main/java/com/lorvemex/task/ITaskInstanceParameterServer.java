package com.lorvemex.task;

import com.lorvemex.core.servers.IServer;

/**
 * A server for {@code lorvemex.task.TaskInstanceParameter} entities.
 * 
 * 
 */
public interface ITaskInstanceParameterServer extends IServer<ITaskInstanceParameterKey, ITaskInstanceParameter> {
	// Nothing extra to add
}
