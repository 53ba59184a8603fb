/*
 * Replacement of the platform's web service helpers, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.utilities;

import com.lorvemex.core.webService.OptimisedWsdl11EprWsifServiceInvoker;
import com.lorvemex.core.webService.WebServiceInvocationException;
import com.lorvemex.core.webService.epr.ISoapHttpEndpoint;
import com.lorvemex.core.webService.epr.WebServiceConstants;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;

/**
 * Web service helpers.
 */
public final class WebServicesUtil
{
    /**
     * Hidden constructor.
     */
    private WebServicesUtil()
    {
    }

    /**
     * Calls an operation without arguments and headers.
     * @param endpoint the service's endpoint
     * @param operation the operation, e.g. <code>ping</code>
     * @param timeoutMillis how long to wait
     * @return true when the service answers without a fault, false when it answers a fault
     * @throws WebServiceInvocationException when no SOAP answer comes
     */
    public static boolean pingWebService( ISoapHttpEndpoint endpoint, String operation, long timeoutMillis )
        throws WebServiceInvocationException
    {
        SOAPFactory factory = WebServiceConstants.SOAP12_ENVELOPE_URI.equals( endpoint.getSOAPVersionURI() )
            ? OMAbstractFactory.getSOAP12Factory() : OMAbstractFactory.getSOAP11Factory();
        SOAPEnvelope request = factory.getDefaultEnvelope();
        request.getBody().addChild( factory.createOMElement( new QName( endpoint.getNamespace(), operation ) ) );
        try
        {
            new OptimisedWsdl11EprWsifServiceInvoker().send( endpoint, request, timeoutMillis );
            return true;
        }
        catch ( WebServiceInvocationException e )
        {
            if ( e.getFaultData() == null )
            {
                throw e;
            }
            return false;
        }
    }
}
