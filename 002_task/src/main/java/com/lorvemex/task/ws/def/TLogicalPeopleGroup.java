/*
 * Named logical people group holding a list of parameters and a QName reference.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

import javax.xml.namespace.QName;

public interface TLogicalPeopleGroup extends TExtensibleElements {

    List<TParameter> getParameter();

    String getName();

    void setName(String value);

    QName getReference();

    void setReference(QName value);
}
