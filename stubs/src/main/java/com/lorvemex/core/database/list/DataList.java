/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import java.util.ArrayList;

/**
 * A list of rows with named columns.
 *
 * @param <E> the row type
 */
public class DataList<E> extends ArrayList<E> implements IDataList<E>
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The column names. */
    private final String[] propertyNames;

    /**
     * @param propertyNames the column names, in order
     */
    public DataList(String[] propertyNames)
    {
        this.propertyNames = propertyNames;
    }

    /** {@inheritDoc} */
    public String[] getPropertyNames()
    {
        return propertyNames;
    }
}
