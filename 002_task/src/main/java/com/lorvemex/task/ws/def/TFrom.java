/*
 * Mixed-content element that also carries an expression language and a logical people group
 * reference given as a QName.
 */
package com.lorvemex.task.ws.def;

import javax.xml.namespace.QName;

public interface TFrom extends TExtensibleMixedContentElements {

    String getExpressionLanguage();

    void setExpressionLanguage(String value);

    QName getLogicalPeopleGroup();

    void setLogicalPeopleGroup(QName value);
}
