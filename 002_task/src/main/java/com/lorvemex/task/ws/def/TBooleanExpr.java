/*
 * Marker subtype of TExpression that adds no members of its own.
 */
package com.lorvemex.task.ws.def;

public interface TBooleanExpr extends TExpression {
}
