/*
 * Replacement of the platform's statistics, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.stats;

import java.util.Map;

/**
 * The statistics of one application: for each operation, how often it ran and how long it took.
 * It is published as an MXBean by {@link StatsManager}.
 */
public interface IStats
{
    /**
     * Records runs of an operation.
     * @param operation the operation name
     * @param elapsedMillis the time the runs took, in milliseconds
     * @param count the number of runs
     */
    void update( String operation, long elapsedMillis, int count );

    /**
     * @return for each operation, its count, total and longest time in milliseconds
     */
    Map<String, String> getSummary();
}
