/*
 * Replacement of the platform's database exception, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database;

/**
 * A failure of the persistence layer, with an error code such as <code>FailedToLoad</code>,
 * <code>FailedToInsert</code>, <code>NoSuchRecord</code> or <code>ObjectAlreadyExists</code>.
 */
public class DatabaseException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** Error code of a database failure with no more precise code. */
    public static final String DATABASE_ERROR = "DatabaseError";

    /** The error code. */
    private final String errorCode;

    /**
     * Constructor with the generic error code.
     */
    public DatabaseException()
    {
        this(DATABASE_ERROR, "Database error");
    }

    /**
     * Constructor.
     *
     * @param errorCode
     *            the error code, also used as the message
     */
    public DatabaseException(String errorCode)
    {
        this(errorCode, errorCode);
    }

    /**
     * Constructor.
     *
     * @param errorCode
     *            the error code
     * @param message
     *            the message
     */
    public DatabaseException(String errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Constructor.
     *
     * @param errorCode
     *            the error code
     * @param message
     *            the message
     * @param cause
     *            the cause
     */
    public DatabaseException(String errorCode, String message, Throwable cause)
    {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * Constructor wrapping a cause, with the generic error code.
     *
     * @param cause
     *            the cause
     */
    public DatabaseException(Throwable cause)
    {
        this(DATABASE_ERROR, String.valueOf(cause.getMessage()), cause);
    }

    /**
     * @return the error code
     */
    public String getErrorCode()
    {
        return errorCode;
    }
}
