package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TBooleanExpr;
import com.lorvemex.task.ws.def.TEscalation;
import com.lorvemex.task.ws.def.TLocalNotification;
import com.lorvemex.task.ws.def.TNotification;
import com.lorvemex.task.ws.def.TReassignment;
import com.lorvemex.task.ws.def.TToParts;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the child order on output: condition, toParts, notification, localNotification,
 * reassignment. A new bound field that is not listed here makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tEscalation", propOrder = { "condition", "toParts",
        "notification", "localNotification", "reassignment" })
public class TEscalationImpl extends TExtensibleElementsImpl implements
        TEscalation {

    private static final long serialVersionUID = 1L;
    
    @XmlElement(type = TBooleanExprImpl.class)
    protected TBooleanExprImpl condition;
    
    @XmlElement(type = TToPartsImpl.class)
    protected List<TToParts> toParts;
    
    @XmlElement(type = TNotificationImpl.class)
    protected TNotificationImpl notification;
    
    @XmlElement(type = TLocalNotificationImpl.class)
    protected TLocalNotificationImpl localNotification;
    
    @XmlElement(type = TReassignmentImpl.class)
    protected TReassignmentImpl reassignment;
    
    // Required NCName. The adapter trims and collapses whitespace when reading, so " esc1 "
    // becomes "esc1", but setName stores the string unchanged.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;

    /**
     * {@inheritDoc}
     */
    @Override
    public TBooleanExpr getCondition() {
        return condition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCondition(TBooleanExpr value) {
        // Only TBooleanExprImpl is accepted; other implementations throw ClassCastException, and
        // null removes the condition.
        this.condition = (TBooleanExprImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TToParts> getToParts() {
        // Created on first call so callers never see null. The returned list is live, and adding
        // to it is the only way to set toParts.
        if (toParts == null) {
            toParts = new ArrayList<TToParts>();
        }
        return this.toParts;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TNotification getNotification() {
        return notification;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNotification(TNotification value) {
        this.notification = (TNotificationImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TLocalNotification getLocalNotification() {
        return localNotification;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLocalNotification(TLocalNotification value) {
        this.localNotification = (TLocalNotificationImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TReassignment getReassignment() {
        return reassignment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setReassignment(TReassignment value) {
        this.reassignment = (TReassignmentImpl) value;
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
