/*
 * Replacement of the platform's queue exception, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.queues;

/**
 * A process connection could not be resolved.
 */
public class QueueException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     */
    public QueueException( String message )
    {
        super( message );
    }
}
