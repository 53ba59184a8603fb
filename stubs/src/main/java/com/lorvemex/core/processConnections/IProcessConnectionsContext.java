/*
 * Replacement of the platform's process connections context, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.processConnections;

/**
 * The device on whose behalf a process connection is resolved.
 */
public interface IProcessConnectionsContext
{
    /**
     * @return the id of the service device
     */
    String getServiceDeviceId();
}
