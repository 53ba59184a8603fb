package com.lorvemex.task.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvemex.core.signOn.AuthenticationResponse.AuthenticationResult;
import com.lorvemex.core.signOn.AuthorisationResponse.AuthorisationResult;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.impl.TGroupListImpl;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sign-on and people checks against the shipped users file.
 */
public class AuthProviderTest
{
    /** The provider that TaskUtils made for the system user. */
    private static AuthProvider provider;

    /**
     * Gets the provider over the shipped data home (users ADMIN, alice, bob, carol; password = name in
     * lower case) with an in-memory database.
     * @throws Exception on failure
     */
    @BeforeClass
    public static void signOnSystemUser() throws Exception
    {
        File home = new File( "../data" );
        System.setProperty( PropertyRegistry.DATA_HOME_PROPERTY, new File( home, "users.properties" ).isFile() ? home.getPath() : "data" );
        System.setProperty( "lorvemex.database.url", "jdbc:h2:mem:authProviderTest;DB_CLOSE_DELAY=-1" );
        provider = TaskUtils.getAuthProvider();
    }

    /**
     * The right password and the right digest authenticate.
     * @throws Exception on failure
     */
    @Test
    public void authenticatesByPasswordAndDigest() throws Exception
    {
        assertEquals( AuthenticationResult.SUCCESS, provider.authenticateUserWithPassword( "alice", "alice" ).getResult() );
        assertEquals( AuthenticationResult.SUCCESS,
                provider.authenticateUser( "alice", provider.getUserPasswordDigest( "alice" ) ).getResult() );
        assertEquals( provider.getUserPasswordDigest( "bob" ), provider.validateAndGetUserPasswordDigest( "bob", "bob" ) );
    }

    /**
     * A wrong password, a wrong digest, an unknown user and an unverified verifier are refused.
     * @throws Exception on failure
     */
    @Test
    public void refusesWrongCredentials() throws Exception
    {
        assertEquals( AuthenticationResult.INVALID_CREDENTIALS,
                provider.authenticateUserWithPassword( "alice", "bob" ).getResult() );
        assertEquals( AuthenticationResult.INVALID_CREDENTIALS,
                provider.authenticateUser( "alice", provider.getUserPasswordDigest( "bob" ) ).getResult() );
        assertEquals( AuthenticationResult.UNKNOWN_USER, provider.authenticateUserWithPassword( "dave", "dave" ).getResult() );
        assertNull( provider.validateAndGetUserPasswordDigest( "ADMIN", "wrong" ) );
        assertEquals( AuthorisationResult.VERIFIER_NOT_AUTHENTICATED,
                provider.userHasRole( "ADMIN", provider.getUserPasswordDigest( "bob" ), "carol", "managers" ).getResult() );
    }

    /**
     * Roles and team membership answer from the file, directly and through an organisational entity's
     * groups.
     */
    @Test
    public void answersRolesAndTeams()
    {
        assertEquals( AuthorisationResult.SUCCESS, provider.userHasRole( "carol", "managers" ).getResult() );
        assertEquals( AuthorisationResult.NOT_AUTHORISED, provider.userHasRole( "alice", "managers" ).getResult() );
        assertTrue( TaskUtils.isUserInOrganisationalEntity( groups( "approvers" ), "alice", provider ) );
        assertFalse( TaskUtils.isUserInOrganisationalEntity( groups( "approvers" ), "carol", provider ) );
        assertTrue( TaskUtils.isUserInOrganisationalEntity( groups( "managers" ), "carol", provider ) );
    }

    /**
     * @param group a group id
     * @return an organisational entity holding that group
     */
    private static TOrganisationalEntity groups( String group )
    {
        TOrganisationalEntity entity = new TOrganizationalEntityImpl();
        entity.setGroups( new TGroupListImpl() );
        entity.getGroups().getGroup().add( group );
        return entity;
    }
}
