package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TLocalNotification;
import com.lorvemex.task.ws.def.TPeopleAssignments;
import com.lorvemex.task.ws.def.TPriority;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Output order is priority, then peopleAssignments. Both are optional; only reference is required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tLocalNotification", propOrder = { "priority", "peopleAssignments" })
public class TLocalNotificationImpl extends TExtensibleElementsImpl implements
        TLocalNotification {

    private static final long serialVersionUID = 1L;
    
    @XmlElement(type = TPriorityImpl.class)
    protected TPriorityImpl priority;
    
    @XmlElement(type = TPeopleAssignmentsImpl.class)
    protected TPeopleAssignmentsImpl peopleAssignments;
    
    // Required QName, written as prefix:local; JAXB declares a prefix for its namespace URI on
    // output.
    @XmlAttribute(required = true)
    protected QName reference;

    /**
     * {@inheritDoc}
     */
    @Override
    public TPriority getPriority() {
        return priority;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPriority(TPriority value) {
        // Only TPriorityImpl is accepted; any other TPriority implementation throws
        // ClassCastException.
        this.priority = (TPriorityImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TPeopleAssignments getPeopleAssignments() {
        return peopleAssignments;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPeopleAssignments(TPeopleAssignments value) {
        // Same cast rule: only TPeopleAssignmentsImpl is accepted, and null clears it.
        this.peopleAssignments = (TPeopleAssignmentsImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QName getReference() {
        return reference;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setReference(QName value) {
        this.reference = value;
    }

}
