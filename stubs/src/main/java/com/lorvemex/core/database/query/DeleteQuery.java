/*
 * Replacement of the platform's delete query, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.queryTranslators.IQueryTranslator;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>DELETE FROM table WHERE f = ? AND g = ?</code>.
 */
public class DeleteQuery
{
    /** The translator. */
    private final IQueryTranslator translator;

    /** The table. */
    private String tableName;

    /** The filter columns. */
    private final List<String> filterColumns = new ArrayList<String>();

    /**
     * Constructor.
     *
     * @param translator
     *            the translator
     */
    public DeleteQuery(IQueryTranslator translator)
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
        return "DELETE FROM " + tableName + where(translator, filterColumns);
    }

    /**
     * @param translator
     *            the translator
     * @param filterColumns
     *            the filter columns
     * @return the WHERE clause, empty when there are no filter columns
     */
    static String where(IQueryTranslator translator, List<String> filterColumns)
    {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < filterColumns.size(); i++)
        {
            sql.append(i == 0 ? " WHERE " : " AND ").append(translator.escapeReservedWords(filterColumns.get(i)))
                    .append(" = ?");
        }
        return sql.toString();
    }
}
