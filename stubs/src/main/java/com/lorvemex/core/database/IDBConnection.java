/*
 * Replacement of the platform's database connection interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.database.updaters.ITableUpdater;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A session's database connection with its SQL dialect helpers.
 */
public interface IDBConnection
{
    /**
     * @return the JDBC connection
     */
    Connection getConnection();

    /**
     * @param sql
     *            the SQL with '?' placeholders
     * @return a prepared statement
     * @throws SQLException
     *             when the SQL cannot be prepared
     */
    PreparedStatement prepareStatement(String sql) throws SQLException;

    /**
     * @param sql
     *            the SQL with '?' placeholders
     * @param scrollable
     *            true for a result set that can scroll
     * @return a prepared statement
     * @throws SQLException
     *             when the SQL cannot be prepared
     */
    PreparedStatement prepareStatement(String sql, boolean scrollable) throws SQLException;

    /**
     * @return a plain statement
     * @throws DatabaseException
     *             when it cannot be made (the task upgrades call it outside their SQLException
     *             handling)
     */
    Statement createStatement() throws DatabaseException;

    /**
     * @return the query translator of the database
     */
    IQueryTranslator getQueryTranslator();

    /**
     * @return the table updater of the database
     */
    ITableUpdater getTableUpdater();
}
