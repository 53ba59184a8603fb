/*
 * Rendering identified by its type QName, plus the inherited extensible content.
 */
package com.lorvemex.task.ws.def;

import javax.xml.namespace.QName;

public interface TRendering extends TExtensibleElements {

    QName getType();

    void setType(QName value);
}
