/*
 * Marker subtype of TExpression that serves as the priority of notifications and local
 * notifications.
 */
package com.lorvemex.task.ws.def;

public interface TPriority extends TExpression {
}
