/*
 * Replacement of the platform's persistent lock server interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.persistentLock;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.servers.IServer;

/**
 * The server of persistent locks.
 */
public interface IPersistentLockServer extends IServer<PersistentLockKey, PersistentLock>
{
    /**
     * Take the lock for its user, unless another user holds a lock on the same entity.
     *
     * @param lock
     *            the lock
     * @return true when the user holds the lock now
     * @throws DatabaseException
     *             when it fails
     */
    boolean lock(PersistentLock lock) throws DatabaseException;

    /**
     * @param lock
     *            a lock naming an entity and a user
     * @return true when another user holds a lock on the entity
     * @throws DatabaseException
     *             when it fails
     */
    boolean isLocked(PersistentLock lock) throws DatabaseException;

    /**
     * Release the lock of the key's user on the key's entity (nothing when there is none).
     *
     * @param key
     *            the key
     * @throws DatabaseException
     *             when it fails
     */
    void unlock(PersistentLockKey key) throws DatabaseException;
}
