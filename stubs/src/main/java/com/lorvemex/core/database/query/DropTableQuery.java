/*
 * Replacement of the platform's drop-table query, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.queryTranslators.IQueryTranslator;

/**
 * <code>DROP TABLE table</code>.
 */
public class DropTableQuery implements IDropTableQuery
{
    /** The translator. */
    private final IQueryTranslator translator;

    /** The table. */
    private String tableName;

    /**
     * Constructor.
     *
     * @param translator
     *            the translator
     */
    public DropTableQuery(IQueryTranslator translator)
    {
        this.translator = translator;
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
        return "DROP TABLE " + translator.escapeReservedWords(tableName);
    }
}
