/*
 * Replacement of the platform's XML exception, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.entities;

import com.lorvemex.core.utilities.XMLException;

/**
 * XML that cannot be read (parsed) into objects.
 */
public class XMLParseException extends XMLException
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     */
    public XMLParseException( String message )
    {
        super( message );
    }

    /**
     * @param message the message
     * @param cause the cause
     */
    public XMLParseException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
