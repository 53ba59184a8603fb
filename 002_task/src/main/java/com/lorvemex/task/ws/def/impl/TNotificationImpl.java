package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TNotification;
import com.lorvemex.task.ws.def.TNotificationInterface;
import com.lorvemex.task.ws.def.TPeopleAssignments;
import com.lorvemex.task.ws.def.TPresentationElements;
import com.lorvemex.task.ws.def.TPriority;
import com.lorvemex.task.ws.def.TRenderings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Output order: interface, priority, peopleAssignments, presentationElements, renderings.
 * propOrder names fields, so it lists "_interface".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tNotification", propOrder = { "_interface", "priority",
        "peopleAssignments", "presentationElements", "renderings" })
public class TNotificationImpl extends TExtensibleElementsImpl implements
        TNotification {

    private static final long serialVersionUID = 1L;
    
    // interface is a Java keyword, so the field is _interface and name = "interface" restores the
    // XML element name.
    @XmlElement(name = "interface", required = true, type = TNotificationInterfaceImpl.class)
    protected TNotificationInterfaceImpl _interface;
    
    @XmlElement(type = TPriorityImpl.class)
    protected TPriorityImpl priority;
    
    // interface, peopleAssignments and presentationElements are required in the schema, yet their
    // getters return null until they are set or read.
    @XmlElement(required = true, type = TPeopleAssignmentsImpl.class)
    protected TPeopleAssignmentsImpl peopleAssignments;
    
    @XmlElement(required = true, type = TPresentationElementsImpl.class)
    protected TPresentationElementsImpl presentationElements;
    
    @XmlElement(type = TRenderingsImpl.class)
    protected TRenderingsImpl renderings;
    
    // Required NCName. On unmarshal the adapter trims and collapses whitespace, so " note1 "
    // becomes "note1"; setName stores the value as given.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;

    /**
     * {@inheritDoc}
     */
    @Override
    public TNotificationInterface getInterface() {
        return _interface;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInterface(TNotificationInterface value) {
        // Only TNotificationInterfaceImpl is accepted; other implementations throw
        // ClassCastException, and null clears it.
        this._interface = (TNotificationInterfaceImpl) value;
    }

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
        this.peopleAssignments = (TPeopleAssignmentsImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TPresentationElements getPresentationElements() {
        return presentationElements;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPresentationElements(TPresentationElements value) {
        this.presentationElements = (TPresentationElementsImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TRenderings getRenderings() {
        return renderings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRenderings(TRenderings value) {
        this.renderings = (TRenderingsImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(String value) {
        this.name = value;
    }

}
