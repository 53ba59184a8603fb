/*
 * Replacement of the platform's XML exception, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.entities;

import com.lorvemex.core.utilities.XMLException;

/**
 * XML that cannot be written (serialised) from objects.
 */
public class XMLSerializationException extends XMLException
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     * @param cause the cause
     */
    public XMLSerializationException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
