/*
 * Replacement of the platform's select query interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.list.IFilterClause;

/**
 * A SELECT over one table (alias {@link #getAlias()}) with joins, filters (joined with AND, their
 * '?' placeholders in the order added, the placeholders of joined sub queries first) and order.
 */
public interface ISelectQuery
{
    /**
     * @param tableName
     *            the table
     */
    void setTableName(String tableName);

    /**
     * @return the alias of the table
     */
    String getAlias();

    /**
     * @param column
     *            a column of the table (qualified with the alias unless it holds a '.')
     */
    void addColumn(String column);

    /**
     * @param filter
     *            a filter of the WHERE clause
     */
    void addFilter(IFilterClause filter);

    /**
     * @param join
     *            a join of the table
     */
    void addJoin(IJoinQuery join);

    /**
     * @param orderByColumns
     *            the ORDER BY columns
     */
    void setOrderByColumns(IOrderByColumn[] orderByColumns);

    /**
     * @return the SQL
     */
    String getSQL();
}
