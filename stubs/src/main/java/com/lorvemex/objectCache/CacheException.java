/*
 * Replacement of the platform's object cache, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.objectCache;

/**
 * A cache refused an operation.
 */
public class CacheException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     */
    public CacheException( String message )
    {
        super( message );
    }
}
