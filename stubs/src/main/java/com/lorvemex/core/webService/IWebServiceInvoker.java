/*
 * Replacement of the platform's web service invoker, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.webService;

import java.util.List;

/**
 * Calls a request-response operation of a web service.
 * @param <D> the service description type
 * @param <E> the endpoint type
 */
public interface IWebServiceInvoker<D, E>
{
    /**
     * Calls an operation with SOAP headers.
     * @param definition the service description (may be null: the endpoint is enough)
     * @param endpoint the endpoint
     * @param operation the operation name
     * @param args the arguments in order (null for none)
     * @param classLoader the class loader for the answer's types (null: the current one)
     * @param oneWay true when the answer's content is not wanted (a fault still is thrown)
     * @param bindingUri the WSDL binding namespace
     * @param soapHeaders the header elements (OMElement) to send, or null
     * @return the answer's values in order; empty when there is none
     * @throws WebServiceInvocationException on a fault or when the call fails
     */
    Object[] invokeInputOutputSync( D definition, E endpoint, String operation, Object[] args, ClassLoader classLoader,
        boolean oneWay, String bindingUri, List<?> soapHeaders ) throws WebServiceInvocationException;
}
