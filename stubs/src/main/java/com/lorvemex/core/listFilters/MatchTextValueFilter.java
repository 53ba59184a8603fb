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
 * Matches a text column with a pattern (SQL LIKE; <code>*</code> stands for any text).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MatchTextValueFilter", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "matchTextValueFilter", namespace = "http://www.lorvemex.com/core")
public class MatchTextValueFilter extends BaseListFilter
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for JAXB.
     */
    public MatchTextValueFilter()
    {
    }
}
