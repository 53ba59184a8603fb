/*
 * Replacement of the platform's user store, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.mfc.user;

import com.lorvemex.core.group.GroupKey;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.mfc.role.RoleKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * The users, roles, teams and account credentials, read from <code>&lt;data home&gt;/users.properties</code>
 * and read again when the file or the data home changes. Lines (ids hold no dots):
 * <ul>
 * <li><code>user.&lt;id&gt;.password</code>: the salted password digest (CryptographyUtils);</li>
 * <li><code>user.&lt;id&gt;.roles</code>: roles held, each <code>ROLE</code> or
 * <code>ROLE@groupType/groupId/subGroupId</code>;</li>
 * <li><code>user.&lt;id&gt;.replaces</code>: the users this user may act for;</li>
 * <li><code>team.&lt;id&gt;.&lt;MEMBERSHIP&gt;</code>: the users with that membership of the team (e.g. MEMBER);</li>
 * <li><code>role.&lt;id&gt;.privileges</code>: the privileges a role grants;</li>
 * <li><code>credentials.&lt;id&gt;.user</code> and <code>.password</code>: account credentials (plain password).</li>
 * </ul>
 * Lists are comma separated.
 */
public final class UsersFile
{
    /** The file name in the data home. */
    public static final String FILE_NAME = "users.properties";

    /** The logger. */
    private static final Logger logger = Logger.getLogger( UsersFile.class );

    /** The last read file. */
    private static UsersFile current = null;

    /** The file read. */
    private final File file;
    /** Its modification time when read. */
    private final long lastModified;
    /** Its lines. */
    private final Properties lines = new Properties();

    /**
     * Reads the file; a missing file holds nobody.
     * @param file the file
     */
    private UsersFile( File file )
    {
        this.file = file;
        this.lastModified = file.lastModified();
        if ( file.isFile() )
        {
            try ( InputStream in = new FileInputStream( file ) )
            {
                lines.load( in );
            }
            catch ( IOException e )
            {
                throw new IllegalStateException( "Cannot read " + file, e );
            }
        }
        else
        {
            logger.log( 800, "No users file " + file + ": there are no users" );
        }
    }

    /**
     * @return the users file of the current data home, read again when it changed
     */
    public static synchronized UsersFile get()
    {
        File file = new File( PropertyRegistry.getApplicationDataHome(), FILE_NAME );
        if ( current == null || !current.file.equals( file ) || current.lastModified != file.lastModified() )
        {
            current = new UsersFile( file );
        }
        return current;
    }

    /**
     * @return the ids of every user, sorted
     */
    public List<String> getUserIds()
    {
        Set<String> ids = new TreeSet<String>();
        for ( String name : lines.stringPropertyNames() )
        {
            if ( name.startsWith( "user." ) && name.endsWith( ".password" ) )
            {
                ids.add( name.substring( "user.".length(), name.length() - ".password".length() ) );
            }
        }
        return new ArrayList<String>( ids );
    }

    /**
     * @param userId a user id
     * @return the user's password digest, or null for an unknown user
     */
    public String getPasswordDigest( String userId )
    {
        return userId == null ? null : lines.getProperty( "user." + userId + ".password" );
    }

    /**
     * @param userId a user id
     * @return the roles the user holds
     */
    public Set<RoleKey> getRoles( String userId )
    {
        Set<RoleKey> roles = new LinkedHashSet<RoleKey>();
        for ( String role : list( "user." + userId + ".roles" ) )
        {
            int at = role.indexOf( '@' );
            if ( at < 0 )
            {
                roles.add( new RoleKey( role, null ) );
            }
            else
            {
                String[] group = role.substring( at + 1 ).split( "/", -1 );
                if ( group.length != 3 )
                {
                    throw new IllegalStateException( "Role " + role + " of " + userId + " in " + file
                            + " is not ROLE@groupType/groupId/subGroupId" );
                }
                roles.add( new RoleKey( role.substring( 0, at ), new GroupKey( group[0], group[1], group[2] ) ) );
            }
        }
        return roles;
    }

    /**
     * @param userId a user id
     * @return the users that user may act for
     */
    public List<String> getReplacedUsers( String userId )
    {
        return list( "user." + userId + ".replaces" );
    }

    /**
     * @param teamId a team id
     * @param membership a membership type, or null for any
     * @return the users with that membership of the team
     */
    public List<String> getTeamMembers( String teamId, String membership )
    {
        List<String> members = new ArrayList<String>();
        String prefix = "team." + teamId + ".";
        for ( String name : lines.stringPropertyNames() )
        {
            if ( name.startsWith( prefix ) && ( membership == null || name.equals( prefix + membership ) ) )
            {
                members.addAll( list( name ) );
            }
        }
        return members;
    }

    /**
     * @param roleId a role id
     * @return the privileges the role grants
     */
    public List<String> getPrivileges( String roleId )
    {
        return list( "role." + roleId + ".privileges" );
    }

    /**
     * @param credentialsId an account credentials id
     * @return the user id and the password, or null when none are held under that id
     */
    public String[] getCredentials( String credentialsId )
    {
        String user = lines.getProperty( "credentials." + credentialsId + ".user" );
        return user == null ? null : new String[] { user, lines.getProperty( "credentials." + credentialsId + ".password" ) };
    }

    /**
     * @param name a line name
     * @return the comma separated items of the line
     */
    private List<String> list( String name )
    {
        return Collections.unmodifiableList( StringUtils.convertToList( StringUtils.splitString( lines.getProperty( name ), "," ) ) );
    }
}
