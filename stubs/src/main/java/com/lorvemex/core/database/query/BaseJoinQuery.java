/*
 * Replacement of the platform's base of joins, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.list.JoinType;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.servers.LockType;

import java.util.ArrayList;
import java.util.List;

/**
 * What table and sub query joins share: table, join type, join clauses, data columns and
 * aliases.
 */
abstract class BaseJoinQuery implements IJoinQuery
{
    /** The translator. */
    protected final IQueryTranslator translator;

    /** The lock type. */
    protected final LockType lockType;

    /** The table. */
    protected String tableName;

    /** The join type. */
    protected JoinType joinType = JoinType.INNER_JOIN;

    /** Columns of the parent, one per join clause. */
    private final List<String> parentColumns = new ArrayList<String>();

    /** Columns of this join, one per join clause. */
    private final List<String> joinColumns = new ArrayList<String>();

    /** Columns added to the result. */
    private final List<String> dataColumns = new ArrayList<String>();

    /** The alias of the table joined to. */
    protected String parentAlias = "t1";

    /** The alias of this join. */
    protected String alias = "j1";

    /**
     * Constructor.
     *
     * @param translator
     *            the translator
     * @param lockType
     *            the lock type
     */
    protected BaseJoinQuery(IQueryTranslator translator, LockType lockType)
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
    public void setJoinType(JoinType joinType)
    {
        this.joinType = joinType;
    }

    /**
     * {@inheritDoc}
     */
    public void addJoinClause(String parentColumn, String joinColumn)
    {
        parentColumns.add(parentColumn);
        joinColumns.add(joinColumn);
    }

    /**
     * {@inheritDoc}
     */
    public void addDataColumn(String column)
    {
        dataColumns.add(column);
    }

    /**
     * {@inheritDoc}
     */
    public String getJoinAlias()
    {
        return alias;
    }

    /**
     * {@inheritDoc}
     */
    public void setAliases(String parent, String alias)
    {
        this.parentAlias = parent;
        this.alias = alias;
    }

    /**
     * @return the ON clause
     */
    protected String getOnSQL()
    {
        StringBuilder sql = new StringBuilder(" ON ");
        for (int i = 0; i < parentColumns.size(); i++)
        {
            sql.append(i > 0 ? " AND " : "").append(parentAlias).append('.').append(parentColumns.get(i)).append(" = ")
                    .append(alias).append('.').append(joinColumns.get(i));
        }
        return sql.toString();
    }

    /**
     * {@inheritDoc}
     */
    public String getDataColumnsSQL()
    {
        StringBuilder sql = new StringBuilder();
        for (String column : dataColumns)
        {
            sql.append(", ").append(alias).append('.').append(column).append(" AS ").append(alias).append('_')
                    .append(column);
        }
        return sql.toString();
    }
}
