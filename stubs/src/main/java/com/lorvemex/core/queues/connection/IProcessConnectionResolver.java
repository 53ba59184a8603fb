/*
 * Replacement of the platform's process connection resolver, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.queues.connection;

import com.lorvemex.core.processConnections.IEndpointReference;
import com.lorvemex.core.processConnections.IProcessConnectionsContext;
import com.lorvemex.core.queues.QueueException;

/**
 * Maps a connected process and one of its connection points to an endpoint.
 */
public interface IProcessConnectionResolver
{
    /**
     * @param context the device on whose behalf the connection is resolved
     * @param connectedProcessId the connected process
     * @param connectionPointId the connection point of that process
     * @return the endpoint
     * @throws QueueException when the connection is not configured
     */
    IEndpointReference resolveEndpointReference( IProcessConnectionsContext context, String connectedProcessId,
        String connectionPointId ) throws QueueException;
}
