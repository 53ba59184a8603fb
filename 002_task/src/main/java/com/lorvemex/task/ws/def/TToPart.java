/*
 * Mixed-content part value with a part name and an expression language.
 */
package com.lorvemex.task.ws.def;

public interface TToPart extends TExtensibleMixedContentElements {

    String getName();

    void setName(String value);

    String getExpressionLanguage();

    void setExpressionLanguage(String value);
}
