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
 * Compares an integer column with a number.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntegerValueFilter", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "integerValueFilter", namespace = "http://www.lorvemex.com/core")
public class IntegerValueFilter extends BaseListFilter
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for JAXB.
     */
    public IntegerValueFilter()
    {
    }

    /**
     * @param id the filter id
     * @param value the value
     */
    public IntegerValueFilter(String id, Integer value)
    {
        super(id, new Object[] { value });
    }
}
