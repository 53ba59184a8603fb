/*
 * Mixed-content parameter with a name and a type given as a QName.
 */
package com.lorvemex.task.ws.def;

import javax.xml.namespace.QName;

public interface TParameter extends TExtensibleMixedContentElements {

    String getName();

    void setName(String value);

    QName getType();

    void setType(QName value);
}
