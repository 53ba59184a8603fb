/*
 * Provides database access for task deadline rows: listing them through the inherited list support
 * with a fixed column set, bulk-changing their status, and deleting every row of a task instance.
 * updateStatus and purge follow the same pattern. Each opens a transaction on the current data
 * access session and builds a query against the table named by the deadline entity mapping. It
 * then binds parameters in placeholder order, executes, and commits or rolls back in finally
 * according to a success flag. SQL failures are logged and rethrown as DatabaseException,
 * translated by the connection's query translator when one was obtained.
 */
package com.lorvemex.task.deadline;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.query.DeleteQuery;
import com.lorvemex.core.database.query.UpdateQuery;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.utilities.Logger;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * The TaskDeadlineDBServer class is responsible for managing the lifecycle of
 * database operations for task deadlines.
 */
public class TaskDeadlineDBServer extends BaseDBServer<ITaskDeadlineKey, ITaskDeadline> implements
        ITaskDeadlineServer
{
    /** List method */
    public static final String LIST_ALL_METHOD = "listAll";

    /** Logger instance. */
    private static Logger logger = Logger.getLogger(TaskDeadlineDBServer.class);

    /**
     * {@inheritDoc}
     */
    public QName getServerQName() throws DatabaseException
    {
        return TaskDeadline.ENTITY_QNAME;
    }

    /**
     * Column names returned by both listAll overloads; the list from Arrays.asList is fixed-size,
     * so it cannot be added to at runtime.
     */
    private static final List<String> ALL_COLUMNS = Arrays.asList("taskInstanceId", "deadline", "description", "type");

    @Override
    public List<IKeyedListElement> listAll(IListCriteria criteria, boolean allowCaching) throws DatabaseException
    {
        // The caching flag is passed straight to the base list; the two-argument overload leaves
        // caching to the base default.
        return list(LIST_ALL_METHOD, criteria, ALL_COLUMNS, allowCaching);
    }

    @Override
    public List<IKeyedListElement> listAll(IListCriteria criteria) throws DatabaseException
    {
        return list(LIST_ALL_METHOD, criteria, ALL_COLUMNS);
    }

    /**
     * Sets Status to newStatus on the rows of taskInstanceId whose status is currently status. The
     * type narrows the update only when it equals the completion or start constant; any other type
     * value updates matching rows of every type.
     */
    @Override
    public void updateStatus(String taskInstanceId, DeadlineStatus status, int type, DeadlineStatus newStatus)
            throws DatabaseException
    {
        PreparedStatement updateStmt = null;
        IQueryTranslator translator = null;
        // The mapping is resolved before the transaction opens, so a failure here propagates with
        // nothing to roll back.
        IEntityMapping entityMapping = MappingManager.getInstance().getMapping(this.getServerQName());
        IDataAccessTransaction tx = null;
        // Read in finally to choose commit or rollback; it becomes true only after the statement
        // has executed without throwing.
        boolean success = false;
        try
        {
            IDataAccessSession session = DataAccessContext.getCurrentSession();
            tx = session.beginTransaction();
            IDBConnection conn = (IDBConnection) session.getConnection();
            translator = conn.getQueryTranslator();
            UpdateQuery query = new UpdateQuery(translator, LockType.UPDATE_LOCK);
            query.setTableName(entityMapping.getTableName());
            query.addColumn("Status");
            query.addFilterColumn("Task_Instance_Id");
            query.addFilterColumn("Status");
            // only the known deadline types restrict the update by type
            if (type == ITaskDeadline.TYPE_COMPLETION || type == ITaskDeadline.TYPE_START)
            {
                query.addFilterColumn("Type"); 
            }
            updateStmt = conn.prepareStatement(query.getSQL(), true);
            // Placeholders are numbered with the set column first and then the filter columns in
            // the order added: 1 new status, 2 task instance, 3 current status, 4 type. Adding or
            // reordering columns above shifts these indexes.
            translator.bindVariable(updateStmt, 1, newStatus, DataType.STRING);
            translator.bindVariable(updateStmt, 2, taskInstanceId, DataType.STRING);
            translator.bindVariable(updateStmt, 3, status, DataType.STRING);
            // Repeats the condition used when building the filter, so exactly four variables are
            // bound when the Type placeholder exists and three otherwise.
            if (type == ITaskDeadline.TYPE_COMPLETION || type == ITaskDeadline.TYPE_START)
            {
                translator.bindVariable(updateStmt, 4, type, DataType.INTEGER); 
            }

            // The affected row count is ignored, so matching no rows is not treated as an error.
            updateStmt.executeUpdate();
            success = true;
        }
        catch (SQLException e)
        {
            logger.log(1000, "Database error batch updating deadlines for task instance:" + taskInstanceId, e);
            // The fallback exception covers a failure that happened before the connection's
            // translator was obtained.
            if (translator != null)
            {
                throw translator.translateException(e, "TaskInstanceId=" + taskInstanceId);
            }
            else
            {
                throw new DatabaseException("FailedToUpdate", "Failed to update item. " + entityMapping.getTableName());
            }
        }
        finally
        {
            // The statement is closed before the transaction ends; close errors are swallowed so
            // they cannot replace the original exception or skip the commit or rollback below.
            if (updateStmt != null)
            {
                try
                {
                    updateStmt.close();
                }
                catch (SQLException e)
                {
                }
            }
            // Any exception thrown before success was set, checked or runtime, leads to rollback.
            if (success)
            {
                tx.commit();
            }
            else
            {
                tx.rollback();
            }
        }
    }

    /**
     * Deletes every deadline row of the task instance, whatever its status or type, inside its own
     * transaction.
     */
    @Override
    public void purge(String taskInstanceId) throws DatabaseException
    {
    	PreparedStatement updateStmt = null;
        IQueryTranslator translator = null;
        IEntityMapping entityMapping = MappingManager.getInstance().getMapping(this.getServerQName());
        IDataAccessTransaction tx = null;
        boolean success = false;
        try
        {
            IDataAccessSession session = DataAccessContext.getCurrentSession();
            tx = session.beginTransaction();
            IDBConnection conn = (IDBConnection) session.getConnection();
            translator = conn.getQueryTranslator();
            DeleteQuery query = new DeleteQuery(translator);
            query.setTableName(entityMapping.getTableName());
            query.addFilterColumn("Task_Instance_Id");
            updateStmt = conn.prepareStatement(query.getSQL(), true);
            translator.bindVariable(updateStmt, 1, taskInstanceId, DataType.STRING);
            // The result of execute is ignored; deleting zero rows succeeds and commits.
            updateStmt.execute();
            success = true;
        }
        catch (SQLException e)
        {
        	logger.log(1000, "Database error purging deadlines for task instance:" + taskInstanceId, e);
            if (translator != null)
            {
                throw translator.translateException(e, "TaskInstanceId=" + taskInstanceId);
            }
            else
            {
                throw new DatabaseException("FailedToUpdate", "Failed to update item. " + entityMapping.getTableName());
            }
        }
        finally
        {
            if (updateStmt != null)
            {
                try
                {
                    updateStmt.close();
                }
                catch (SQLException e)
                {
                }
            }
            if (success)
            {
                tx.commit();
            }
            else
            {
                tx.rollback();
            }
        }
    }

}
