/*
 * Replacement of the platform's logger, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.utilities;

import java.util.logging.Level;

/**
 * Logger with numeric levels (300 debug, 600 info, 800 warning, 1000 error) over java.util.logging.
 */
public class Logger
{
    /** The wrapped logger. */
    private final java.util.logging.Logger delegate;

    /**
     * Constructor.
     * @param name the logger name
     */
    private Logger( String name )
    {
        this.delegate = java.util.logging.Logger.getLogger( name );
    }

    /**
     * Gets the logger of a class.
     * @param clazz the class
     * @return the logger
     */
    public static Logger getLogger( Class<?> clazz )
    {
        return new Logger( clazz.getName() );
    }

    /**
     * Gets a logger by name.
     * @param name the logger name (a class name)
     * @return the logger
     */
    public static Logger getLogger( String name )
    {
        return new Logger( name );
    }

    /**
     * Logs a message.
     * @param level the numeric level
     * @param message the message
     */
    public void log( int level, String message )
    {
        delegate.log( toLevel( level ), message );
    }

    /**
     * Logs a message with its cause.
     * @param level the numeric level
     * @param message the message
     * @param t the cause
     */
    public void log( int level, String message, Throwable t )
    {
        delegate.log( toLevel( level ), message, t );
    }

    /**
     * Logs a message with the stack trace of the call.
     * @param level the numeric level
     * @param message the message
     */
    public void logWithStackTrace( int level, String message )
    {
        delegate.log( toLevel( level ), message, new Throwable( "stack trace" ) );
    }

    /**
     * @return true when debug messages are logged
     */
    public boolean isDebugEnabled()
    {
        return delegate.isLoggable( Level.FINE );
    }

    /**
     * @param level the numeric level
     * @return the java.util.logging level
     */
    private static Level toLevel( int level )
    {
        if ( level >= 1000 )
        {
            return Level.SEVERE;
        }
        if ( level >= 800 )
        {
            return Level.WARNING;
        }
        if ( level >= 600 )
        {
            return Level.INFO;
        }
        return Level.FINE;
    }
}
