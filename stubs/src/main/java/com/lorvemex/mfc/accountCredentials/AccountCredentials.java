/*
 * Replacement of the platform's account credentials, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.mfc.accountCredentials;

import com.lorvemex.core.servers.EntityServerProxy;

import javax.xml.namespace.QName;

/**
 * Account credentials read from the users file. Their server, {@link AccountCredentialsFileServer},
 * is registered with {@link EntityServerProxy} when this class is first used.
 */
public class AccountCredentials implements IAccountCredentials
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/mfc", "accountCredentials", "mfc" );

    static
    {
        EntityServerProxy.registerServer( ENTITY_QNAME, new AccountCredentialsFileServer() );
    }

    /** The key. */
    private AccountCredentialsKey key;
    /** The user id. */
    private final String userId;
    /** The password. */
    private final String password;

    /**
     * @param key the key
     * @param userId the user id
     * @param password the plain password
     */
    public AccountCredentials( AccountCredentialsKey key, String userId, String password )
    {
        this.key = key;
        this.userId = userId;
        this.password = password;
    }

    /** {@inheritDoc} */
    public String getUserId()
    {
        return userId;
    }

    /** {@inheritDoc} */
    public String getPassword()
    {
        return password;
    }

    /** {@inheritDoc} */
    public AccountCredentialsKey getKey()
    {
        return key;
    }

    /** {@inheritDoc} */
    public void setKeyProperties( AccountCredentialsKey key )
    {
        this.key = key;
    }

    /** {@inheritDoc} */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

    /**
     * @return the credentials id, which identifies them in the users file
     */
    public String getId()
    {
        return key.getCredentialsId();
    }

    /**
     * Credentials are identified by their id alone.
     * @param id ignored
     */
    public void setId( String id )
    {
    }
}
