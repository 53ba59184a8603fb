/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.jaxb.JAXBFriendlyObjectAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * The data of a business process instance, passed to the process when it is invoked.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessProcessData", namespace = "http://www.lorvemex.com/core", propOrder = {
        "lastActivityId", "lastActivityOutcome", "lastActivityReference", "taskData" })
@XmlRootElement(name = "businessProcessData", namespace = "http://www.lorvemex.com/core")
public class BusinessProcessData implements IBusinessProcessData
{
    /** The element name. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "businessProcessData", "core" );

    /** The id of the last activity performed. */
    private String lastActivityId;

    /** The outcome of the last activity. */
    private String lastActivityOutcome;

    /** The reference of the last activity's instance. */
    private String lastActivityReference;

    /** The process's own data. */
    @XmlJavaTypeAdapter(JAXBFriendlyObjectAdapter.class)
    private Object taskData;

    @Override
    public String getLastActivityId()
    {
        return lastActivityId;
    }

    @Override
    public void setLastActivityId( String id )
    {
        this.lastActivityId = id;
    }

    @Override
    public String getLastActivityOutcome()
    {
        return lastActivityOutcome;
    }

    @Override
    public void setLastActivityOutcome( String outcome )
    {
        this.lastActivityOutcome = outcome;
    }

    @Override
    public String getLastActivityReference()
    {
        return lastActivityReference;
    }

    @Override
    public void setLastActivityReference( String reference )
    {
        this.lastActivityReference = reference;
    }
}
