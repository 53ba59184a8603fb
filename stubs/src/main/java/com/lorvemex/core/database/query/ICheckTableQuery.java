/*
 * Replacement of the platform's check-table query interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

/**
 * A query giving one row when a table exists.
 */
public interface ICheckTableQuery
{
    /**
     * @param tableName
     *            the table
     */
    void setTableName(String tableName);

    /**
     * @return the SQL
     */
    String getSQL();
}
