/*
 * Replacement of the platform's expression exception, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml.el;

/**
 * An expression that cannot be resolved.
 */
public class ExpressionResolverException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     */
    public ExpressionResolverException( String message )
    {
        super( message );
    }

    /**
     * @param message the message
     * @param cause the cause
     */
    public ExpressionResolverException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
