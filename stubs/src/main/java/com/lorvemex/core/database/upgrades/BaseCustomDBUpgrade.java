/*
 * Replacement of the platform's database upgrade types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.upgrades;

import com.lorvemex.core.persistence.mapping.IEntityMapping;

/**
 * Base of the custom upgrade steps: keeps the pre-upgrade mapping a step loads.
 */
public abstract class BaseCustomDBUpgrade implements ICustomDBUpgrade
{
    /** The mapping before the step. */
    private IEntityMapping preUpgradeEntityMapping = null;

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
}
