package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TFrom;
import com.lorvemex.task.ws.def.TGenericHumanRole;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tGenericHumanRole", propOrder = { "from" })
public class TGenericHumanRoleImpl extends TExtensibleElementsImpl implements TGenericHumanRole {

    private static final long serialVersionUID = 1L;
    
    // Required in the schema, yet getFrom returns null until the element is set or unmarshalled.
    @XmlElement(required = true, type = TFromImpl.class)
    protected TFromImpl from;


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
        // Accepts only TFromImpl; other TFrom implementations throw ClassCastException.
        this.from = (TFromImpl) value;
    }

}
