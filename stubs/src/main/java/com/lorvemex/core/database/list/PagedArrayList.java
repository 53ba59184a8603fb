/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

/**
 * One page of a longer list of rows with named columns.
 *
 * @param <E> the row type
 */
public class PagedArrayList<E> extends PageableArrayList<E> implements IPagedList<E>
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The column names. */
    private final String[] propertyNames;

    /**
     * @param propertyNames the column names, in order
     */
    public PagedArrayList(String[] propertyNames)
    {
        this.propertyNames = propertyNames;
    }

    /** {@inheritDoc} */
    public String[] getPropertyNames()
    {
        return propertyNames;
    }
}
