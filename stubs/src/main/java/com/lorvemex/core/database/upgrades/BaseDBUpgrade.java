/*
 * Replacement of the platform's database upgrade types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.upgrades;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.persistence.mapping.IEntityMapping;

/**
 * Base of the upgrade steps: keeps the pre- and post-upgrade mappings; the step's work does
 * nothing unless a subclass overrides it.
 */
public abstract class BaseDBUpgrade implements IDBUpgrade
{
    /** The mapping before the step. */
    private IEntityMapping preUpgradeEntityMapping = null;

    /** The mapping after the step. */
    private IEntityMapping postUpgradeEntityMapping = null;

    @Override
    public void executePostUpgrade( IDBConnection connection, IEntityMapping entityMapping ) throws DatabaseException
    {
        // nothing to do unless a subclass says so
    }

    /**
     * @return the mapping before the step, or null
     */
    public IEntityMapping getPreUpgradeEntityMapping()
    {
        return preUpgradeEntityMapping;
    }

    /**
     * @param mapping the mapping before the step
     */
    public void setPreUpgradeEntityMapping( IEntityMapping mapping )
    {
        this.preUpgradeEntityMapping = mapping;
    }

    @Override
    public IEntityMapping getPostUpgradeEntityMapping()
    {
        return postUpgradeEntityMapping;
    }

    /**
     * @param mapping the mapping after the step
     */
    public void setPostUpgradeEntityMapping( IEntityMapping mapping )
    {
        this.postUpgradeEntityMapping = mapping;
    }
}
