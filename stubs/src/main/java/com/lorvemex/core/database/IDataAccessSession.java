/*
 * Replacement of the platform's data access session interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

import com.lorvemex.core.database.list.IInMemoryPagedListDAO;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;

/**
 * A thread-bound session holding one database connection.
 */
public interface IDataAccessSession extends AutoCloseable
{
    /**
     * Begin a transaction, nested in the open one if any.
     *
     * @return the transaction
     * @throws DatabaseException
     *             when no connection can be had
     */
    IDataAccessTransaction beginTransaction() throws DatabaseException;

    /**
     * @return the session's connection
     * @throws DatabaseException
     *             when no connection can be had
     */
    IDBConnection getConnection() throws DatabaseException;

    /**
     * @return the query translator of the database
     */
    IQueryTranslator getQueryTranslator();

    /**
     * @return a new list DAO working on this session
     */
    IInMemoryPagedListDAO createListDAO();

    /**
     * Close this use of the session; the last close releases the connection (rolling back an
     * unfinished transaction) and unbinds the session from its thread.
     *
     * @throws DatabaseException
     *             declared for callers; releasing logs its failures instead
     */
    void close() throws DatabaseException;
}
