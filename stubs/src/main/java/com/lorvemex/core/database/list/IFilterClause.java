/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import com.lorvemex.core.database.dataTypes.DataType;

/**
 * A condition of a WHERE clause, with <code>?</code> placeholders for its values. Whoever runs the
 * statement binds the values, in order.
 */
public interface IFilterClause
{
    /**
     * @return the condition as SQL
     */
    public String getSQL();

    /**
     * @return the values of the placeholders, in order; empty when the clause was made without
     *         values and its runner binds its own
     */
    public Object[] getValues();

    /**
     * @return the types to bind the values with, one per value
     */
    public DataType[] getDataTypes();
}
