/*
 * Replacement of the platform's statistics action, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.commonUI.stats;

import com.lorvemex.core.stats.IStats;

/**
 * Records the runs of an operation in a statistics object.
 */
public final class UpdateStatsAction
{
    /**
     * Hidden constructor.
     */
    private UpdateStatsAction()
    {
    }

    /**
     * Records runs of an operation; null statistics record nothing.
     * @param stats the statistics
     * @param operation the operation name
     * @param elapsedMillis the time the runs took, in milliseconds
     * @param count the number of runs
     */
    public static void updateStats( IStats stats, String operation, long elapsedMillis, int count )
    {
        if ( stats != null )
        {
            stats.update( operation, elapsedMillis, count );
        }
    }
}
