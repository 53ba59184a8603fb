package com.lorvemex.task;

import com.lorvemex.core.servers.IServer;

/**
 * A server for {@code lorvemex.task.NotificationStatus} entities
 *
 */
public interface INotificationStatusServer extends IServer<INotificationStatusKey, INotificationStatus> {
	// Nothing extra to add
}
