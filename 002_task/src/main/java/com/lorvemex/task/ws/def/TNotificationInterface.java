/*
 * Pairs a port type given as a QName with an operation name string.
 */
package com.lorvemex.task.ws.def;

import javax.xml.namespace.QName;

public interface TNotificationInterface extends TExtensibleElements {

    QName getPortType();

    void setPortType(QName value);

    String getOperation();

    void setOperation(String value);
}
