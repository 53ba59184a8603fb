package com.lorvemex.task;

import com.lorvemex.core.servers.IServer;

/**
 * A server for data type instances describing organizational entity-task
 * relationships
 * 
 * 
 */
public interface ITaskInstanceOrgEntityServer extends
		IServer<ITaskInstanceOrgEntityKey, ITaskInstanceOrgEntity> {
	// Nothing extra to add
}
