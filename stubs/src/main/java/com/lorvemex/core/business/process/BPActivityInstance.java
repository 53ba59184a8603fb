/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.entities.IKeyedEntity;

import javax.xml.namespace.QName;

/**
 * An activity instance of a business process instance, e.g. the task that performs a human task
 * activity (its reference is the task id).
 */
public class BPActivityInstance implements IKeyedEntity<BPActivityInstanceKey>
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The entity's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "bpActivityInstance", "core" );

    /** The activity instance id. */
    private String activityInstanceId;

    /** The business process instance. */
    private BPInstanceKey bpInstanceKey = new BPInstanceKey();

    /** The activity id. */
    private String activityId;

    /** What performs the activity instance, e.g. a task id. */
    private String activityInstanceReference;

    /** The outcome, once known. */
    private String outcome;

    /** The generic id. */
    private String id;

    /**
     * @param activityInstanceId the activity instance id
     */
    public void setActivityInstanceId( String activityInstanceId )
    {
        this.activityInstanceId = activityInstanceId;
    }

    /**
     * @param bpInstanceKey the business process instance
     */
    public void setBpInstanceKey( BPInstanceKey bpInstanceKey )
    {
        this.bpInstanceKey = bpInstanceKey;
    }

    /**
     * @param activityId the activity id
     */
    public void setActivityId( String activityId )
    {
        this.activityId = activityId;
    }

    /**
     * @param activityInstanceReference what performs the activity instance, e.g. a task id
     */
    public void setActivityInstanceReference( String activityInstanceReference )
    {
        this.activityInstanceReference = activityInstanceReference;
    }

    /**
     * @param outcome the outcome
     */
    public void setOutcome( String outcome )
    {
        this.outcome = outcome;
    }

    @Override
    public BPActivityInstanceKey getKey()
    {
        return new BPActivityInstanceKey( activityInstanceId );
    }

    @Override
    public void setKeyProperties( BPActivityInstanceKey key )
    {
        this.activityInstanceId = key.getActivityInstanceId();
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
