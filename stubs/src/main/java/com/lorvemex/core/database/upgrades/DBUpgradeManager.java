/*
 * Replacement of the platform's database upgrade runner, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.upgrades;

import com.lorvemex.core.IVersion;
import com.lorvemex.core.Version;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.persistence.mapping.IUpgradeStepMapping;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Brings each entity's tables to the version its mapping names. The version table
 * {@value #VERSION_TABLE} keeps one row per entity (its QName in <code>{ns}local</code> form). An
 * entity without a row is new: its version is recorded. An entity stored at an older version gets
 * the upgrade steps its mapping names, in document order, those from the stored version up to the
 * mapping's version, on one session, connection and transaction; then the new version is recorded.
 * Before the steps run, an existing table gets the columns of the current mapping it lacks, so the
 * steps work on the table in its current form.
 * Called by the MappingManager once the mappings are loaded and the missing tables created.
 */
public final class DBUpgradeManager
{
    /** The table that records each entity's version. */
    public static final String VERSION_TABLE = "EntityVersions";

    /** The logger. */
    private static final Logger logger = Logger.getLogger( DBUpgradeManager.class );

    /**
     * Not instantiated.
     */
    private DBUpgradeManager()
    {
    }

    /**
     * Records or upgrades the version of every entity that names a version. Mappings that share
     * another mapping's table are skipped.
     * @param mappings the loaded mappings
     * @throws DatabaseException if the version table cannot be made or a step fails; the failing
     *         entity's changes are rolled back and later entities are not touched
     */
    public static void upgrade( Collection<? extends IEntityMapping> mappings ) throws DatabaseException
    {
        createVersionTable();
        for ( IEntityMapping mapping : mappings )
        {
            if ( StringUtils.notEmpty( mapping.getVersion() ) && mapping.getPropertiesFrom() == null )
            {
                upgrade( mapping );
            }
        }
    }

    /**
     * Makes the version table when it is missing.
     * @throws DatabaseException if it cannot be made
     */
    private static void createVersionTable() throws DatabaseException
    {
        boolean newSession = !DataAccessContext.isSessionOpen();
        IDataAccessSession session = newSession ? DataAccessContext.openSession() : DataAccessContext.getCurrentSession();
        IDataAccessTransaction tx = null;
        Statement stmt = null;
        boolean success = false;
        try
        {
            tx = session.beginTransaction();
            stmt = session.getConnection().createStatement();
            stmt.execute( "CREATE TABLE IF NOT EXISTS " + VERSION_TABLE
                    + " (Entity_Name VARCHAR(255) NOT NULL PRIMARY KEY, Version VARCHAR(20) NOT NULL)" );
            tx.commit();
            success = true;
        }
        catch ( SQLException e )
        {
            throw new DatabaseException( "FailedToCreate", "Failed to create the table " + VERSION_TABLE, e );
        }
        finally
        {
            DatabaseUtils.safeCloseStatement( stmt );
            if ( !success )
            {
                DatabaseUtils.safeRollback( tx );
            }
            if ( newSession )
            {
                DatabaseUtils.safeClose( session );
            }
        }
    }

