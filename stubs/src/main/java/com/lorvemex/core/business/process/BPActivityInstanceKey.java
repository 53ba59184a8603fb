/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.entities.BaseEntityKey;
import com.lorvemex.core.validators.Key;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Key of an activity instance of a business process instance.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BPActivityInstanceKey", namespace = "http://www.lorvemex.com/core")
public class BPActivityInstanceKey extends BaseEntityKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The key's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "bpActivityInstanceKey", "core" );

    /** The activityInstanceId. */
    private String activityInstanceId;

    /**
     * Constructor.
     */
    public BPActivityInstanceKey()
    {
    }

    /**
     * Constructor.
     * @param activityInstanceId the activityInstanceId
     */
    public BPActivityInstanceKey( String activityInstanceId )
    {
        this.activityInstanceId = activityInstanceId;
    }

    /**
     * @return the activityInstanceId
     */
    public String getActivityInstanceId()
    {
        return activityInstanceId;
    }

    @Override
    public String[][] getComponents()
    {
        return new String[][] { { "activityInstanceId", activityInstanceId } };
    }

    @Override
    public QName getKeyedEntityQName()
    {
        return BPActivityInstance.ENTITY_QNAME;
    }

    @Override
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
