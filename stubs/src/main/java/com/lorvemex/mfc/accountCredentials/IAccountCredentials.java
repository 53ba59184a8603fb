/*
 * Replacement of the platform's account credentials, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.mfc.accountCredentials;

import com.lorvemex.core.entities.IKeyedEntity;

/**
 * Credentials a service signs on with: a user id and its password.
 */
public interface IAccountCredentials extends IKeyedEntity<AccountCredentialsKey>
{
    /**
     * @return the user id
     */
    String getUserId();

    /**
     * @return the plain password
     */
    String getPassword();
}