    /**
     * Records or upgrades the version of one entity.
     * @param mapping the entity's current mapping
     * @throws DatabaseException if a step fails
     */
    private static void upgrade( IEntityMapping mapping ) throws DatabaseException
    {
        String entity = mapping.getEntityQName().toString();
        IVersion current = Version.getInstance( mapping.getVersion() );
        boolean newSession = !DataAccessContext.isSessionOpen();
        IDataAccessSession session = newSession ? DataAccessContext.openSession() : DataAccessContext.getCurrentSession();
        IDataAccessTransaction tx = null;
        boolean success = false;
        try
        {
            tx = session.beginTransaction();
            IDBConnection con = session.getConnection();
            String stored = readVersion( con, entity );
            if ( stored == null )
            {
                writeVersion( con, entity, current, true );
            }
            else if ( Version.getInstance( stored ).compareTo( current ) < 0 )
            {
                IVersion from = Version.getInstance( stored );
                logger.log( 600, "Upgrading " + entity + " from version " + from + " to " + current );
                addMissingColumns( con, mapping );
                for ( IUpgradeStepMapping step : mapping.getUpgrades() )
                {
                    tx = runStep( step, from, current, mapping, con, session, tx );
                }
                writeVersion( con, entity, current, false );
                logger.log( 600, "Upgraded " + entity + " to version " + current );
            }
            tx.commit();
            success = true;
        }
        finally
        {
            if ( !success )
            {
                DatabaseUtils.safeRollback( tx );
            }
            if ( newSession )
            {
                DatabaseUtils.safeClose( session );
            }
        }
    }

