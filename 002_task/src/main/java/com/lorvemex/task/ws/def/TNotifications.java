/*
 * Container for the list of notification definitions.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TNotifications extends TExtensibleElements {

    List<TNotification> getNotification();
}
