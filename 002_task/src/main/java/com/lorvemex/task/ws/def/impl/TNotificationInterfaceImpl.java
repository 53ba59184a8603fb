package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TNotificationInterface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * Both attributes are required in the schema, but neither setter rejects null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tNotificationInterface")
public class TNotificationInterfaceImpl extends TExtensibleElementsImpl
        implements TNotificationInterface {

    private static final long serialVersionUID = 1L;
    
    /**
     * Written as prefix:local; JAXB declares a prefix for the QName's namespace URI on output.
     */
    @XmlAttribute(required = true)
    protected QName portType;
    
    /**
     * Whitespace is trimmed and collapsed on unmarshal only, so "  send " reads as "send", while
     * setOperation keeps it.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String operation;

    /**
     * {@inheritDoc}
     */
    @Override
    public QName getPortType() {
        return portType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPortType(QName value) {
        this.portType = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getOperation() {
        return operation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOperation(String value) {
        this.operation = value;
    }

}
