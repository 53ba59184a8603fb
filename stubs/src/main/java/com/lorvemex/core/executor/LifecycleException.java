/*
 * Replacement of the platform's lifecycle support, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.executor;

/**
 * A service could not change its lifecycle state.
 */
public class LifecycleException extends Exception
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
}
