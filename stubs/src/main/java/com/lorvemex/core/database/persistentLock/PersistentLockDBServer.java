/*
 * Replacement of the platform's persistent lock server, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.persistentLock;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.servers.BaseDBServer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Persistent locks in their table; the table's unique index on entity type and id lets only one
 * user hold a lock on an entity.
 */
public class PersistentLockDBServer extends BaseDBServer<PersistentLockKey, PersistentLock>
        implements IPersistentLockServer
{
    /**
     * {@inheritDoc}
     */
    public boolean lock(PersistentLock lock) throws DatabaseException
    {
        String holder = getHolder(lock);
        if (holder != null)
        {
            return holder.equals(lock.getUserName());
        }
        try
        {
            save(lock);
            return true;
        }
        catch (DatabaseException e)
        {
            if (IQueryTranslator.OBJECT_ALREADY_EXISTS.equals(e.getErrorCode()))
            {
                // another user took it first
                return false;
            }
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isLocked(PersistentLock lock) throws DatabaseException
    {
        String holder = getHolder(lock);
        return holder != null && !holder.equals(lock.getUserName());
    }

    /**
     * {@inheritDoc}
     */
    public void unlock(PersistentLockKey key) throws DatabaseException
    {
        delete(key);
    }

    /**
     * @param lock
     *            a lock naming an entity
     * @return the user holding a lock on the entity, or null
     * @throws DatabaseException
     *             when it fails
     */
    private String getHolder(PersistentLock lock) throws DatabaseException
    {
        IEntityMapping mapping = getEntityMapping();
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        IQueryTranslator translator = session.getQueryTranslator();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = session.getConnection().prepareStatement("SELECT "
                    + getColumnName(translator, mapping, "userName") + " FROM " + mapping.getTableName() + " WHERE "
                    + getColumnName(translator, mapping, "lockedEntityQName") + " = ? AND "
                    + getColumnName(translator, mapping, "lockedEntityId") + " = ?");
            translator.bindVariable(stmt, 1, lock.getLockedEntityQName(), DataType.QNAME);
            translator.bindVariable(stmt, 2, lock.getLockedEntityId(), DataType.STRING);
            rs = stmt.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        catch (SQLException e)
        {
            throw translator.translateException(e, "Check of lock " + lock.getKey());
        }
        finally
        {
            DatabaseUtils.safeCloseResultSet(rs);
            DatabaseUtils.safeCloseStatement(stmt);
            transaction.commit();
        }
    }
}
