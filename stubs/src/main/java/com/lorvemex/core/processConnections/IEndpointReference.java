/*
 * Replacement of the platform's endpoint reference, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.processConnections;

import java.io.Serializable;

/**
 * Where a connected process is reached.
 */
public interface IEndpointReference extends Serializable
{
    /**
     * @return the address of the endpoint
     */
    String getAddress();
}
