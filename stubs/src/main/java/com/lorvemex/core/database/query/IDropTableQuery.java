/*
 * Replacement of the platform's drop-table query interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

/**
 * A DROP TABLE.
 */
public interface IDropTableQuery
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
