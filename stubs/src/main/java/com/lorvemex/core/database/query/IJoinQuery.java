/*
 * Replacement of the platform's join query interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

import com.lorvemex.core.database.list.JoinType;

/**
 * A join of a query: a table or a sub query joined on column pairs. Its alias is given when it
 * is added to its query.
 */
public interface IJoinQuery
{
    /**
     * @param tableName
     *            the joined table
     */
    void setTableName(String tableName);

    /**
     * @param joinType
     *            the join type
     */
    void setJoinType(JoinType joinType);

    /**
     * @param parentColumn
     *            the column of the query joined to
     * @param joinColumn
     *            the column of this join
     */
    void addJoinClause(String parentColumn, String joinColumn);

    /**
     * @param column
     *            a column of this join added to the query's result, labelled
     *            <code>&lt;join alias&gt;_&lt;column&gt;</code>
     */
    void addDataColumn(String column);

    /**
     * @return the alias of this join
     */
    String getJoinAlias();

    /**
     * Called by the query this join is added to.
     *
     * @param parent
     *            the alias of the table joined to
     * @param alias
     *            the alias of this join
     */
    void setAliases(String parent, String alias);

    /**
     * @return the JOIN SQL
     */
    String getJoinSQL();

    /**
     * @return the data columns for the SELECT list, each starting with ", "
     */
    String getDataColumnsSQL();
}
