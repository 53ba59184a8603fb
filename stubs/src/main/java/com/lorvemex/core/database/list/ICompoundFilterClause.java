/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

/**
 * A condition made of other conditions, all of which (AND) or any of which (OR) must hold.
 */
public interface ICompoundFilterClause extends IFilterClause
{
    /**
     * @param orClauses true when any condition may hold, false when all must
     */
    public void setOrClauses(boolean orClauses);

    /**
     * @param clauses conditions to add at the end
     */
    public void addFilterClauses(IFilterClause[] clauses);
}
