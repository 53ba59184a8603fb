/*
 * List of presentation parameters together with an expression language string for the whole block.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TPresentationParameters extends TExtensibleElements {

    List<TPresentationParameter> getPresentationParameter();

    String getExpressionLanguage();

    void setExpressionLanguage(String value);
}
