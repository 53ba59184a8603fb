/*
 * Replacement of the platform's keyed entity interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.entities;

/**
 * An entity that is identified by a key, with a generic (surrogate) id that the persistence layer
 * stores in the entity's <code>Id</code> column.
 *
 * @param <K>
 *            the key type
 */
public interface IKeyedEntity<K extends IEntityKey> extends IEntity
{
    /**
     * @return the key of this entity, built from its key properties
     */
    K getKey();

    /**
     * Copy the key's values onto this entity's key properties.
     *
     * @param key
     *            the key
     */
    void setKeyProperties(K key);

    /**
     * @return the generic id of this entity, null until it is stored
     */
    String getId();

    /**
     * Set the generic id of this entity.
     *
     * @param id
     *            the generic id
     */
    void setId(String id);
}
