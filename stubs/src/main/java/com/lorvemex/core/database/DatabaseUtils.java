/*
 * Replacement of the platform's database utilities, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

import com.lorvemex.core.utilities.Logger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Quiet close, commit and rollback helpers.
 */
public final class DatabaseUtils
{
    /** Logger. */
    private static final Logger logger = Logger.getLogger(DatabaseUtils.class);

    /**
     * Hidden constructor.
     */
    private DatabaseUtils()
    {
    }

    /**
     * Close a statement, ignoring null and failures.
     *
     * @param stmt
     *            the statement
     */
    public static void safeCloseStatement(Statement stmt)
    {
        if (stmt != null)
        {
            try
            {
                stmt.close();
            }
            catch (SQLException e)
            {
                logger.log(300, "Failed to close statement", e);
            }
        }
    }

    /**
     * Close a result set, ignoring null and failures.
     *
     * @param rs
     *            the result set
     */
    public static void safeCloseResultSet(ResultSet rs)
    {
        if (rs != null)
        {
            try
            {
                rs.close();
            }
            catch (SQLException e)
            {
                logger.log(300, "Failed to close result set", e);
            }
        }
    }

    /**
     * Close a statement, ignoring null and failures.
     *
     * @param stmt
     *            the statement
     */
    public static void safeClose(Statement stmt)
    {
        safeCloseStatement(stmt);
    }

    /**
     * Close a result set, ignoring null and failures.
     *
     * @param rs
     *            the result set
     */
    public static void safeClose(ResultSet rs)
    {
        safeCloseResultSet(rs);
    }

    /**
     * Close a connection, ignoring null and failures.
     *
     * @param connection
     *            the connection
     */
    public static void safeClose(Connection connection)
    {
        if (connection != null)
        {
            try
            {
                connection.close();
            }
            catch (SQLException e)
            {
                logger.log(300, "Failed to close connection", e);
            }
        }
    }

    /**
     * Close a session, ignoring null.
     *
     * @param session
     *            the session
     */
    public static void safeClose(IDataAccessSession session)
    {
        if (session != null)
        {
            try
            {
                session.close();
            }
            catch (DatabaseException e)
            {
                logger.log(300, "Failed to close session", e);
            }
        }
    }

    /**
     * Commit a transaction, ignoring null and logging failures.
     *
     * @param transaction
     *            the transaction
     */
    public static void safeCommit(IDataAccessTransaction transaction)
    {
        if (transaction != null)
        {
            try
            {
                transaction.commit();
            }
            catch (DatabaseException e)
            {
                logger.log(1000, "Failed to commit transaction", e);
            }
        }
    }

    /**
     * Roll back a transaction, ignoring null and logging failures.
     *
     * @param transaction
     *            the transaction
     */
    public static void safeRollback(IDataAccessTransaction transaction)
    {
        if (transaction != null)
        {
            try
            {
                transaction.rollback();
            }
            catch (DatabaseException e)
            {
                logger.log(1000, "Failed to roll back transaction", e);
            }
        }
    }
}
