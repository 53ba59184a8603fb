/*
 * Replacement of the platform's order-by column interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.servers.SortDirection;

/**
 * One column of an ORDER BY.
 */
public interface IOrderByColumn
{
    /**
     * @return the column (qualified by its alias when given so)
     */
    String getColumn();

    /**
     * @return the direction
     */
    SortDirection getDirection();
}
