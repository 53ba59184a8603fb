/*
 * Replacement of the platform's sign-in service, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.mfc.signOn;

import com.lorvemex.core.cryptography.CryptographyException;
import com.lorvemex.core.cryptography.CryptographyUtils;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.signOn.AuthenticationResponse;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.signOn.IUserAuthenticator;
import com.lorvemex.core.signOn.IUserAuthoriser;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.mfc.role.RoleKey;
import com.lorvemex.mfc.user.UsersFile;

import java.util.List;

/**
 * Authenticates and authorises against the users file. Every request first authenticates its
 * verifier by the verifier's password digest.
 */
public class UserAuthService implements IUserAuthenticator, IUserAuthoriser
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger( UserAuthService.class );

    /** {@inheritDoc} */
    public AuthenticationResponse authenticateUser( String verifier, String verifierPwdDigest, String principle,
            String principlePwdDigest )
    {
        UsersFile users = UsersFile.get();
        if ( !isVerifier( users, verifier, verifierPwdDigest ) )
        {
            return AuthenticationResponse.VERIFIER_NOT_AUTHENTICATED;
        }
        String stored = users.getPasswordDigest( principle );
        if ( stored == null )
        {
            return AuthenticationResponse.UNKNOWN_USER;
        }
        return CryptographyUtils.digestsMatch( stored, principlePwdDigest ) ? AuthenticationResponse.SUCCESS
                : AuthenticationResponse.INVALID_CREDENTIALS;
    }

    /** {@inheritDoc} */
    public AuthenticationResponse authenticateUserWithPassword( String verifier, String verifierPwdDigest, String principle,
            String principlePwd )
    {
        UsersFile users = UsersFile.get();
        if ( !isVerifier( users, verifier, verifierPwdDigest ) )
        {
            return AuthenticationResponse.VERIFIER_NOT_AUTHENTICATED;
        }
        String stored = users.getPasswordDigest( principle );
        if ( stored == null )
        {
            return AuthenticationResponse.UNKNOWN_USER;
        }
        try
        {
            return CryptographyUtils.authenticatePassword( stored, principlePwd ) ? AuthenticationResponse.SUCCESS
                    : AuthenticationResponse.INVALID_CREDENTIALS;
        }
        catch ( CryptographyException e )
        {
            logger.log( 1000, "The stored password digest of " + principle + " is not a digest", e );
            return AuthenticationResponse.INTERNAL_FAILURE;
        }
    }

    /** {@inheritDoc} */
    public String getUserPasswordDigest( String userName ) throws NoSuchRecordException
    {
        String stored = UsersFile.get().getPasswordDigest( userName );
        if ( stored == null )
        {
            throw new NoSuchRecordException( "No user " + userName );
        }
        return stored;
    }

    /** {@inheritDoc} */
    public AuthorisationResponse userHasRole( String verifier, String verifierPwdDigest, String principle, String roleId )
    {
        UsersFile users = UsersFile.get();
        AuthorisationResponse refusal = checkRequest( users, verifier, verifierPwdDigest, principle );
        if ( refusal != null )
        {
            return refusal;
        }
        for ( RoleKey role : users.getRoles( principle ) )
        {
            if ( role.getRoleId().equals( roleId ) )
            {
                return AuthorisationResponse.SUCCESS;
            }
        }
        return AuthorisationResponse.NOT_AUTHORISED;
    }

    /** {@inheritDoc} */
    public AuthorisationResponse isValidReplacementForUsers( String verifier, String verifierPwdDigest, String principle,
            List<String> replacedUser )
    {
        UsersFile users = UsersFile.get();
        AuthorisationResponse refusal = checkRequest( users, verifier, verifierPwdDigest, principle );
        if ( refusal != null )
        {
            return refusal;
        }
        for ( String replaced : users.getReplacedUsers( principle ) )
        {
            if ( replacedUser != null && replacedUser.contains( replaced ) )
            {
                return AuthorisationResponse.SUCCESS;
            }
        }
        return AuthorisationResponse.NOT_AUTHORISED;
    }

    /** {@inheritDoc} */
    public AuthorisationResponse userHasPrivilege( String verifier, String verifierPwdDigest, String principle,
            String privilegeId )
    {
        UsersFile users = UsersFile.get();
        AuthorisationResponse refusal = checkRequest( users, verifier, verifierPwdDigest, principle );
        if ( refusal != null )
        {
            return refusal;
        }
        for ( RoleKey role : users.getRoles( principle ) )
        {
            if ( users.getPrivileges( role.getRoleId() ).contains( privilegeId ) )
            {
                return AuthorisationResponse.SUCCESS;
            }
        }
        return AuthorisationResponse.NOT_AUTHORISED;
    }

    /**
     * @param users the users file
     * @param verifier the verifier
     * @param verifierPwdDigest its password digest
     * @param principle the user asked about
     * @return the refusal when the verifier does not authenticate or the user is unknown, else null
     */
    private static AuthorisationResponse checkRequest( UsersFile users, String verifier, String verifierPwdDigest,
            String principle )
    {
        if ( !isVerifier( users, verifier, verifierPwdDigest ) )
        {
            return AuthorisationResponse.VERIFIER_NOT_AUTHENTICATED;
        }
        if ( users.getPasswordDigest( principle ) == null )
        {
            return AuthorisationResponse.UNKNOWN_USER;
        }
        return null;
    }

    /**
     * @param users the users file
     * @param verifier the verifier
     * @param verifierPwdDigest its password digest
     * @return true when the digest is the verifier's
     */
    private static boolean isVerifier( UsersFile users, String verifier, String verifierPwdDigest )
    {
        return CryptographyUtils.digestsMatch( users.getPasswordDigest( verifier ), verifierPwdDigest );
    }
}
