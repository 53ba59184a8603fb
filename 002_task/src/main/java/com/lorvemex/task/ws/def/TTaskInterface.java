/*
 * Task interface described by a request port type and operation plus a response port type and
 * operation. Port types are QNames, while operations are plain strings.
 */
package com.lorvemex.task.ws.def;

import javax.xml.namespace.QName;

public interface TTaskInterface extends TExtensibleElements {

    QName getPortType();

    void setPortType(QName value);

    String getOperation();

    void setOperation(String value);

    QName getResponsePortType();

    void setResponsePortType(QName value);

    String getResponseOperation();

    void setResponseOperation(String value);
}
