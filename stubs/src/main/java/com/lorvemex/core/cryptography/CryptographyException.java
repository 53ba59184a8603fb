/*
 * Replacement of the platform's cryptography, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.cryptography;

/**
 * A digest could not be made or read.
 */
public class CryptographyException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     * @param cause the cause
     */
    public CryptographyException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
