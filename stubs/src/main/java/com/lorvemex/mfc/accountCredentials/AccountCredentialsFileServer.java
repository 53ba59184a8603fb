/*
 * Replacement of the platform's account credentials, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.mfc.accountCredentials;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.mfc.user.UsersFile;

import java.util.List;

/**
 * Reads shared account credentials (<code>credentials.&lt;id&gt;.user</code> and <code>.password</code>)
 * from the users file. The file is edited by hand: this server only loads, and refuses writes and
 * lists.
 */
public class AccountCredentialsFileServer implements IAccountCredentialsServer
{
    /** {@inheritDoc} */
    public IAccountCredentials load( AccountCredentialsKey key, LockType lockType ) throws DatabaseException
    {
        String[] credentials = key.getOwnerId() == null ? UsersFile.get().getCredentials( key.getCredentialsId() ) : null;
        if ( credentials == null )
        {
            throw new NoSuchRecordException( "No account credentials " + key + " in " + UsersFile.FILE_NAME );
        }
        return new AccountCredentials( key, credentials[0], credentials[1] );
    }

    /** {@inheritDoc} */
    public boolean checkExists( AccountCredentialsKey key )
    {
        return key.getOwnerId() == null && UsersFile.get().getCredentials( key.getCredentialsId() ) != null;
    }

    /** {@inheritDoc} */
    @SuppressWarnings( "rawtypes" )
    public List<IKeyedListElement> listAll( IListCriteria criteria ) throws DatabaseException
    {
        throw readOnly();
    }

    /** {@inheritDoc} */
    public void save( IAccountCredentials entity ) throws DatabaseException
    {
        throw readOnly();
    }

    /** {@inheritDoc} */
    @SuppressWarnings( "rawtypes" )
    public void save( IKeyedEntity entity ) throws DatabaseException
    {
        throw readOnly();
    }

    /** {@inheritDoc} */
    public void insert( IAccountCredentials entity ) throws DatabaseException
    {
        throw readOnly();
    }

    /** {@inheritDoc} */
    public int update( IAccountCredentials entity ) throws DatabaseException
    {
        throw readOnly();
    }

    /** {@inheritDoc} */
    public void delete( AccountCredentialsKey key ) throws DatabaseException
    {
        throw readOnly();
    }

    /**
     * @return the refusal of an operation other than a load
     */
    private static DatabaseException readOnly()
    {
        return new DatabaseException( DatabaseException.DATABASE_ERROR, "Account credentials are only loaded from "
                + UsersFile.FILE_NAME + "; edit that file", null );
    }
}
