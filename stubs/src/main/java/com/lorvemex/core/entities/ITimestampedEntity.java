/*
 * Replacement of the platform's timestamped entity interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.entities;

import java.util.Date;

/**
 * An entity that records when it was last updated.
 */
public interface ITimestampedEntity
{
    /**
     * @return when the entity was last updated
     */
    Date getLastUpdated();

    /**
     * @param lastUpdated
     *            when the entity was last updated
     * @throws PropertyValidationException
     *             when the value is not valid
     */
    void setLastUpdated(Date lastUpdated) throws PropertyValidationException;
}
