/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

/**
 * The comparisons a list filter makes between a column and its value(s).
 */
public enum ComparisonOperators
{
    /** column = value */
    EQUALS("="),
    /** column &lt;&gt; value */
    NOT_EQUALS("<>"),
    /** column &gt; value */
    GREATER_THAN(">"),
    /** column &gt;= value */
    GREATER_THAN_OR_EQUALS(">="),
    /** column &lt; value */
    LESS_THAN("<"),
    /** column &lt;= value */
    LESS_THAN_OR_EQUALS("<="),
    /** column LIKE pattern */
    LIKE("LIKE");

    /**
     * The SQL operator.
     */
    private final String sql;

    /**
     * @param sql the SQL operator
     */
    ComparisonOperators(String sql)
    {
        this.sql = sql;
    }

    /**
     * @return the SQL operator, e.g. "&gt;="
     */
    public String getSQL()
    {
        return sql;
    }
}
