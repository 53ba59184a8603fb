/*
 * Replacement of the platform's web service invocation exception, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.webService;

/**
 * A web service call failed: the service answered a fault (see {@link #getFaultData()}) or could not be
 * reached or understood.
 */
public class WebServiceInvocationException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** The fault the service answered, or null. */
    private final WSFaultData faultData;

    /**
     * @param message the message
     */
    public WebServiceInvocationException( String message )
    {
        this( message, null, null );
    }

    /**
     * @param message the message
     * @param cause the cause
     */
    public WebServiceInvocationException( String message, Throwable cause )
    {
        this( message, null, cause );
    }

    /**
     * @param message the message
     * @param faultData the fault the service answered
     * @param cause the cause, or null
     */
    public WebServiceInvocationException( String message, WSFaultData faultData, Throwable cause )
    {
        super( message, cause );
        this.faultData = faultData;
    }

    /**
     * @return the fault the service answered, or null
     */
    public WSFaultData getFaultData()
    {
        return faultData;
    }
}
