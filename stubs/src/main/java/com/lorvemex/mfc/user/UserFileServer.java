/*
 * Replacement of the platform's user module, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.mfc.user;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.list.DataList;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.list.ListElement;
import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.LockType;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads users from the users file ({@link UsersFile}). The file is edited by hand, so this server
 * refuses every write. Lists hold one column, <code>userId</code>, in user id order.
 */
public class UserFileServer implements IUserServer
{
    /** {@inheritDoc} */
    public IUser load( IUserKey key, LockType lockType ) throws DatabaseException
    {
        UsersFile users = UsersFile.get();
        String password = users.getPasswordDigest( key.getUserId() );
        if ( password == null )
        {
            throw new NoSuchRecordException( "No user " + key.getUserId() + " in " + UsersFile.FILE_NAME );
        }
        return new User( key, password, users.getRoles( key.getUserId() ) );
    }

    /** {@inheritDoc} */
    public boolean checkExists( IUserKey key )
    {
        return UsersFile.get().getPasswordDigest( key.getUserId() ) != null;
    }

    /** {@inheritDoc} */
    @SuppressWarnings( "rawtypes" )
    public List<IKeyedListElement> listAll( IListCriteria criteria ) throws DatabaseException
    {
        if ( criteria != null && !criteria.getFilters().isEmpty() )
        {
            throw new DatabaseException( DatabaseException.DATABASE_ERROR, "Users cannot be filtered", null );
        }
        DataList<IKeyedListElement> list = new DataList<IKeyedListElement>( new String[] { "userId" } );
        for ( String userId : UsersFile.get().getUserIds() )
        {
            list.add( new ListElement<IUserKey>( list, new Object[] { userId }, new UserKey( userId ) ) );
        }
        int from = criteria == null ? 0 : Math.min( criteria.getCurrentRowOffset(), list.size() );
        int rows = criteria == null ? 0 : criteria.getRowsPerPage();
        return new ArrayList<IKeyedListElement>( list.subList( from, rows > 0 ? Math.min( from + rows, list.size() ) : list.size() ) );
    }

    /** {@inheritDoc} */
    public void save( IUser entity ) throws DatabaseException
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
    public void insert( IUser entity ) throws DatabaseException
    {
        throw readOnly();
    }

    /** {@inheritDoc} */
    public int update( IUser entity ) throws DatabaseException
    {
        throw readOnly();
    }

    /** {@inheritDoc} */
    public void delete( IUserKey key ) throws DatabaseException
    {
        throw readOnly();
    }

    /**
     * @return the refusal of a write
     */
    private static DatabaseException readOnly()
    {
        return new DatabaseException( DatabaseException.DATABASE_ERROR, "Users are read from " + UsersFile.FILE_NAME
                + "; edit that file", null );
    }
}
