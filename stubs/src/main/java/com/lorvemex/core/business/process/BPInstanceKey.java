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
 * Key of a business process instance.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BPInstanceKey", namespace = "http://www.lorvemex.com/core")
public class BPInstanceKey extends BaseEntityKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The key's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "bpInstanceKey", "core" );

    /** The instanceId. */
    private String instanceId;

    /**
     * Constructor.
     */
    public BPInstanceKey()
    {
    }

    /**
     * Constructor.
     * @param instanceId the instanceId
     */
    public BPInstanceKey( String instanceId )
    {
        this.instanceId = instanceId;
    }

    /**
     * @return the instanceId
     */
    public String getInstanceId()
    {
        return instanceId;
    }

    @Override
    public String[][] getComponents()
    {
        return new String[][] { { "instanceId", instanceId } };
    }

    @Override
    public QName getKeyedEntityQName()
    {
        return BPInstance.ENTITY_QNAME;
    }

    @Override
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
