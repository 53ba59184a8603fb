/*
 * Replacement of the platform's database upgrade types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.upgrades;

import com.lorvemex.core.IVersion;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;

/**
 * An upgrade step that knows its own versions and works on the upgrade's session and transaction.
 */
public interface ICustomDBUpgrade
{
    /**
     * @return the version the step upgrades from
     */
    IVersion getPreUpgradeVersion();

    /**
     * @return the version the step upgrades to
     */
    IVersion getPostUpgradeVersion();

    /**
     * Does the step's work.
     * @param con the connection of the session
     * @param session the upgrade's session
     * @param trans the active transaction
     * @return the transaction that is active afterwards
     * @throws DatabaseException if the step fails
     */
    IDataAccessTransaction executeUpgrade( IDBConnection con, IDataAccessSession session, IDataAccessTransaction trans )
            throws DatabaseException;
}
