/*
 * Replacement of the platform's user module, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.mfc.user;

import com.lorvemex.core.entities.IEntityKey;

/**
 * The key of a user.
 */
public interface IUserKey extends IEntityKey
{
    /**
     * @return the user id
     */
    String getUserId();
}
