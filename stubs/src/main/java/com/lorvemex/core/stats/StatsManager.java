/*
 * Replacement of the platform's statistics manager, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.stats;

import com.lorvemex.core.database.DatabaseException;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Keeps one {@link Stats} per application and publishes it as an MXBean named
 * <code>com.lorvemex.stats:type=Stats,name=&lt;application&gt;</code>.
 */
public final class StatsManager implements IStatsManager
{
    /** The single instance. */
    private static final StatsManager INSTANCE = new StatsManager();

    /** The statistics by application. */
    private final Map<String, IStats> sessions = new HashMap<String, IStats>();

    /**
     * Hidden constructor.
     */
    private StatsManager()
    {
    }

    /**
     * @return the single instance
     */
    public static IStatsManager getInstance()
    {
        return INSTANCE;
    }

    /** {@inheritDoc} */
    public synchronized IStats continueSession( String application ) throws DatabaseException
    {
        IStats stats = sessions.get( application );
        if ( stats == null )
        {
            stats = new Stats();
            try
            {
                ManagementFactory.getPlatformMBeanServer().registerMBean( new StandardMBean( stats, IStats.class, true ),
                        new ObjectName( "com.lorvemex.stats:type=Stats,name=" + ObjectName.quote( application ) ) );
            }
            catch ( Exception e )
            {
                throw new DatabaseException( DatabaseException.DATABASE_ERROR, "Cannot publish the statistics of " + application, e );
            }
            sessions.put( application, stats );
        }
        return stats;
    }
}
