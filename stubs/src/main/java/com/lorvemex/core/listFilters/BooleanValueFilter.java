/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Compares a boolean column with a flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanValueFilter", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "booleanValueFilter", namespace = "http://www.lorvemex.com/core")
public class BooleanValueFilter extends BaseListFilter
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for JAXB.
     */
    public BooleanValueFilter()
    {
    }

    /**
     * @param id the filter id
     * @param value the value
     */
    public BooleanValueFilter(String id, Boolean value)
    {
        super(id, new Object[] { value });
    }
}
