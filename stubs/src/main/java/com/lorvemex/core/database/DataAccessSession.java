/*
 * Replacement of the platform's data access session, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

import com.lorvemex.core.database.list.IInMemoryPagedListDAO;
import com.lorvemex.core.database.list.InMemoryPagedListDAO;
import com.lorvemex.core.database.queryTranslators.H2QueryTranslator;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.utilities.Logger;

import java.sql.SQLException;

/**
 * A session bound to one thread: it holds one pooled connection while it is in use and counts
 * its nested transactions and its uses (each open or get of the session is one use, ended by one
 * close).
 */
class DataAccessSession implements IDataAccessSession
{
    /** Logger. */
    private static final Logger logger = Logger.getLogger(DataAccessSession.class);

    /** The translator of the database. */
    private static final IQueryTranslator TRANSLATOR = new H2QueryTranslator();

    /** True while the session holds the implicit use given by getCurrentSession. */
    private boolean implicit;

    /** The number of uses not closed yet. */
    private int uses = 1;

    /** The connection, null until needed. */
    private WrappedDBConnection connection = null;

    /** The depth of open nested transactions. */
    private int depth = 0;

    /** True when a nested transaction asked for a rollback. */
    private boolean rollbackOnly = false;

    /**
     * Constructor.
     *
     * @param implicit
     *            true for an implicit session
     */
    DataAccessSession(boolean implicit)
    {
        this.implicit = implicit;
    }

    /**
     * One more use of this session.
     */
    void addUse()
    {
        uses++;
    }

    /**
     * @return true while the session is open
     */
    public boolean isOpen()
    {
        return uses > 0;
    }

    /**
     * {@inheritDoc}
     */
    public IDataAccessTransaction beginTransaction() throws DatabaseException
    {
        if (uses == 0)
        {
            // Used again after it was released: it takes an implicit use again, ended with the
            // transaction.
            uses = 1;
            implicit = true;
        }
        getConnection();
        if (depth == 0)
        {
            rollbackOnly = false;
        }
        depth++;
        return new Transaction();
    }

    /**
     * {@inheritDoc}
     */
    public IDBConnection getConnection() throws DatabaseException
    {
        if (connection == null)
        {
            connection = new WrappedDBConnection(DataAccessContext.getPooledConnection());
        }
        return connection;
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
    public IInMemoryPagedListDAO createListDAO()
    {
        return new InMemoryPagedListDAO(this);
    }

    /**
     * {@inheritDoc}
     */
    public void close()
    {
        if (uses <= 0)
        {
            return;
        }
        uses--;
        if (uses == 0)
        {
            release();
        }
    }

    /**
     * Give the connection back (rolling back what was not committed) and unbind the session.
     */
    private void release()
    {
        uses = 0;
        depth = 0;
        if (connection != null)
        {
            try
            {
                connection.getConnection().rollback();
            }
            catch (SQLException e)
            {
                logger.log(800, "Failed to roll back on session close", e);
            }
            DatabaseUtils.safeClose(connection.getConnection());
            connection = null;
        }
        DataAccessContext.unbind(this);
    }

    /**
     * End one nested transaction; the outermost one commits or rolls back.
     *
     * @param commit
     *            true to commit
     * @throws DatabaseException
     *             when the commit or rollback fails
     */
    private void end(boolean commit) throws DatabaseException
    {
        if (!commit)
        {
            rollbackOnly = true;
        }
        depth--;
        if (depth > 0)
        {
            return;
        }
        if (rollbackOnly && commit)
        {
            logger.log(800, "Commit of a transaction marked for rollback: rolled back");
        }
        try
        {
            if (rollbackOnly)
            {
                connection.getConnection().rollback();
            }
            else
            {
                connection.getConnection().commit();
            }
        }
        catch (SQLException e)
        {
            throw new DatabaseException(commit ? "FailedToCommit" : "FailedToRollback",
                    "Failed to end the transaction", e);
        }
        finally
        {
            rollbackOnly = false;
            if (implicit)
            {
                // The implicit use ends with its outermost transaction; other uses keep the
                // session open until they close.
                implicit = false;
                close();
            }
        }
    }

    /**
     * A nested transaction of this session.
     */
    private class Transaction implements IDataAccessTransaction
    {
        /** True while not ended. */
        private boolean active = true;

        /**
         * {@inheritDoc}
         */
        public void commit() throws DatabaseException
        {
            if (active)
            {
                active = false;
                end(true);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void rollback() throws DatabaseException
        {
            if (active)
            {
                active = false;
                end(false);
            }
        }
    }
}
