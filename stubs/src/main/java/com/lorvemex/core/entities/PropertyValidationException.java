/*
 * Replacement of the platform's property validation exception, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.entities;

/**
 * Raised when a value given to an entity property is not valid.
 */
public class PropertyValidationException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The property name. */
    private final String propertyName;

    /** The refused value. */
    private final transient Object value;

    /** The error code. */
    private final String errorCode;

    /**
     * Constructor.
     *
     * @param propertyName
     *            the property
     * @param value
     *            the refused value
     * @param errorCode
     *            the error code
     * @param message
     *            the message
     */
    public PropertyValidationException(String propertyName, Object value, String errorCode, String message)
    {
        super(message);
        this.propertyName = propertyName;
        this.value = value;
        this.errorCode = errorCode;
    }
}
