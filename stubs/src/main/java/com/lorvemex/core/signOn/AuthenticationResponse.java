/*
 * Replacement of the platform's sign-on types, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.signOn;

import java.io.Serializable;

/**
 * The answer to an authentication request.
 */
public final class AuthenticationResponse implements Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The possible results. */
    public enum AuthenticationResult
    {
        /** The principle is who they claim to be. */
        SUCCESS,
        /** The password or digest is wrong. */
        INVALID_CREDENTIALS,
        /** No such user. */
        UNKNOWN_USER,
        /** The verifier itself did not authenticate. */
        VERIFIER_NOT_AUTHENTICATED,
        /** The check could not be made. */
        INTERNAL_FAILURE
    }

    /** Success. */
    public static final AuthenticationResponse SUCCESS = new AuthenticationResponse( AuthenticationResult.SUCCESS );
    /** Wrong password or digest. */
    public static final AuthenticationResponse INVALID_CREDENTIALS = new AuthenticationResponse(
            AuthenticationResult.INVALID_CREDENTIALS );
    /** Unknown user. */
    public static final AuthenticationResponse UNKNOWN_USER = new AuthenticationResponse( AuthenticationResult.UNKNOWN_USER );
    /** The verifier did not authenticate. */
    public static final AuthenticationResponse VERIFIER_NOT_AUTHENTICATED = new AuthenticationResponse(
            AuthenticationResult.VERIFIER_NOT_AUTHENTICATED );
    /** The check could not be made. */
    public static final AuthenticationResponse INTERNAL_FAILURE = new AuthenticationResponse(
            AuthenticationResult.INTERNAL_FAILURE );

    /** The result. */
    private final AuthenticationResult result;

    /**
     * @param result the result
     */
    private AuthenticationResponse( AuthenticationResult result )
    {
        this.result = result;
    }

    /**
     * @return the result
     */
    public AuthenticationResult getResult()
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
