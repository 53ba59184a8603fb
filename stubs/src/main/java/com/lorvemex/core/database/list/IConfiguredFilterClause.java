/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

/**
 * A condition comparing one or more columns with values.
 */
public interface IConfiguredFilterClause extends IFilterClause
{
    /**
     * @param alias the table alias that qualifies the columns
     */
    public void setAlias(String alias);

    /**
     * @param orNull true when a null column also matches
     */
    public void setOrNull(boolean orNull);
}
