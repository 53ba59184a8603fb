package com.lorvemex.task;

import com.lorvemex.core.servers.IServer;

/**
 * A server for {@code lorvemex.task.TaskInstanceParameters} entities.
 * 
 * 
 */
public interface ITaskInstanceParametersServer extends IServer<ITaskInstanceParametersKey, ITaskInstanceParameters> {
	// Nothing extra to add
}
