/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.entities.IKeyedEntity;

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
 * A business process type and the UI contexts its processes apply in ("All" for every context).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessProcessType", namespace = "http://www.lorvemex.com/core", propOrder = { "processTypeId",
        "name", "uiContexts" })
@XmlRootElement(name = "businessProcessType", namespace = "http://www.lorvemex.com/core")
public class BusinessProcessType implements IKeyedEntity<BusinessProcessTypeKey>
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The entity's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "businessProcessType", "core" );

    /** The process type id. */
    private String processTypeId;

    /** The name. */
    private String name;

    /** The names of the UI contexts. */
    @XmlElement(name = "uiContext")
    private List<String> uiContexts = new ArrayList<String>();

    /** The generic id. */
    @XmlTransient
    private String id;

    /**
     * @return the process type id
     */
    public String getProcessTypeId()
    {
        return processTypeId;
    }

    /**
     * @return the names of the UI contexts
     */
    public List<String> getUiContexts()
    {
        return uiContexts;
    }

    @Override
    public BusinessProcessTypeKey getKey()
    {
        return new BusinessProcessTypeKey( processTypeId );
    }

    @Override
    public void setKeyProperties( BusinessProcessTypeKey key )
    {
        this.processTypeId = key.getProcessTypeId();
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
