/*
 * Replacement of the platform's presentation types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.task;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A message bundle of a definition, among its presentation elements:
 * <code>&lt;messageResourceRef reference="..."/&gt;</code> with the bundle's base name, found on the class path
 * or under the data home's <code>Task</code> folder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageResourceRef", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "messageResourceRef", namespace = "http://www.lorvemex.com/core")
public class MessageResourceRef implements IMessageResourceRef, Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The bundle's base name. */
    @XmlAttribute
    private String reference;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getReference()
    {
        return reference;
    }
}
