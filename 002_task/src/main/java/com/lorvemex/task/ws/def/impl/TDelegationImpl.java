package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDelegation;
import com.lorvemex.task.ws.def.TFrom;
import com.lorvemex.task.ws.def.TPotentialDelegatees;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the XML type tDelegation by field, so JAXB reads and writes the fields directly and never
 * calls these setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDelegation", propOrder = { "from" })
public class TDelegationImpl extends TExtensibleElementsImpl implements
        TDelegation {

    private static final long serialVersionUID = 1L;
    
    @XmlElement(type = TFromImpl.class)
    protected TFromImpl from;
    
    // Required attribute in the schema, yet setPotentialDelegatees does not reject null.
    @XmlAttribute(required = true)
    protected TPotentialDelegatees potentialDelegatees;

    /**
     * {@inheritDoc}
     */
    @Override
    public TFrom getFrom() {
        return from;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFrom(TFrom value) {
        // Accepts only TFromImpl; any other TFrom implementation throws ClassCastException, while
        // null clears the element.
        this.from = (TFromImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TPotentialDelegatees getPotentialDelegatees() {
        return potentialDelegatees;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPotentialDelegatees(TPotentialDelegatees value) {
        this.potentialDelegatees = value;
    }

}
