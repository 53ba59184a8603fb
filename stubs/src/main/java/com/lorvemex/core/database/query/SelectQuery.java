/*
 * Replacement of the platform's select query, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.list.IFilterClause;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.servers.LockType;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT over one table aliased <code>t1</code>; its joins are aliased <code>j1</code>,
 * <code>j2</code>... in the order added. An UPDATE_LOCK select without joins locks its rows
 * (FOR UPDATE).
 */
public class SelectQuery implements ISelectQuery
{
    /** The alias of the table. */
    private static final String ALIAS = "t1";

    /** The translator. */
    private final IQueryTranslator translator;

    /** The lock type. */
    private final LockType lockType;

    /** The table. */
    private String tableName;

    /** The columns. */
    private final List<String> columns = new ArrayList<String>();

    /** The filters. */
    private final List<IFilterClause> filters = new ArrayList<IFilterClause>();

    /** The joins. */
    private final List<IJoinQuery> joins = new ArrayList<IJoinQuery>();

    /** The order. */
    private IOrderByColumn[] orderByColumns = new IOrderByColumn[0];

    /**
     * Constructor.
     *
     * @param translator
     *            the translator
     * @param lockType
     *            the lock type
     */
    public SelectQuery(IQueryTranslator translator, LockType lockType)
    {
        this.translator = translator;
        this.lockType = lockType;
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
    public String getAlias()
    {
        return ALIAS;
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
    public void addFilter(IFilterClause filter)
    {
        filters.add(filter);
    }

    /**
     * {@inheritDoc}
     */
    public void addJoin(IJoinQuery join)
    {
        joins.add(join);
        join.setAliases(ALIAS, "j" + joins.size());
    }

    /**
     * {@inheritDoc}
     */
    public void setOrderByColumns(IOrderByColumn[] orderByColumns)
    {
        this.orderByColumns = orderByColumns == null ? new IOrderByColumn[0] : orderByColumns;
    }

    /**
     * {@inheritDoc}
     */
    public String getSQL()
    {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns.isEmpty())
        {
            sql.append(ALIAS).append(".*");
        }
        for (int i = 0; i < columns.size(); i++)
        {
            sql.append(i > 0 ? ", " : "").append(qualify(ALIAS, columns.get(i)));
        }
        for (IJoinQuery join : joins)
        {
            sql.append(join.getDataColumnsSQL());
        }
        sql.append(" FROM ").append(tableName).append(' ').append(ALIAS);
        for (IJoinQuery join : joins)
        {
            sql.append(join.getJoinSQL());
        }
        appendWhere(sql, filters);
        for (int i = 0; i < orderByColumns.length; i++)
        {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderByColumns[i].getColumn()).append(' ')
                    .append(orderByColumns[i].getDirection().getSQL());
        }
        if (lockType == LockType.UPDATE_LOCK && joins.isEmpty())
        {
            sql.append(" FOR UPDATE");
        }
        return sql.toString();
    }

    /**
     * @param alias
     *            an alias
     * @param column
     *            a column, or an expression or qualified column (holding '.', '(' or ' ')
     * @return the column qualified by the alias, or the expression as given
     */
    static String qualify(String alias, String column)
    {
        if (column.indexOf('.') >= 0 || column.indexOf('(') >= 0 || column.indexOf(' ') >= 0)
        {
            return column;
        }
        return alias + '.' + column;
    }

    /**
     * Append the WHERE clause of the filters, joined with AND.
     *
     * @param sql
     *            the SQL built
     * @param filters
     *            the filters
     */
    static void appendWhere(StringBuilder sql, List<IFilterClause> filters)
    {
        boolean first = true;
        for (IFilterClause filter : filters)
        {
            String clause = filter.getSQL();
            if (clause != null && clause.trim().length() > 0)
            {
                sql.append(first ? " WHERE (" : " AND (").append(clause).append(')');
                first = false;
            }
        }
    }
}
