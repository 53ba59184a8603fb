/*
 * Replacement of the platform's table updater interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.updaters;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.persistence.mapping.ICollectionMapping;
import com.lorvemex.core.persistence.mapping.IEntityMapping;

/**
 * Changes to the schema: tables and indexes.
 */
public interface ITableUpdater
{
    /**
     * @param con
     *            the connection
     * @param tableName
     *            the table
     * @return true when the table exists
     * @throws DatabaseException
     *             when the check fails
     */
    boolean tableExists(IDBConnection con, String tableName) throws DatabaseException;

    /**
     * Create the table of a mapping (surrogate <code>Id</code> primary key, one column per
     * property, the XML column if any) and its indexes.
     *
     * @param con
     *            the connection
     * @param mapping
     *            the mapping
     * @throws DatabaseException
     *             when it fails; code ObjectAlreadyExists when the table exists
     */
    void createTable(IDBConnection con, IEntityMapping mapping) throws DatabaseException;

    /**
     * Create the table of a collection mapping.
     *
     * @param con
     *            the connection
     * @param mapping
     *            the collection mapping
     * @throws DatabaseException
     *             when it fails; code ObjectAlreadyExists when the table exists
     */
    void createTable(IDBConnection con, ICollectionMapping mapping) throws DatabaseException;

    /**
     * Create an index.
     *
     * @param con
     *            the connection
     * @param tableName
     *            the table
     * @param indexName
     *            the index name
     * @param columns
     *            the columns
     * @param unique
     *            true for a unique index
     * @throws DatabaseException
     *             when it fails; code ObjectAlreadyExists when the index exists
     */
    void createIndex(IDBConnection con, String tableName, String indexName, String[] columns, boolean unique)
            throws DatabaseException;
}
