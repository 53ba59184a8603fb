/*
 * Replacement of the platform's unknown server exception, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.factories;

/**
 * Raised when no server is known for an entity.
 */
public class UnknownServerException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     *
     * @param message
     *            the message
     */
    public UnknownServerException(String message)
    {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message
     *            the message
     * @param cause
     *            the cause
     */
    public UnknownServerException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
