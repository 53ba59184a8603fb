/*
 * Replacement of the platform's account credentials, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.mfc.accountCredentials;

import com.lorvemex.core.servers.IServer;

/**
 * The server of account credentials.
 */
public interface IAccountCredentialsServer extends IServer<AccountCredentialsKey, IAccountCredentials>
{
}
