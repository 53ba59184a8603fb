/*
 * Replacement of the platform's sign-on types, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.signOn;

import com.lorvemex.core.database.NoSuchRecordException;

/**
 * Checks who a user is. Every request names a verifier (the system user) and its password digest;
 * a verifier that does not authenticate gets VERIFIER_NOT_AUTHENTICATED.
 */
public interface IUserAuthenticator
{
    /**
     * @param verifier the verifying user
     * @param verifierPwdDigest the verifier's password digest
     * @param principle the user to check
     * @param principlePwdDigest the user's password digest
     * @return SUCCESS when the digest is the user's
     */
    AuthenticationResponse authenticateUser( String verifier, String verifierPwdDigest, String principle,
            String principlePwdDigest );

    /**
     * @param verifier the verifying user
     * @param verifierPwdDigest the verifier's password digest
     * @param principle the user to check
     * @param principlePwd the user's password
     * @return SUCCESS when the password is the user's
     */
    AuthenticationResponse authenticateUserWithPassword( String verifier, String verifierPwdDigest, String principle,
            String principlePwd );

    /**
     * @param userName a user id
     * @return the user's stored password digest
     * @throws NoSuchRecordException for an unknown user
     */
    String getUserPasswordDigest( String userName ) throws NoSuchRecordException;
}
