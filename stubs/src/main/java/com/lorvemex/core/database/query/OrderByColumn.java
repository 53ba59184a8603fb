/*
 * Replacement of the platform's order-by column, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.servers.SortDirection;

/**
 * One column of an ORDER BY.
 */
public class OrderByColumn implements IOrderByColumn
{
    /** The column. */
    private final String column;

    /** The direction. */
    private final SortDirection direction;

    /**
     * Constructor.
     *
     * @param column
     *            the column, qualified by its alias when needed
     * @param direction
     *            the direction
     */
    public OrderByColumn(String column, SortDirection direction)
    {
        this.column = column;
        this.direction = direction;
    }

    /**
     * {@inheritDoc}
     */
    public String getColumn()
    {
        return column;
    }

    /**
     * {@inheritDoc}
     */
    public SortDirection getDirection()
    {
        return direction;
    }
}
