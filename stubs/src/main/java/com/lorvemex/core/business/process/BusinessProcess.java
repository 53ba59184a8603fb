/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A business process: its type and its activities, the first one starting the process.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessProcess", namespace = "http://www.lorvemex.com/core", propOrder = { "processId", "name",
        "processType", "activities" })
@XmlRootElement(name = "businessProcess", namespace = "http://www.lorvemex.com/core")
public class BusinessProcess implements IBusinessProcess
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The entity's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "businessProcess", "core" );

    /** The process id. */
    private String processId;

    /** The name. */
    private String name;

    /** The process type. */
    private BusinessProcessTypeKey processType = new BusinessProcessTypeKey();

    /** The activities. */
    @XmlElement(name = "activity")
    private List<Activity> activities = new ArrayList<Activity>();

    /** The generic id. */
    @XmlTransient
    private String id;

    @Override
    public String getProcessId()
    {
        return processId;
    }

    @Override
    public List<Activity> getActivities()
    {
        return activities;
    }

    @Override
    public BusinessProcessKey getKey()
    {
        return new BusinessProcessKey( processId );
    }

    @Override
    public void setKeyProperties( BusinessProcessKey key )
    {
        this.processId = key.getProcessId();
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public void setId( String id )
    {
        this.id = id;
    }

    @Override
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
