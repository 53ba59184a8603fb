/*
 * Replacement of the platform's upgrade step mapping interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

/**
 * One named upgrade step of an entity's table, from one version to the next.
 */
public interface IUpgradeStepMapping
{
    /**
     * @return the version the step upgrades from
     */
    String getFromVersion();

    /**
     * @return the version the step upgrades to
     */
    String getToVersion();

    /**
     * @return the class doing the step
     */
    String getClassName();
}
