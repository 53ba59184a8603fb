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
 * Compares a text column with one or more values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextValueFilter", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "textValueFilter", namespace = "http://www.lorvemex.com/core")
public class TextValueFilter extends BaseListFilter
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for JAXB.
     */
    public TextValueFilter()
    {
    }

    /**
     * @param id the filter id
     * @param value the value
     */
    public TextValueFilter(String id, String value)
    {
        super(id, new Object[] { value });
    }

    /**
     * @param id the filter id
     * @param values the values; the column matches when it matches any of them
     */
    public TextValueFilter(String id, Object[] values)
    {
        super(id, values);
    }
}
