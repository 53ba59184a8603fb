/*
 * Replacement of the platform's missing-record exception, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

/**
 * Raised when a record asked for by key is not stored.
 */
public class NoSuchRecordException extends DatabaseException
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** Error code of this exception. */
    public static final String NO_SUCH_RECORD = "NoSuchRecord";

    /**
     * Constructor.
     *
     * @param message
     *            the message
     */
    public NoSuchRecordException(String message)
    {
        super(NO_SUCH_RECORD, message);
    }
}
