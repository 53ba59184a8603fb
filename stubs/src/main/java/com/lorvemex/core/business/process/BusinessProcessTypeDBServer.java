/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.list.ModifiableListElement;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.persistence.mapping.ICollectionMapping;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Server of business process types: the type's row from its mapping, its UI contexts in the rows
 * of the collection {@value #UI_CONTEXTS}.
 */
public class BusinessProcessTypeDBServer extends BaseDBServer<BusinessProcessTypeKey, BusinessProcessType>
        implements IBusinessProcessTypeServer
{
    /** The collection of UI contexts. */
    public static final String UI_CONTEXTS = "UIContextsCollection";

    /** The data name of a context in {@link #listAllByContext(IListCriteria)}. */
    public static final String CONTEXT_NAME = "UIContextJoin:contextName";

    @Override
    public void save( BusinessProcessType entity ) throws DatabaseException
    {
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        boolean success = false;
        try
        {
            super.save( entity );
            IDBConnection con = session.getConnection();
            execute( con, "DELETE FROM {0} WHERE {1} = ?", entity.getProcessTypeId(), null );
            for ( String context : entity.getUiContexts() )
            {
                execute( con, "INSERT INTO {0} ({1}, {2}) VALUES (?, ?)", entity.getProcessTypeId(), context );
            }
            success = true;
        }
        finally
        {
            if ( success )
            {
                transaction.commit();
            }
            else
            {
                transaction.rollback();
            }
        }
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public List<IKeyedListElement> listAllByContext( IListCriteria criteria ) throws DatabaseException
    {
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        PreparedStatement stmt = null;
        try
        {
            List<IKeyedListElement> result = new ArrayList<IKeyedListElement>();
            stmt = session.getConnection().prepareStatement( sql( session.getQueryTranslator(),
                    "SELECT {2} FROM {0} WHERE {1} = ?" ) );
            for ( IKeyedListElement element : listAll( criteria ) )
            {
                stmt.setString( 1, ( (BusinessProcessTypeKey) element.getKey() ).getProcessTypeId() );
                ResultSet rs = stmt.executeQuery();
                boolean any = false;
                while ( rs.next() )
                {
                    any = true;
                    ModifiableListElement row = new ModifiableListElement( element );
                    row.getData().put( CONTEXT_NAME, rs.getString( 1 ) );
                    result.add( row );
                }
                rs.close();
                if ( !any )
                {
                    ModifiableListElement row = new ModifiableListElement( element );
                    row.getData().put( CONTEXT_NAME, null );
                    result.add( row );
                }
            }
            return result;
        }
        catch ( SQLException e )
        {
            throw session.getQueryTranslator().translateException( e, "List of the UI contexts" );
        }
        finally
        {
            DatabaseUtils.safeCloseStatement( stmt );
            transaction.commit();
        }
    }

    /**
     * Runs a statement on the UI contexts table.
     * @param con the connection
     * @param pattern the SQL with {0} table, {1} process type column, {2} context column
     * @param processTypeId the first parameter
     * @param context the second parameter, or null when there is none
     * @throws DatabaseException if it fails
     */
    private void execute( IDBConnection con, String pattern, String processTypeId, String context )
            throws DatabaseException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = con.prepareStatement( sql( con.getQueryTranslator(), pattern ) );
            stmt.setString( 1, processTypeId );
            if ( context != null )
            {
                stmt.setString( 2, context );
            }
            stmt.executeUpdate();
        }
        catch ( SQLException e )
        {
            throw con.getQueryTranslator().translateException( e, "Save of the UI contexts of " + processTypeId );
        }
        finally
        {
            DatabaseUtils.safeCloseStatement( stmt );
        }
    }

    /**
     * Fills a pattern with the names of the UI contexts table and its columns.
     * @param translator the translator
     * @param pattern the SQL with {0} table, {1} process type column, {2} context column
     * @return the SQL
     * @throws DatabaseException if the collection is not mapped
     */
    private String sql( IQueryTranslator translator, String pattern ) throws DatabaseException
    {
        ICollectionMapping contexts = getEntityMapping() == null ? null : getEntityMapping().getCollectionMapping( UI_CONTEXTS );
        if ( contexts == null )
        {
            throw new DatabaseException( "InvalidEntityMapping", "No " + UI_CONTEXTS + " in the mapping of "
                    + BusinessProcessType.ENTITY_QNAME );
        }
        return java.text.MessageFormat.format( pattern, translator.escapeReservedWords( contexts.getTableName() ),
                getColumnName( translator, contexts, "processTypeId" ), getColumnName( translator, contexts, "contextName" ) );
    }
}
