/*
 * Replacement of the platform's persistent lock key, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.persistentLock;

import com.lorvemex.core.entities.BaseEntityComplexKey;

import javax.xml.namespace.QName;

/**
 * The key of a persistent lock: locked entity type, locked entity id and user.
 */
public class PersistentLockKey extends BaseEntityComplexKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** Entity QName. */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", "persistentLockKey", "core");

    /** The locked entity type. */
    private QName lockedEntityQName;

    /** The id of the locked entity. */
    private String lockedEntityId;

    /** The user. */
    private String userName;

    /**
     * Constructor for the persistence layer.
     */
    public PersistentLockKey()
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
     *            the user
     */
    public PersistentLockKey(QName lockedEntityQName, String lockedEntityId, String userName)
    {
        this.lockedEntityQName = lockedEntityQName;
        this.lockedEntityId = lockedEntityId;
        this.userName = userName;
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
     * @return the user
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * {@inheritDoc}
     */
    public String[][] getComponents()
    {
        return new String[][] { { "lockedEntityQName", lockedEntityQName == null ? null : lockedEntityQName.toString() },
                { "lockedEntityId", lockedEntityId }, { "userName", userName } };
    }

    /**
     * {@inheritDoc}
     */
    public QName getKeyedEntityQName()
    {
        return PersistentLock.ENTITY_QNAME;
    }

    /**
     * {@inheritDoc}
     */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
