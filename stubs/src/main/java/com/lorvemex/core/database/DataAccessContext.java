/*
 * Replacement of the platform's data access context, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import org.h2.jdbcx.JdbcConnectionPool;

/**
 * Thread-bound data access sessions over a pool of H2 connections.
 * <p>
 * The database URL is the system property {@value #URL_PROPERTY} if set (tests use in-memory
 * URLs), else the core setting {@value #URL_SETTING} (where <code>${DataHome}</code> stands for the
 * data home), else a file database under the data home shared through <code>AUTO_SERVER=TRUE</code>. User and password come from the settings
 * {@value #USER_SETTING} and {@value #PASSWORD_SETTING} (default <code>sa</code> and empty).
 */
public final class DataAccessContext
{
    /** System property overriding the database URL. */
    public static final String URL_PROPERTY = "lorvemex.database.url";

    /** Core setting of the database URL. */
    public static final String URL_SETTING = "Database.URL";

    /** Core setting of the database user. */
    public static final String USER_SETTING = "Database.User";

    /** Core setting of the database password. */
    public static final String PASSWORD_SETTING = "Database.Password";

    /** Logger. */
    private static final Logger logger = Logger.getLogger(DataAccessContext.class);

    /** The session bound to each thread. */
    private static final ThreadLocal<DataAccessSession> SESSIONS = new ThreadLocal<DataAccessSession>();

    /** The connection pool and the URL it serves. */
    private static JdbcConnectionPool pool = null;

    /** The URL of the pool. */
    private static String poolUrl = null;

    /**
     * Hidden constructor.
     */
    private DataAccessContext()
    {
    }

    /**
     * Open a session on this thread; when one is open already, this is one more use of it that
     * the caller closes.
     *
     * @return the session
     * @throws DatabaseException
     *             declared for callers: the connection is taken when first needed
     */
    public static IDataAccessSession openSession() throws DatabaseException
    {
        DataAccessSession session = SESSIONS.get();
        if (session != null && session.isOpen())
        {
            session.addUse();
            return session;
        }
        session = new DataAccessSession(false);
        SESSIONS.set(session);
        return session;
    }

    /**
     * The same as {@link #openSession()}, for use in try-with-resources.
     *
     * @return the session
     * @throws DatabaseException
     *             declared for callers: the connection is taken when first needed
     */
    public static IDataAccessSession getSession() throws DatabaseException
    {
        return openSession();
    }

    /**
     * @return true when a session is open on this thread
     */
    public static boolean isSessionOpen()
    {
        DataAccessSession session = SESSIONS.get();
        return session != null && session.isOpen();
    }

    /**
     * @return the session of this thread; when none is open an implicit one is opened, which
     *         closes itself when its outermost transaction ends
     * @throws DatabaseException
     *             declared for callers: the connection is taken when first needed
     */
    public static IDataAccessSession getCurrentSession() throws DatabaseException
    {
        DataAccessSession session = SESSIONS.get();
        if (session == null || !session.isOpen())
        {
            session = new DataAccessSession(true);
            SESSIONS.set(session);
        }
        return session;
    }

    /**
     * Unbind a closed session from this thread.
     *
     * @param session
     *            the session
     */
    static void unbind(DataAccessSession session)
    {
        if (SESSIONS.get() == session)
        {
            SESSIONS.remove();
        }
    }

    /**
     * @return the database URL in use
     */
    public static String getDatabaseURL()
    {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.trim().length() == 0)
        {
            url = PropertyRegistry.getCoreConfigs().getProperty(URL_SETTING);
        }
        if (url == null || url.trim().length() == 0)
        {
            url = "jdbc:h2:" + new File(PropertyRegistry.getApplicationDataHome(), "db/lorvemex").getAbsolutePath()
                    + ";AUTO_SERVER=TRUE";
        }
        return url.trim().replace("${DataHome}", PropertyRegistry.getApplicationDataHome().replace('\\', '/'));
    }

    /**
     * A connection of its own, bound to no session, for work apart from the thread's session
     * (such as creating tables); the caller closes it with {@link #closeConnection(IDBConnection)}.
     *
     * @return the connection, auto-commit off
     * @throws DatabaseException
     *             when no connection can be had
     */
    public static IDBConnection createConnection() throws DatabaseException
    {
        return new WrappedDBConnection(getPooledConnection());
    }

    /**
     * Roll back what was not committed and give a connection from {@link #createConnection()}
     * back.
     *
     * @param connection
     *            the connection
     */
    public static void closeConnection(IDBConnection connection)
    {
        if (connection != null)
        {
            try
            {
                connection.getConnection().rollback();
            }
            catch (SQLException e)
            {
                logger.log(800, "Failed to roll back on close", e);
            }
            DatabaseUtils.safeClose(connection.getConnection());
        }
    }

    /**
     * Take a connection from the pool of the current URL (a new pool when the URL changed).
     *
     * @return a connection with auto-commit off
     * @throws DatabaseException
     *             when no connection can be had
     */
    static synchronized Connection getPooledConnection() throws DatabaseException
    {
        String url = getDatabaseURL();
        try
        {
            if (pool == null || !url.equals(poolUrl))
            {
                if (pool != null)
                {
                    pool.dispose();
                }
                String user = PropertyRegistry.getCoreConfigs().getProperty(USER_SETTING, "sa");
                String password = PropertyRegistry.getCoreConfigs().getProperty(PASSWORD_SETTING, "");
                pool = JdbcConnectionPool.create(url, user, password);
                pool.setMaxConnections(50);
                poolUrl = url;
                logger.log(600, "Database connection pool opened on " + url);
            }
            Connection connection = pool.getConnection();
            connection.setAutoCommit(false);
            return connection;
        }
        catch (SQLException e)
        {
            throw new DatabaseException("NoConnection", "Failed to connect to the database " + url, e);
        }
    }
}
