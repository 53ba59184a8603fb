/*
 * Replacement of the platform's insert query interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

/**
 * An INSERT of one row, one '?' placeholder per column in the order added.
 */
public interface IInsertQuery
{
    /**
     * @param tableName
     *            the table
     */
    void setTableName(String tableName);

    /**
     * @param column
     *            a column
     */
    void addColumn(String column);

    /**
     * @return the SQL
     */
    String getSQL();
}
