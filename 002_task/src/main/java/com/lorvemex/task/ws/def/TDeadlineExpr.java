/*
 * Marker subtype of TExpression that declares nothing beyond the inherited members.
 */
package com.lorvemex.task.ws.def;

public interface TDeadlineExpr extends TExpression {
}
