/*
 * Base of the expression marker types, holding a content list, its expression language and extra
 * attributes keyed by QName.
 */
package com.lorvemex.task.ws.def;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public interface TExpression extends Serializable {

    List<Object> getContent();

    String getExpressionLanguage();

    void setExpressionLanguage(String value);

    Map<QName, String> getOtherAttributes();
}
