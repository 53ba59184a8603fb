/*
 * Mixed-content argument with a name and an expression language, plus the inherited content and
 * extra attributes.
 */
package com.lorvemex.task.ws.def;

public interface TArgument extends TExtensibleMixedContentElements {

    String getName();

    void setName(String name);

    String getExpressionLanguage();

    void setExpressionLanguage(String expressionLanguage);
}
