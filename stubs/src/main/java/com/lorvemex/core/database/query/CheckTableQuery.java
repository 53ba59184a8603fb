/*
 * Replacement of the platform's check-table query, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.queryTranslators.IQueryTranslator;

/**
 * A query of the schema giving one row when the table exists. The table name, an identifier, is
 * written into the SQL as a quoted literal.
 */
public class CheckTableQuery implements ICheckTableQuery
{
    /** The table. */
    private String tableName;

    /**
     * Constructor.
     *
     * @param translator
     *            the translator
     */
    public CheckTableQuery(IQueryTranslator translator)
    {
    }

    /**
     * {@inheritDoc}
     */
    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    /**
     * {@inheritDoc}
     */
    public String getSQL()
    {
        String name = tableName.replace("\"", "").replace("'", "''").toUpperCase();
        return "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE UPPER(TABLE_NAME) = '" + name
                + "' AND TABLE_SCHEMA = SCHEMA()";
    }
}
