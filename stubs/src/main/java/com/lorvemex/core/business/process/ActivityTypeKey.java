/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.entities.BaseEntityKey;
import com.lorvemex.core.validators.Key;

import javax.xml.namespace.QName;

/**
 * Key of an activity type: its activity type id.
 */
public class ActivityTypeKey extends BaseEntityKey implements IActivityTypeKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The key's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "activityTypeKey", "core" );

    /** The activity type id. */
    private String activityTypeId;

    /**
     * Constructor.
     */
    public ActivityTypeKey()
    {
    }

    /**
     * Constructor.
     * @param activityTypeId the activity type id
     */
    public ActivityTypeKey( String activityTypeId )
    {
        this.activityTypeId = activityTypeId;
    }

    @Override
    public String getActivityTypeId()
    {
        return activityTypeId;
    }

    @Override
    public String[][] getComponents()
    {
        return new String[][] { { "activityTypeId", activityTypeId } };
    }

    @Override
    public QName getKeyedEntityQName()
    {
        return ActivityType.ENTITY_QNAME;
    }

    @Override
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
