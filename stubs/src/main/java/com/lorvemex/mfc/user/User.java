/*
 * Replacement of the platform's user module, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.mfc.user;

import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.mfc.role.RoleKey;

import java.util.Collections;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * A user read from the users file. Its server, {@link UserFileServer}, is registered with
 * {@link EntityServerProxy} when this class is first used.
 */
public class User implements IUser
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/mfc", "user", "mfc" );

    static
    {
        EntityServerProxy.registerServer( ENTITY_QNAME, new UserFileServer() );
    }

    /** The key. */
    private IUserKey key;
    /** The stored password digest. */
    private final String password;
    /** The roles. */
    private final Set<RoleKey> roles;

    /**
     * @param key the key
     * @param password the stored password digest
     * @param roles the roles
     */
    public User( IUserKey key, String password, Set<RoleKey> roles )
    {
        this.key = key;
        this.password = password;
        this.roles = Collections.unmodifiableSet( roles );
    }

    /** {@inheritDoc} */
    public String getUserId()
    {
        return key.getUserId();
    }

    /** {@inheritDoc} */
    public String getPassword()
    {
        return password;
    }

    /** {@inheritDoc} */
    public Set<RoleKey> getRoles()
    {
        return roles;
    }

    /** {@inheritDoc} */
    public IUserKey getKey()
    {
        return key;
    }

    /** {@inheritDoc} */
    public void setKeyProperties( IUserKey key )
    {
        this.key = key;
    }

    /** {@inheritDoc} */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

    /**
     * @return the user id, which identifies a user in the users file
     */
    public String getId()
    {
        return getUserId();
    }

    /**
     * Users are identified by their id alone.
     * @param id ignored
     */
    public void setId( String id )
    {
    }
}
