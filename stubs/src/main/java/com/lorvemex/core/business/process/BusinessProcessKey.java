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
 * Key of a business process.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessProcessKey", namespace = "http://www.lorvemex.com/core")
public class BusinessProcessKey extends BaseEntityKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The key's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "businessProcessKey", "core" );

    /** The processId. */
    private String processId;

    /**
     * Constructor.
     */
    public BusinessProcessKey()
    {
    }

    /**
     * Constructor.
     * @param processId the processId
     */
    public BusinessProcessKey( String processId )
    {
        this.processId = processId;
    }

    /**
     * @return the processId
     */
    public String getProcessId()
    {
        return processId;
    }

    @Override
    public String[][] getComponents()
    {
        return new String[][] { { "processId", processId } };
    }

    @Override
    public QName getKeyedEntityQName()
    {
        return BusinessProcess.ENTITY_QNAME;
    }

    @Override
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
