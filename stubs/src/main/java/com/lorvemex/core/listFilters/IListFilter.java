/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

import java.io.Serializable;

/**
 * A filter of a list: an id naming the property (or a list alias) it tests, the value(s), the
 * comparison, whether a null column also matches, and the join whose entity holds the property.
 */
public interface IListFilter extends Serializable
{
    /**
     * @return the filter id: a property name with a capital first letter, or a list alias
     */
    public String getId();

    /**
     * @param id the filter id
     */
    public void setId(String id);

    /**
     * @return the first value, or null when there is none
     */
    public Object getValue();

    /**
     * @return all values; several values match when any of them does
     */
    public Object[] getValues();

    /**
     * @param values the values
     */
    public void setValues(Object[] values);

    /**
     * @return the comparison of the column with the values
     */
    public ComparisonOperators getComparisonOperator();

    /**
     * @return true when a null column also matches
     */
    public boolean getOrNull();

    /**
     * @return the id of the join whose entity holds the property, or null for the listed entity
     */
    public String getJoinId();

    /**
     * @param joinId the id of the join whose entity holds the property
     */
    public void setJoinId(String joinId);
}
