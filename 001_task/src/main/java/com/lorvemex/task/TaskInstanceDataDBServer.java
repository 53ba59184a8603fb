/*
 * Lists stored task instance data entries that match caller-supplied criteria. listAll uses the
 * session bound to the current data-access context and opens a transaction on it. It then sets up
 * a list DAO with the metadata registered under "listAll", three key columns and the
 * TaskInstanceData QName, and runs the query.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.list.IInMemoryPagedListDAO;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;

import java.util.List;

/**
 * The Lorvemex server implementation for DB Task Instance Data
 */
public class TaskInstanceDataDBServer
        extends BaseDBServer<ITaskInstanceDataKey, ITaskInstanceData>
        implements ITaskInstanceDataServer
{
    /** list all  */
    public static final String LIST_ALL_METHOD = "listAll";


    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceDataServer#listAll(com.lorvemex.core.servers.IListCriteria)
     */
    @Override
    public List<IKeyedListElement> listAll( IListCriteria listCriteria )
            throws DatabaseException
    {
        // No session is opened here; listAll uses whatever session the current context already
        // holds.
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        try
        {
            IInMemoryPagedListDAO list = session.createListDAO();
            list.setListMetaData( getListMetaData( LIST_ALL_METHOD ) );
            // These are the same three fields that make up TaskInstanceDataKey.
            list.setDataColumns( new String[] {"taskId", "type", "name"} );
            list.setEntityQName( TaskInstanceData.ENTITY_QNAME );
            return list.list( listCriteria );
        }
        finally
        {
            // Runs in finally, so the commit happens whether list() returns or throws; a returned
            // list is built before the commit.
            transaction.commit();
        }
    }
}