    /**
     * Adds to the entity's table, when it exists, the columns of the mapping that it lacks.
     * @param con the connection
     * @param mapping the current mapping
     * @throws DatabaseException if the columns cannot be read or added
     */
    private static void addMissingColumns( IDBConnection con, IEntityMapping mapping ) throws DatabaseException
    {
        String table = mapping.getTableName();
        if ( table == null || !con.getTableUpdater().tableExists( con, table ) )
        {
            return;
        }
        Set<String> columns = new HashSet<String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = con.prepareStatement( "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS "
                    + "WHERE UPPER(TABLE_NAME) = UPPER(?) AND TABLE_SCHEMA = SCHEMA()" );
            stmt.setString( 1, table );
            rs = stmt.executeQuery();
            while ( rs.next() )
            {
                columns.add( rs.getString( 1 ).toUpperCase() );
            }
            IQueryTranslator translator = con.getQueryTranslator();
            Map<String, String> missing = new LinkedHashMap<String, String>();
            for ( IPropertyMapping property : mapping.getPropertyMappings() )
            {
                missing.put( property.getColumnName(), property.getColumnType().getSQLType( property.getLength() ) );
            }
            if ( mapping.getXmlColumn() != null && !missing.containsKey( mapping.getXmlColumn() ) )
            {
                missing.put( mapping.getXmlColumn(), DataType.TEXT.getSQLType( 0 ) );
            }
            for ( Map.Entry<String, String> column : missing.entrySet() )
            {
                if ( !columns.contains( column.getKey().toUpperCase() ) )
                {
                    Statement alter = con.createStatement();
                    try
                    {
                        alter.execute( "ALTER TABLE " + translator.escapeReservedWords( table ) + " ADD "
                                + translator.escapeReservedWords( column.getKey() ) + " " + column.getValue() );
                    }
                    finally
                    {
                        DatabaseUtils.safeCloseStatement( alter );
                    }
                    logger.log( 600, "Added column " + column.getKey() + " to " + table );
                }
            }
        }
        catch ( SQLException e )
        {
            throw new DatabaseException( "FailedToUpdate", "Failed to add the new columns of " + table, e );
        }
        finally
        {
            DatabaseUtils.safeCloseResultSet( rs );
            DatabaseUtils.safeCloseStatement( stmt );
        }
    }

    /**
     * Runs one step when its versions lie between the stored and the current version.
     * @param step the step's entry in the mapping
     * @param stored the stored version
     * @param current the mapping's version
     * @param mapping the current mapping
     * @param con the connection
     * @param session the session
     * @param tx the active transaction
     * @return the transaction active afterwards
     * @throws DatabaseException if the step cannot be made or fails
     */
    private static IDataAccessTransaction runStep( IUpgradeStepMapping step, IVersion stored, IVersion current,
            IEntityMapping mapping, IDBConnection con, IDataAccessSession session, IDataAccessTransaction tx )
            throws DatabaseException
    {
        Object upgrade = createStep( step.getClassName() );
        IVersion from;
        IVersion to;
        if ( upgrade instanceof ICustomDBUpgrade )
        {
            from = ( (ICustomDBUpgrade) upgrade ).getPreUpgradeVersion();
            to = ( (ICustomDBUpgrade) upgrade ).getPostUpgradeVersion();
        }
        else
        {
            from = Version.getInstance( step.getFromVersion() );
            to = Version.getInstance( step.getToVersion() );
        }
        if ( from.compareTo( stored ) < 0 || to.compareTo( current ) > 0 )
        {
            return tx;
        }
        logger.log( 600, "Running upgrade step " + step.getClassName() + " (" + from + " to " + to + ")" );
        if ( upgrade instanceof ICustomDBUpgrade )
        {
            return ( (ICustomDBUpgrade) upgrade ).executeUpgrade( con, session, tx );
        }
        if ( upgrade instanceof IDBUpgrade )
        {
            IDBUpgrade dbUpgrade = (IDBUpgrade) upgrade;
            IEntityMapping stepMapping = dbUpgrade.getPostUpgradeEntityMapping();
            dbUpgrade.executePostUpgrade( con, stepMapping != null ? stepMapping : mapping );
            return tx;
        }
        throw new DatabaseException( "ConfigurationError", "Not an upgrade step: " + step.getClassName() );
    }

    /**
     * Makes a step.
     * @param className the step's class
     * @return the step
     * @throws DatabaseException if it cannot be made (its own DatabaseException passes through)
     */
    private static Object createStep( String className ) throws DatabaseException
    {
        try
        {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class<?> type = Class.forName( className, true,
                    loader != null ? loader : DBUpgradeManager.class.getClassLoader() );
            return type.getDeclaredConstructor().newInstance();
        }
        catch ( java.lang.reflect.InvocationTargetException e )
        {
            if ( e.getCause() instanceof DatabaseException )
            {
                throw (DatabaseException) e.getCause();
            }
            throw new DatabaseException( "ConfigurationError", "Failed to create upgrade step " + className, e );
        }
        catch ( ReflectiveOperationException e )
        {
            throw new DatabaseException( "ConfigurationError", "Failed to create upgrade step " + className, e );
        }
    }

    /**
     * Reads an entity's stored version.
     * @param con the connection
     * @param entity the entity name
     * @return the version, or null when none is stored
     * @throws DatabaseException if the read fails
     */
    private static String readVersion( IDBConnection con, String entity ) throws DatabaseException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = con.prepareStatement( "SELECT Version FROM " + VERSION_TABLE + " WHERE Entity_Name = ?" );
            stmt.setString( 1, entity );
            rs = stmt.executeQuery();
            return rs.next() ? rs.getString( 1 ) : null;
        }
        catch ( SQLException e )
        {
            throw new DatabaseException( "FailedToLoad", "Failed to read the version of " + entity, e );
        }
        finally
        {
            DatabaseUtils.safeCloseResultSet( rs );
            DatabaseUtils.safeCloseStatement( stmt );
        }
    }

    /**
     * Records an entity's version.
     * @param con the connection
     * @param entity the entity name
     * @param version the version
     * @param insert true for a new row, false to update the stored one
     * @throws DatabaseException if the write fails
     */
    private static void writeVersion( IDBConnection con, String entity, IVersion version, boolean insert )
            throws DatabaseException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = con.prepareStatement( insert
                    ? "INSERT INTO " + VERSION_TABLE + " (Version, Entity_Name) VALUES (?, ?)"
                    : "UPDATE " + VERSION_TABLE + " SET Version = ? WHERE Entity_Name = ?" );
            stmt.setString( 1, version.toString() );
            stmt.setString( 2, entity );
            stmt.executeUpdate();
        }
        catch ( SQLException e )
        {
            throw new DatabaseException( "FailedToSave", "Failed to record the version of " + entity, e );
        }
        finally
        {
            DatabaseUtils.safeCloseStatement( stmt );
        }
    }
}
