/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Compares a date column with a date.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateValueFilter", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "dateValueFilter", namespace = "http://www.lorvemex.com/core")
public class DateValueFilter extends BaseListFilter
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for JAXB.
     */
    public DateValueFilter()
    {
    }

    /**
     * @param id the filter id
     * @param value the value
     */
    public DateValueFilter(String id, Date value)
    {
        super(id, new Object[] { value });
    }
}
