/*
 * Replacement of the platform's statistics, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.stats;

import java.util.Map;
import java.util.TreeMap;

/**
 * Statistics held in memory: count, total and longest time of each operation.
 */
public class Stats implements IStats
{
    /** Count, total time and longest time of each operation. */
    private final Map<String, long[]> operations = new TreeMap<String, long[]>();

    /** {@inheritDoc} */
    public synchronized void update( String operation, long elapsedMillis, int count )
    {
        long[] totals = operations.get( operation );
        if ( totals == null )
        {
            totals = new long[3];
            operations.put( operation, totals );
        }
        totals[0] += count;
        totals[1] += elapsedMillis;
        totals[2] = Math.max( totals[2], elapsedMillis );
    }

    /** {@inheritDoc} */
    public synchronized Map<String, String> getSummary()
    {
        Map<String, String> summary = new TreeMap<String, String>();
        for ( Map.Entry<String, long[]> entry : operations.entrySet() )
        {
            long[] totals = entry.getValue();
            summary.put( entry.getKey(), "count=" + totals[0] + " totalMs=" + totals[1] + " maxMs=" + totals[2] );
        }
        return summary;
    }
}
