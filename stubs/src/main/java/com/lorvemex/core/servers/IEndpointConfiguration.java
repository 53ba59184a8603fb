/*
 * Replacement of the platform's endpoint configuration, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.servers;

import com.lorvemex.core.processConnections.IEndpointReference;
import com.lorvemex.core.webService.epr.IServiceEndpointReference;

import java.util.List;

/**
 * The endpoints one service is reached at, one per binding.
 */
public interface IEndpointConfiguration
{
    /**
     * @return the endpoints (the live list)
     */
    List<IEndpointReference> getEndpointReference();

    /**
     * @param bindingNamespace a WSDL binding namespace
     * @return the endpoint of that binding, or null
     */
    IServiceEndpointReference getEndpointReference( String bindingNamespace );

    /**
     * @return the binding namespace to use first, or null
     */
    String getPreferedBinding();
}
