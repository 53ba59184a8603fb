/*
 * Replacement of the platform's service endpoint reference, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.webService.epr;

import com.lorvemex.core.processConnections.IEndpointReference;

/**
 * The endpoint of a web service.
 */
public interface IServiceEndpointReference extends IEndpointReference
{
    /**
     * @return the namespace of the service's operation elements (empty for none)
     */
    String getNamespace();

    /**
     * @return the namespace of the WSDL binding the endpoint speaks (the SOAP 1.1 or 1.2 binding)
     */
    String getBindingNamespace();
}
