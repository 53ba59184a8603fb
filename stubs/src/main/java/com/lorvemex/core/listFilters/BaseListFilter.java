/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

import java.util.Date;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The state every list filter shares. Filters are JAXB types, so they travel in SOAP messages and
 * can be copied through XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseListFilter", namespace = "http://www.lorvemex.com/core")
@XmlSeeAlso({ TextValueFilter.class, MatchTextValueFilter.class, DateValueFilter.class, IntegerValueFilter.class,
        BooleanValueFilter.class, CompoundListFilter.class, CustomSQLFilter.class })
public abstract class BaseListFilter implements IListFilter
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The filter id. */
    private String id;

    /** The values. */
    @XmlElement(name = "value")
    private Object[] values;

    /** The comparison. */
    private ComparisonOperators comparisonOperator = ComparisonOperators.EQUALS;

    /** Whether a null column also matches. */
    private boolean orNull;

    /** The join whose entity holds the property. */
    private String joinId;

    /**
     * Constructor for JAXB and sub classes.
     */
    protected BaseListFilter()
    {
    }

    /**
     * @param id the filter id
     * @param values the values
     */
    protected BaseListFilter(String id, Object[] values)
    {
        this.id = id;
        this.values = values;
    }

    /** {@inheritDoc} */
    public String getId()
    {
        return id;
    }

    /** {@inheritDoc} */
    public void setId(String id)
    {
        this.id = id;
    }

    /** {@inheritDoc} */
    public Object getValue()
    {
        return (values == null || values.length == 0) ? null : values[0];
    }

    /** {@inheritDoc} */
    public Object[] getValues()
    {
        return values == null ? new Object[0] : values;
    }

    /** {@inheritDoc} */
    public void setValues(Object[] values)
    {
        this.values = values;
    }

    /** {@inheritDoc} */
    public ComparisonOperators getComparisonOperator()
    {
        return comparisonOperator;
    }

    /**
     * @param comparisonOperator the comparison of the column with the values
     */
    public void setComparisonOperator(ComparisonOperators comparisonOperator)
    {
        this.comparisonOperator = comparisonOperator;
    }

    /** {@inheritDoc} */
    public boolean getOrNull()
    {
        return orNull;
    }

    /**
     * @param orNull true when a null column also matches
     */
    public void setOrNull(boolean orNull)
    {
        this.orNull = orNull;
    }

    /** {@inheritDoc} */
    public String getJoinId()
    {
        return joinId;
    }

    /** {@inheritDoc} */
    public void setJoinId(String joinId)
    {
        this.joinId = joinId;
    }

    /**
     * JAXB callback: date values come back from XML as calendars and are turned into dates again.
     *
     * @param unmarshaller the unmarshaller
     * @param parent the parent object
     */
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
    {
        for (int i = 0; values != null && i < values.length; i++)
        {
            if (values[i] instanceof XMLGregorianCalendar)
            {
                values[i] = new Date(((XMLGregorianCalendar) values[i]).toGregorianCalendar().getTimeInMillis());
            }
        }
    }

    /**
     * @return the id, comparison and values, for log messages
     */
    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "[" + id + (joinId == null ? "" : "@" + joinId) + " " + comparisonOperator + " "
                + java.util.Arrays.toString(getValues()) + (orNull ? " or null" : "") + "]";
    }
}
