/*
 * Replacement of the platform's statistics manager, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.stats;

import com.lorvemex.core.database.DatabaseException;

/**
 * Hands out the statistics of an application.
 */
public interface IStatsManager
{
    /**
     * Gives the statistics of an application, creating and publishing them on first use.
     * @param application the application name
     * @return its statistics
     * @throws DatabaseException when the statistics cannot be published
     */
    IStats continueSession( String application ) throws DatabaseException;
}
