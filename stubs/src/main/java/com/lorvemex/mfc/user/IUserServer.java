/*
 * Replacement of the platform's user module, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.mfc.user;

import com.lorvemex.core.servers.IServer;

/**
 * The server of users.
 */
public interface IUserServer extends IServer<IUserKey, IUser>
{
}
