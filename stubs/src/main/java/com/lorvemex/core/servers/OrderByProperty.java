/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One sort key of a list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderByProperty", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "orderByProperty", namespace = "http://www.lorvemex.com/core")
public class OrderByProperty implements IOrderByProperty
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The property or order-by alias. */
    private String propertyName;

    /** The direction. */
    private SortDirection sortDirection = SortDirection.ASCENDING;

    /**
     * Constructor for JAXB.
     */
    public OrderByProperty()
    {
    }

    /**
     * @param propertyName the property or order-by alias
     * @param sortDirection the direction
     */
    public OrderByProperty(String propertyName, SortDirection sortDirection)
    {
        this.propertyName = propertyName;
        this.sortDirection = sortDirection;
    }

    /** {@inheritDoc} */
    public String getPropertyName()
    {
        return propertyName;
    }

    /** {@inheritDoc} */
    public SortDirection getSortDirection()
    {
        return sortDirection;
    }
}
