/*
 * Marker subtype of TExpression with no members of its own.
 */
package com.lorvemex.task.ws.def;

public interface TDurationExpr extends TExpression {
}
