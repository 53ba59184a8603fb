/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

/**
 * The direction of a sort.
 */
public enum SortDirection
{
    /** Smallest first. */
    ASCENDING("ASC"),
    /** Largest first. */
    DESCENDING("DESC");

    /** The SQL keyword. */
    private final String sql;

    /**
     * @param sql the SQL keyword
     */
    SortDirection(String sql)
    {
        this.sql = sql;
    }

    /**
     * @return the SQL keyword, "ASC" or "DESC"
     */
    public String getSQL()
    {
        return sql;
    }
}
