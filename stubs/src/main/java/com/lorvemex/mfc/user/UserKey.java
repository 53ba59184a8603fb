/*
 * Replacement of the platform's user module, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.mfc.user;

import com.lorvemex.core.entities.BaseEntityKey;

import javax.xml.namespace.QName;

/**
 * The key of a user: the user id.
 */
public class UserKey extends BaseEntityKey implements IUserKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/mfc", "userKey", "mfc" );

    /** The user id. */
    private final String userId;

    /**
     * @param userId the user id
     */
    public UserKey( String userId )
    {
        this.userId = userId;
    }

    /** {@inheritDoc} */
    public String getUserId()
    {
        return userId;
    }

    /** {@inheritDoc} */
    public QName getKeyedEntityQName()
    {
        return User.ENTITY_QNAME;
    }

    /** {@inheritDoc} */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

    /** {@inheritDoc} */
    @Override
    public String[][] getComponents()
    {
        return new String[][] { { "userId", userId } };
    }
}
