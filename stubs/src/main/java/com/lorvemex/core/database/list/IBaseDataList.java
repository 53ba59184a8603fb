/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

/**
 * A list of rows with named columns.
 */
public interface IBaseDataList
{
    /**
     * @return the column names, in order
     */
    public String[] getPropertyNames();
}
