/*
 * Replacement of the platform's process connections context, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.processConnections;

/**
 * The device on whose behalf a process connection is resolved.
 */
public class ProcessConnectionsContext implements IProcessConnectionsContext
{
    /** The id of the service device. */
    private final String serviceDeviceId;
    /** The type of the service device. */
    private final String serviceDeviceType;

    /**
     * @param serviceDeviceId the id of the service device
     * @param serviceDeviceType the type of the service device
     */
    public ProcessConnectionsContext( String serviceDeviceId, String serviceDeviceType )
    {
        this.serviceDeviceId = serviceDeviceId;
        this.serviceDeviceType = serviceDeviceType;
    }

    @Override
    public String getServiceDeviceId()
    {
        return serviceDeviceId;
    }
}
