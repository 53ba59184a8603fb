/*
 * Replacement of the platform's XML exception, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.utilities;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the exceptions that are bound to XML: the message is bound as the element
 * <code>message</code> of each subclass's element.
 */
@XmlTransient
public class XMLException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The message, bound to XML so that it survives marshalling. */
    @XmlElement(name = "message")
    private String faultMessage;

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
        this.faultMessage = message;
    }

    /**
     * @param message the message
     * @param cause the cause
     */
    public XMLException( String message, Throwable cause )
    {
        super( message, cause );
        this.faultMessage = message;
    }

    /**
     * @return the message, also when the exception was read from XML
     */
    @Override
    public String getMessage()
    {
        return faultMessage != null ? faultMessage : super.getMessage();
    }
}
