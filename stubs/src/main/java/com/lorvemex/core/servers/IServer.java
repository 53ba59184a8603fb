/*
 * Replacement of the platform's entity server interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.servers;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.entities.IEntity;
import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.IKeyedEntity;

import java.util.List;

/**
 * The server of one entity type: load, save, delete and list.
 *
 * @param <K>
 *            the key type
 * @param <E>
 *            the entity type
 */
public interface IServer<K extends IEntityKey, E extends IEntity>
{
    /**
     * @param key
     *            the key
     * @param lockType
     *            how to lock what is read
     * @return the entity
     * @throws DatabaseException
     *             when it fails; NoSuchRecordException when no entity has the key
     */
    E load(K key, LockType lockType) throws DatabaseException;

    /**
     * Insert the entity, or update it when it is stored (by its id, else by its key).
     *
     * @param entity
     *            the entity
     * @throws DatabaseException
     *             when it fails
     */
    void save(E entity) throws DatabaseException;

    /**
     * The same as {@link #save(IEntity)} for a caller holding the entity as a keyed entity.
     *
     * @param entity
     *            the entity, of this server's type
     * @throws DatabaseException
     *             when it fails
     */
    @SuppressWarnings("rawtypes")
    void save(IKeyedEntity entity) throws DatabaseException;

    /**
     * @param entity
     *            the entity to insert
     * @throws DatabaseException
     *             when it fails
     */
    void insert(E entity) throws DatabaseException;

    /**
     * @param entity
     *            the entity to update
     * @return the number of rows updated
     * @throws DatabaseException
     *             when it fails
     */
    int update(E entity) throws DatabaseException;

    /**
     * Delete the entities with the key.
     *
     * @param key
     *            the key
     * @throws DatabaseException
     *             when it fails
     */
    void delete(K key) throws DatabaseException;

    /**
     * @param key
     *            the key
     * @return true when an entity has the key
     * @throws DatabaseException
     *             when it fails
     */
    boolean checkExists(K key) throws DatabaseException;

    /**
     * @param criteria
     *            the filters, order and page
     * @return the keyed elements
     * @throws DatabaseException
     *             when it fails
     */
    @SuppressWarnings("rawtypes")
    List<IKeyedListElement> listAll(IListCriteria criteria) throws DatabaseException;
}
