/*
 * Replacement of the platform's sub query join interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.list.IFilterClause;

/**
 * A join of a sub query selecting distinct rows of a table with its own joins and filters.
 */
public interface IJoinSubQuery extends IJoinQuery
{
    /**
     * @param column
     *            a column the sub query selects
     */
    void addColumn(String column);

    /**
     * @param filter
     *            a filter of the sub query
     */
    void addFilter(IFilterClause filter);

    /**
     * @param join
     *            a join inside the sub query
     */
    void addJoin(IJoinQuery join);
}
