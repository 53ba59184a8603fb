/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

/**
 * The business logic of an application process failed.
 */
public class ApplicationProcessException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     */
    public ApplicationProcessException( String message )
    {
        super( message );
    }

    /**
     * @param message the message
     * @param cause the cause
     */
    public ApplicationProcessException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
