/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

/**
 * How a joined table joins.
 */
public enum JoinType
{
    /** Only rows with a match on both sides. */
    INNER_JOIN("INNER JOIN"),
    /** Every row of the left side, with nulls where the joined table has no match. */
    LEFT_OUTER_JOIN("LEFT OUTER JOIN");

    /** The SQL keywords. */
    private final String sql;

    /**
     * @param sql the SQL keywords
     */
    JoinType(String sql)
    {
        this.sql = sql;
    }

    /**
     * @return the SQL keywords, e.g. "LEFT OUTER JOIN"
     */
    public String getSQL()
    {
        return sql;
    }
}
