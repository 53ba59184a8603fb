/*
 * Replacement of the platform's transaction interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

/**
 * A transaction of a session. Transactions nest: only the outermost commit commits, and a
 * rollback of any of them makes the whole transaction roll back.
 */
public interface IDataAccessTransaction
{
    /**
     * End this transaction; the outermost one commits unless a rollback was asked for.
     *
     * @throws DatabaseException
     *             when the commit fails
     */
    void commit() throws DatabaseException;

    /**
     * End this transaction and make the whole transaction roll back.
     *
     * @throws DatabaseException
     *             when the rollback fails
     */
    void rollback() throws DatabaseException;
}
