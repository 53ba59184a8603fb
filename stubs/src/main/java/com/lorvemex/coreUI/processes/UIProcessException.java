/*
 * Replacement of the platform's UI process types, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.coreUI.processes;

/**
 * The UI process engine's part of running an action failed.
 */
public class UIProcessException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     */
    public UIProcessException( String message )
    {
        super( message );
    }

    /**
     * @param message the message
     * @param cause the cause
     */
    public UIProcessException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
