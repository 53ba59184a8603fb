/*
 * Replacement of the platform's table join, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.servers.LockType;

/**
 * A join of a table: <code>&lt;type&gt; table alias ON parent.a = alias.b</code>.
 */
public class JoinTableQuery extends BaseJoinQuery implements IJoinTableQuery
{
    /**
     * Constructor.
     *
     * @param translator
     *            the translator
     * @param lockType
     *            the lock type
     */
    public JoinTableQuery(IQueryTranslator translator, LockType lockType)
    {
        super(translator, lockType);
    }

    /**
     * {@inheritDoc}
     */
    public String getJoinSQL()
    {
        return " " + joinType.getSQL() + " " + tableName + " " + alias + getOnSQL();
    }
}
