/*
 * Replacement of the platform's update query, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.servers.LockType;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>UPDATE table SET a = ?, b = ? WHERE f = ? AND g = ?</code>: the placeholders of the set
 * columns come first, then those of the filter columns, each in the order added.
 */
public class UpdateQuery
{
    /** The translator. */
    private final IQueryTranslator translator;

    /** The table. */
    private String tableName;

    /** The columns set. */
    private final List<String> columns = new ArrayList<String>();

    /** The filter columns. */
    private final List<String> filterColumns = new ArrayList<String>();

    /**
     * Constructor.
     *
     * @param translator
     *            the translator
     * @param lockType
     *            the lock type (rows updated are always locked)
     */
    public UpdateQuery(IQueryTranslator translator, LockType lockType)
    {
        this.translator = translator;
    }

    /**
     * @param tableName
     *            the table
     */
    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    /**
     * @param column
     *            a column set
     */
    public void addColumn(String column)
    {
        columns.add(column);
    }

    /**
     * @param column
     *            a column compared for equality in the WHERE clause
     */
    public void addFilterColumn(String column)
    {
        filterColumns.add(column);
    }

    /**
     * @return the SQL
     */
    public String getSQL()
    {
        StringBuilder sql = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
        for (int i = 0; i < columns.size(); i++)
        {
            sql.append(i > 0 ? ", " : "").append(translator.escapeReservedWords(columns.get(i))).append(" = ?");
        }
        return sql.append(DeleteQuery.where(translator, filterColumns)).toString();
    }
}
