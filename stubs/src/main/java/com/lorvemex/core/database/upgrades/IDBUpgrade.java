/*
 * Replacement of the platform's database upgrade types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.upgrades;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.persistence.mapping.IEntityMapping;

/**
 * An upgrade step that an entity mapping names: it runs after the entity's tables exist in their
 * current form, on the connection of the upgrade's session.
 */
public interface IDBUpgrade
{
    /**
     * Does the step's work.
     * @param connection the connection of the upgrade's session
     * @param entityMapping the step's post-upgrade mapping when it has one, else the entity's
     *        current mapping
     * @throws DatabaseException if the step fails
     */
    void executePostUpgrade( IDBConnection connection, IEntityMapping entityMapping ) throws DatabaseException;

    /**
     * @return the mapping of the entity after the step, or null
     */
    IEntityMapping getPostUpgradeEntityMapping();
}
