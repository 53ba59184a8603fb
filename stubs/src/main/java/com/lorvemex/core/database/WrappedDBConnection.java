/*
 * Replacement of the platform's wrapped database connection, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

import com.lorvemex.core.database.queryTranslators.H2QueryTranslator;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.database.updaters.H2TableUpdater;
import com.lorvemex.core.database.updaters.ITableUpdater;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A JDBC connection to H2 wrapped with its query translator and table updater.
 */
public class WrappedDBConnection implements IDBConnection
{
    /** The shared H2 translator. */
    private static final IQueryTranslator TRANSLATOR = new H2QueryTranslator();

    /** The shared H2 table updater. */
    private static final ITableUpdater UPDATER = new H2TableUpdater();

    /** The JDBC connection. */
    private final Connection connection;

    /**
     * Constructor.
     *
     * @param connection
     *            the JDBC connection
     */
    public WrappedDBConnection(Connection connection)
    {
        this.connection = connection;
    }

    /**
     * {@inheritDoc}
     */
    public Connection getConnection()
    {
        return connection;
    }

    /**
     * {@inheritDoc}
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException
    {
        return connection.prepareStatement(sql);
    }

    /**
     * {@inheritDoc}
     */
    public PreparedStatement prepareStatement(String sql, boolean scrollable) throws SQLException
    {
        if (scrollable)
        {
            return connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        }
        return connection.prepareStatement(sql);
    }

    /**
     * {@inheritDoc}
     */
    public Statement createStatement() throws DatabaseException
    {
        try
        {
            return connection.createStatement();
        }
        catch (SQLException e)
        {
            throw getQueryTranslator().translateException(e, "Create statement");
        }
    }

    /**
     * {@inheritDoc}
     */
    public IQueryTranslator getQueryTranslator()
    {
        return TRANSLATOR;
    }

    /**
     * {@inheritDoc}
     */
    public ITableUpdater getTableUpdater()
    {
        return UPDATER;
    }
}
