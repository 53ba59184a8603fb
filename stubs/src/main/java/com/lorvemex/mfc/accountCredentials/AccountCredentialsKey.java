/*
 * Replacement of the platform's account credentials, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.mfc.accountCredentials;

import com.lorvemex.core.entities.BaseEntityKey;

import javax.xml.namespace.QName;

/**
 * The key of account credentials: their id and the user owning them (null for shared ones).
 */
public class AccountCredentialsKey extends BaseEntityKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/mfc", "accountCredentialsKey", "mfc" );

    /** The credentials id. */
    private final String credentialsId;
    /** The owning user, or null. */
    private final String ownerId;

    /**
     * @param credentialsId the credentials id
     * @param ownerId the owning user, or null for shared credentials
     */
    public AccountCredentialsKey( String credentialsId, String ownerId )
    {
        this.credentialsId = credentialsId;
        this.ownerId = ownerId;
    }

    /**
     * @return the credentials id
     */
    public String getCredentialsId()
    {
        return credentialsId;
    }

    /**
     * @return the owning user, or null for shared credentials
     */
    public String getOwnerId()
    {
        return ownerId;
    }

    /** {@inheritDoc} */
    public QName getKeyedEntityQName()
    {
        return AccountCredentials.ENTITY_QNAME;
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
        return new String[][] { { "credentialsId", credentialsId }, { "ownerId", ownerId } };
    }
}
