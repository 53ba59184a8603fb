/*
 * Replacement of the platform's persistent lock entity, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.persistentLock;

import com.lorvemex.core.entities.IKeyedEntity;

import java.util.Date;

import javax.xml.namespace.QName;

/**
 * A lock a user holds on an entity beyond one transaction, kept as a row of its own.
 */
public class PersistentLock implements IKeyedEntity<PersistentLockKey>
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** Entity name. */
    public static final String ENTITY_NAME = "persistentLock";

    /** Entity QName. */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    /** The locked entity type. */
    private QName lockedEntityQName;

    /** The id of the locked entity. */
    private String lockedEntityId;

    /** The user holding the lock. */
    private String userName;

    /** When the lock was taken. */
    private Date lockedAt;

    /** Generic id. */
    private String id;

    /**
     * Constructor for the persistence layer.
     */
    public PersistentLock()
    {
    }

    /**
     * Constructor.
     *
     * @param lockedEntityQName
     *            the locked entity type
     * @param lockedEntityId
     *            the id of the locked entity
     * @param userName
     *            the user holding the lock
     */
    public PersistentLock(QName lockedEntityQName, String lockedEntityId, String userName)
    {
        this.lockedEntityQName = lockedEntityQName;
        this.lockedEntityId = lockedEntityId;
        this.userName = userName;
        this.lockedAt = new Date();
    }

    /**
     * @return the locked entity type
     */
    public QName getLockedEntityQName()
    {
        return lockedEntityQName;
    }

    /**
     * @return the id of the locked entity
     */
    public String getLockedEntityId()
    {
        return lockedEntityId;
    }

    /**
     * @return the user holding the lock
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * {@inheritDoc}
     */
    public PersistentLockKey getKey()
    {
        return new PersistentLockKey(lockedEntityQName, lockedEntityId, userName);
    }

    /**
     * {@inheritDoc}
     */
    public void setKeyProperties(PersistentLockKey key)
    {
        lockedEntityQName = key.getLockedEntityQName();
        lockedEntityId = key.getLockedEntityId();
        userName = key.getUserName();
    }

    /**
     * {@inheritDoc}
     */
    public String getId()
    {
        return id;
    }

    /**
     * {@inheritDoc}
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * The qualified name of the lock entity; {@link #getLockedEntityQName()} names the locked
     * one.
     *
     * @return {@link #ENTITY_QNAME}
     */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
