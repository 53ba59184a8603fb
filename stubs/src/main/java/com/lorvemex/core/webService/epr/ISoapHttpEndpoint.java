/*
 * Replacement of the platform's SOAP over HTTP endpoint, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.webService.epr;

/**
 * The endpoint of a web service spoken to in SOAP over HTTP.
 */
public interface ISoapHttpEndpoint extends IServiceEndpointReference
{
    /**
     * @return the SOAP envelope namespace (SOAP 1.1 or 1.2)
     */
    String getSOAPVersionURI();
}
