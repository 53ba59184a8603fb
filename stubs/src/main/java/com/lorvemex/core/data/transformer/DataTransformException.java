/*
 * Replacement of the platform's data transformer types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.data.transformer;

/**
 * Thrown when a data transform cannot be built or fails.
 */
public class DataTransformException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param message the message
     * @param cause the cause
     */
    public DataTransformException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
