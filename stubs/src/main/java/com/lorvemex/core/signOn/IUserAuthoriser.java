/*
 * Replacement of the platform's sign-on types, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.signOn;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.factories.UnknownServerException;

import java.util.List;

/**
 * Checks what a user may do. Every request names a verifier (the system user) and its password
 * digest; a verifier that does not authenticate gets VERIFIER_NOT_AUTHENTICATED.
 */
public interface IUserAuthoriser
{
    /**
     * @param verifier the verifying user
     * @param verifierPwdDigest the verifier's password digest
     * @param principle the user to check
     * @param roleId a role id
     * @return SUCCESS when the user holds the role
     */
    AuthorisationResponse userHasRole( String verifier, String verifierPwdDigest, String principle, String roleId );

    /**
     * @param verifier the verifying user
     * @param verifierPwdDigest the verifier's password digest
     * @param principle the user to check
     * @param replacedUser the users the principle would act for
     * @return SUCCESS when the principle is a replacement for at least one of them
     */
    AuthorisationResponse isValidReplacementForUsers( String verifier, String verifierPwdDigest, String principle,
            List<String> replacedUser );

    /**
     * @param verifier the verifying user
     * @param verifierPwdDigest the verifier's password digest
     * @param principle the user to check
     * @param privilegeId a privilege id
     * @return SUCCESS when one of the user's roles grants the privilege
     * @throws DatabaseException when the users cannot be read
     * @throws UnknownServerException when no user server is known
     */
    AuthorisationResponse userHasPrivilege( String verifier, String verifierPwdDigest, String principle, String privilegeId )
            throws DatabaseException, UnknownServerException;
}
