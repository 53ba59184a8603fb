/*
 * Replacement of the platform's shutdown manager, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.shutdown;

import com.lorvemex.core.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs registered hooks when the JVM shuts down, the last registered first, each in turn on one
 * JVM shutdown hook thread. A hook that fails is logged and the others still run.
 */
public final class ShutdownManager
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger( ShutdownManager.class );

    /** The registered hooks. */
    private static final List<Runnable> HOOKS = new ArrayList<Runnable>();

    /** Whether the JVM shutdown hook is installed. */
    private static boolean installed = false;

    /**
     * Hidden constructor.
     */
    private ShutdownManager()
    {
    }

    /**
     * Registers a hook to run when the JVM shuts down.
     * @param hook the hook
     */
    public static synchronized void registerShutdownHook( Runnable hook )
    {
        HOOKS.add( hook );
        if ( !installed )
        {
            Runtime.getRuntime().addShutdownHook( new Thread( ShutdownManager::runHooks, "ShutdownManager" ) );
            installed = true;
        }
    }

    /**
     * Runs the registered hooks, the last registered first.
     */
    private static void runHooks()
    {
        List<Runnable> hooks;
        synchronized ( ShutdownManager.class )
        {
            hooks = new ArrayList<Runnable>( HOOKS );
        }
        for ( int i = hooks.size() - 1; i >= 0; i-- )
        {
            try
            {
                hooks.get( i ).run();
            }
            catch ( RuntimeException e )
            {
                logger.log( 1000, "Shutdown hook failed", e );
            }
        }
    }
}
