/*
 * Replacement of the platform's insert query, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.queryTranslators.IQueryTranslator;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>INSERT INTO table (a, b) VALUES (?, ?)</code>.
 */
public class InsertQuery implements IInsertQuery
{
    /** The translator. */
    private final IQueryTranslator translator;

    /** The table. */
    private String tableName;

    /** The columns. */
    private final List<String> columns = new ArrayList<String>();

    /**
     * Constructor.
     *
     * @param translator
     *            the translator
     */
    public InsertQuery(IQueryTranslator translator)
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
    public void addColumn(String column)
    {
        columns.add(column);
    }

    /**
     * {@inheritDoc}
     */
    public String getSQL()
    {
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (String column : columns)
        {
            names.append(names.length() > 0 ? ", " : "").append(translator.escapeReservedWords(column));
            values.append(values.length() > 0 ? ", ?" : "?");
        }
        return "INSERT INTO " + tableName + " (" + names + ") VALUES (" + values + ")";
    }
}
