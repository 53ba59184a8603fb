/*
 * Replacement of the platform's locked-by-user exception, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

/**
 * Raised when a record is locked by another user. It is not a DatabaseException.
 */
public class LockedByUserException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public LockedByUserException()
    {
        super("The record is locked by another user.");
    }
}
