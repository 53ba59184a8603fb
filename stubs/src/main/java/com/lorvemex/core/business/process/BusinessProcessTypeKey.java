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
 * Key of a business process type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessProcessTypeKey", namespace = "http://www.lorvemex.com/core")
public class BusinessProcessTypeKey extends BaseEntityKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The key's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "businessProcessTypeKey", "core" );

    /** The processTypeId. */
    private String processTypeId;

    /**
     * Constructor.
     */
    public BusinessProcessTypeKey()
    {
    }

    /**
     * Constructor.
     * @param processTypeId the processTypeId
     */
    public BusinessProcessTypeKey( String processTypeId )
    {
        this.processTypeId = processTypeId;
    }

    /**
     * @return the processTypeId
     */
    public String getProcessTypeId()
    {
        return processTypeId;
    }

    @Override
    public String[][] getComponents()
    {
        return new String[][] { { "processTypeId", processTypeId } };
    }

    @Override
    public QName getKeyedEntityQName()
    {
        return BusinessProcessType.ENTITY_QNAME;
    }

    @Override
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
