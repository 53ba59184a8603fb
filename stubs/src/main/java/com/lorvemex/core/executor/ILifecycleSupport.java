/*
 * Replacement of the platform's lifecycle support, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.executor;

/**
 * A service with a lifecycle: init, start, stop, destroy, in that order.
 */
public interface ILifecycleSupport
{
    /**
     * Prepares the service.
     * @throws LifecycleException when it cannot be prepared
     */
    void init() throws LifecycleException;

    /**
     * Starts the service.
     * @throws LifecycleException when it cannot start
     */
    void start() throws LifecycleException;

    /**
     * Stops the service.
     * @throws LifecycleException when it cannot stop
     */
    void stop() throws LifecycleException;

    /**
     * Releases what the service holds.
     * @throws LifecycleException when it cannot release it
     */
    void destroy() throws LifecycleException;
}
