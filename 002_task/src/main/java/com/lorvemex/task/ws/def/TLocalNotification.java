/*
 * Local notification built from a priority expression, a people assignments block and a QName
 * reference, each with a getter and setter.
 */
package com.lorvemex.task.ws.def;

import javax.xml.namespace.QName;

public interface TLocalNotification extends TExtensibleElements {

    TPriority getPriority();

    void setPriority(TPriority value);

    TPeopleAssignments getPeopleAssignments();

    void setPeopleAssignments(TPeopleAssignments value);

    QName getReference();

    void setReference(QName value);
}
