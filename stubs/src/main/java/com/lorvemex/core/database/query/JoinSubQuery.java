/*
 * Replacement of the platform's sub query join, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.list.IFilterClause;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.servers.LockType;

import java.util.ArrayList;
import java.util.List;

/**
 * A join of a sub query: <code>&lt;type&gt; (SELECT DISTINCT ... FROM table &lt;alias&gt;t
 * &lt;joins&gt; WHERE ...) alias ON parent.a = alias.b</code>. Joins inside it are aliased
 * <code>&lt;alias&gt;j1</code>, <code>&lt;alias&gt;j2</code>...
 */
public class JoinSubQuery extends BaseJoinQuery implements IJoinSubQuery
{
    /** The selected columns. */
    private final List<String> columns = new ArrayList<String>();

    /** The filters. */
    private final List<IFilterClause> filters = new ArrayList<IFilterClause>();

    /** The joins inside. */
    private final List<IJoinQuery> joins = new ArrayList<IJoinQuery>();

    /**
     * Constructor.
     *
     * @param translator
     *            the translator
     * @param lockType
     *            the lock type
     */
    public JoinSubQuery(IQueryTranslator translator, LockType lockType)
    {
        super(translator, lockType);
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
        join.setAliases(alias + "t", alias + "j" + joins.size());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAliases(String parent, String alias)
    {
        super.setAliases(parent, alias);
        for (int i = 0; i < joins.size(); i++)
        {
            joins.get(i).setAliases(alias + "t", alias + "j" + (i + 1));
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getJoinSQL()
    {
        String inner = alias + "t";
        StringBuilder sql = new StringBuilder(" ").append(joinType.getSQL()).append(" (SELECT DISTINCT ");
        for (int i = 0; i < columns.size(); i++)
        {
            sql.append(i > 0 ? ", " : "").append(SelectQuery.qualify(inner, columns.get(i)));
        }
        sql.append(" FROM ").append(tableName).append(' ').append(inner);
        for (IJoinQuery join : joins)
        {
            sql.append(join.getJoinSQL());
        }
        SelectQuery.appendWhere(sql, filters);
        return sql.append(") ").append(alias).append(getOnSQL()).toString();
    }
}
