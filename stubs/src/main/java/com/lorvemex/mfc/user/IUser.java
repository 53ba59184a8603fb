/*
 * Replacement of the platform's user module, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.mfc.user;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.mfc.role.RoleKey;

import java.util.Set;

/**
 * A user: id, stored password digest and roles.
 */
public interface IUser extends IKeyedEntity<IUserKey>
{
    /**
     * @return the user id
     */
    String getUserId();

    /**
     * @return the stored (salted) password digest
     */
    String getPassword();

    /**
     * @return the roles the user holds
     */
    Set<RoleKey> getRoles();
}
