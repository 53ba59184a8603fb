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
 * The provider's own rules over the shipped users file: password digests, teams and replacements.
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
     * The right password gives the digest that signs the user on; a wrong one gives none.
     * @throws Exception on failure
     */
    @Test
    public void validatesPasswordIntoDigest() throws Exception
    {
        assertEquals( AuthenticationResult.SUCCESS,
                provider.authenticateUser( "alice", provider.validateAndGetUserPasswordDigest( "alice", "alice" ) ).getResult() );
        assertNull( provider.validateAndGetUserPasswordDigest( "ADMIN", "wrong" ) );
    }

    /**
     * A user is found in an organisational entity through its team groups, and may act for another user only where
     * allowed (the refused replacement falls back to the remote action, which none answers).
     */
    @Test
    public void answersTeamsAndReplacements()
    {
        assertTrue( TaskUtils.isUserInOrganisationalEntity( groups( "approvers" ), "alice", provider ) );
        assertFalse( TaskUtils.isUserInOrganisationalEntity( groups( "approvers" ), "carol", provider ) );
        assertEquals( AuthorisationResult.SUCCESS, provider.isValidReplacement( "carol", "alice" ).getResult() );
        assertEquals( AuthorisationResult.NOT_AUTHORISED, provider.isValidReplacement( "bob", "alice" ).getResult() );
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
