/*
 * Replacement of the platform's sign-on types, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.signOn;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;

import java.io.Serializable;

/**
 * The answer to an authorisation request.
 */
public final class AuthorisationResponse implements Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The data type under which an action returns its authorisation response. */
    public static final IApplicationProcessDataType AUTHORISATION_RESPONSE_DATA = new ApplicationProcessDataType(
            "lorvemex.core.auth.AuthorisationResponse", AuthorisationResponse.class.getName() );

    /** The possible results. */
    public enum AuthorisationResult
    {
        /** The principle may do it. */
        SUCCESS,
        /** The principle may not do it. */
        NOT_AUTHORISED,
        /** No such user. */
        UNKNOWN_USER,
        /** The verifier itself did not authenticate. */
        VERIFIER_NOT_AUTHENTICATED,
        /** The check could not be made. */
        INTERNAL_FAILURE
    }

    /** Success. */
    public static final AuthorisationResponse SUCCESS = new AuthorisationResponse( AuthorisationResult.SUCCESS );
    /** Not authorised. */
    public static final AuthorisationResponse NOT_AUTHORISED = new AuthorisationResponse( AuthorisationResult.NOT_AUTHORISED );
    /** Unknown user. */
    public static final AuthorisationResponse UNKNOWN_USER = new AuthorisationResponse( AuthorisationResult.UNKNOWN_USER );
    /** The verifier did not authenticate. */
    public static final AuthorisationResponse VERIFIER_NOT_AUTHENTICATED = new AuthorisationResponse(
            AuthorisationResult.VERIFIER_NOT_AUTHENTICATED );
    /** The check could not be made. */
    public static final AuthorisationResponse INTERNAL_FAILURE = new AuthorisationResponse(
            AuthorisationResult.INTERNAL_FAILURE );

    /** The result. */
    private final AuthorisationResult result;

    /**
     * @param result the result
     */
    private AuthorisationResponse( AuthorisationResult result )
    {
        this.result = result;
    }

    /**
     * @return the result
     */
    public AuthorisationResult getResult()
    {
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        return result.name();
    }
}
