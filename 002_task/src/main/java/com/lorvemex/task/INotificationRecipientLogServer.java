package com.lorvemex.task;

import com.lorvemex.core.servers.IServer;

/**
 * A server for {@code lorvemex.task.NotificationRecipientLog} entities
 *
 */
public interface INotificationRecipientLogServer extends
		IServer<INotificationRecipientLogKey, INotificationRecipientLog> {
	// Nothing extra to add
}
