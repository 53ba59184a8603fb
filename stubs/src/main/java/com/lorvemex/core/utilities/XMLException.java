/*
 * Replacement of the platform's XML exception, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.utilities;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the exceptions that are bound to XML.
 */
@XmlTransient
public class XMLException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public XMLException()
    {
    }

    /**
     * @param message the message
     */
    public XMLException( String message )
    {
        super( message );
    }

    /**
     * @param message the message
     * @param cause the cause
     */
    public XMLException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
