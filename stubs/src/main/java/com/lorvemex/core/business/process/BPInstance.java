/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.entities.IKeyedEntity;

import java.util.Date;

import javax.xml.namespace.QName;

/**
 * The record of a started business process instance.
 */
public class BPInstance implements IKeyedEntity<BPInstanceKey>
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The entity's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "bpInstance", "core" );

    /** The instance id. */
    private String instanceId;

    /** The id of the business process started. */
    private String businessProcessId;

    /** How it was started: "invoke" or "timeout". */
    private String entryPoint;

    /** When it was started. */
    private Date startedOn;

    /** The generic id. */
    private String id;

    /**
     * @return the instance id
     */
    public String getInstanceId()
    {
        return instanceId;
    }

    /**
     * @param instanceId the instance id
     */
    public void setInstanceId( String instanceId )
    {
        this.instanceId = instanceId;
    }

    /**
     * @param businessProcessId the id of the business process started
     */
    public void setBusinessProcessId( String businessProcessId )
    {
        this.businessProcessId = businessProcessId;
    }

    /**
     * @param entryPoint how it was started
     */
    public void setEntryPoint( String entryPoint )
    {
        this.entryPoint = entryPoint;
    }

    /**
     * @param startedOn when it was started
     */
    public void setStartedOn( Date startedOn )
    {
        this.startedOn = startedOn;
    }

    @Override
    public BPInstanceKey getKey()
    {
        return new BPInstanceKey( instanceId );
    }

    @Override
    public void setKeyProperties( BPInstanceKey key )
    {
        this.instanceId = key.getInstanceId();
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
