/*
 * Replacement of the platform's web service invoker, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.webService;

import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.XMLBindingUtils;
import com.lorvemex.core.webService.epr.ISoapHttpEndpoint;
import com.lorvemex.core.webService.epr.IServiceEndpointReference;
import com.lorvemex.core.webService.epr.WebServiceConstants;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Definition;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPFault;
import org.apache.axiom.soap.SOAPFaultDetail;

/**
 * Calls a web service in SOAP over HTTP: the body holds <code>&lt;operation&gt;</code> in the endpoint's
 * namespace with one element per argument in order ({@link XMLBindingUtils#translateToAxiom}); the answer's
 * <code>&lt;operationResponse&gt;</code> children are the results. A SOAP fault, whatever the HTTP status, is
 * thrown as a {@link WebServiceInvocationException} whose {@link WSFaultData} names the detail's element.
 */
public class OptimisedWsdl11EprWsifServiceInvoker implements IWebServiceInvoker<Definition, IServiceEndpointReference>
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger( OptimisedWsdl11EprWsifServiceInvoker.class );
    /** How long to wait for a connection or an answer, in milliseconds. */
    private static final int TIMEOUT = 120000;

    /**
     * Calls an operation without SOAP headers.
     * @param definition the service description (may be null: the endpoint is enough)
     * @param endpoint the endpoint
     * @param operation the operation name
     * @param args the arguments in order (null for none)
     * @param classLoader the class loader for the answer's types (null: the current one)
     * @param oneWay true when the answer's content is not wanted (a fault still is thrown)
     * @param bindingUri the WSDL binding namespace
     * @return the answer's values in order; empty when there is none
     * @throws WebServiceInvocationException on a fault or when the call fails
     */
    public Object[] invokeInputOutputSync( Definition definition, IServiceEndpointReference endpoint, String operation,
        Object[] args, ClassLoader classLoader, boolean oneWay, String bindingUri ) throws WebServiceInvocationException
    {
        return invokeInputOutputSync( definition, endpoint, operation, args, classLoader, oneWay, bindingUri, null );
    }

    @Override
    public Object[] invokeInputOutputSync( Definition definition, IServiceEndpointReference endpoint, String operation,
        Object[] args, ClassLoader classLoader, boolean oneWay, String bindingUri, List<?> soapHeaders )
        throws WebServiceInvocationException
    {
        if ( endpoint == null )
        {
            throw new WebServiceInvocationException( "No endpoint to call " + operation + " on" );
        }
        if ( bindingUri != null && !bindingUri.startsWith( "http://schemas.xmlsoap.org/wsdl/soap" ) )
        {
            throw new WebServiceInvocationException( "Binding " + bindingUri + " is not SOAP" );
        }
        SOAPFactory factory = factory( endpoint );
        SOAPEnvelope request = factory.getDefaultEnvelope();
        if ( soapHeaders != null )
        {
            for ( Object header : soapHeaders )
            {
                request.getHeader().addChild( factory.createSOAPHeaderBlock( (OMElement) header ) );
            }
        }
        OMElement body = factory.createOMElement( new QName( endpoint.getNamespace(), operation ) );
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        try
        {
            if ( classLoader != null )
            {
                Thread.currentThread().setContextClassLoader( classLoader );
            }
            for ( Object arg : args == null ? new Object[0] : args )
            {
                body.addChild( XMLBindingUtils.translateToAxiom( arg ) );
            }
            request.getBody().addChild( body );
            SOAPEnvelope answer = send( endpoint, request, TIMEOUT );
            OMElement response = answer.getBody().getFirstElement();
            List<Object> results = new ArrayList<Object>();
            for ( Iterator<OMElement> it = response == null || oneWay ? null : response.getChildElements(); it != null
                && it.hasNext(); )
            {
                OMElement result = it.next();
                try
                {
                    results.add( XMLBindingUtils.translateToJAXB( result ) );
                }
                catch ( XMLParseException e )
                {
                    results.add( result );
                }
            }
            return results.toArray();
        }
        catch ( WebServiceInvocationException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new WebServiceInvocationException( "Calling " + operation + " on " + endpoint.getAddress() + " failed: "
                + e.getMessage(), e );
        }
        finally
        {
            Thread.currentThread().setContextClassLoader( previous );
        }
    }

    /**
     * Posts an envelope and reads the answer.
     * @param endpoint the endpoint
     * @param request the envelope
     * @param timeoutMillis how long to wait for a connection and for the answer
     * @return the answer, fully read
     * @throws WebServiceInvocationException when the answer is a fault, or no SOAP answer comes
     */
    public SOAPEnvelope send( IServiceEndpointReference endpoint, SOAPEnvelope request, long timeoutMillis )
        throws WebServiceInvocationException
    {
        boolean soap12 = WebServiceConstants.SOAP12_ENVELOPE_URI.equals( request.getNamespaceURI() );
        SOAPEnvelope answer;
        try
        {
            HttpURLConnection con = (HttpURLConnection) getURL( endpoint ).openConnection();
            con.setConnectTimeout( (int) timeoutMillis );
            con.setReadTimeout( (int) timeoutMillis );
            con.setDoOutput( true );
            con.setRequestMethod( "POST" );
            con.setRequestProperty( "Connection", "close" );
            con.setRequestProperty( "Content-Type", soap12 ? "application/soap+xml; charset=UTF-8" : "text/xml; charset=UTF-8" );
            if ( !soap12 )
            {
                con.setRequestProperty( "SOAPAction", "\"\"" );
            }
            try ( OutputStream out = con.getOutputStream() )
            {
                request.serialize( out );
            }
            int status = con.getResponseCode();
            try ( InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream() )
            {
                if ( in == null )
                {
                    throw new WebServiceInvocationException( "HTTP " + status + " without content from " + endpoint );
                }
                answer = OMXMLBuilderFactory.createSOAPModelBuilder( in, charset( con.getContentType() ) ).getSOAPEnvelope();
                answer.build();
            }
            logger.log( 300, "HTTP " + status + " from " + endpoint );
        }
        catch ( WebServiceInvocationException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new WebServiceInvocationException( "No SOAP answer from " + endpoint + ": " + e, e );
        }
        if ( answer.hasFault() )
        {
            throw faultException( answer.getBody().getFault() );
        }
        return answer;
    }

    /**
     * @param endpoint an endpoint
     * @return its HTTP address
     * @throws MalformedURLException when the address is no URL
     */
    protected URL getURL( IServiceEndpointReference endpoint ) throws MalformedURLException
    {
        return new URL( endpoint.getAddress() );
    }

    /**
     * @param endpoint an endpoint
     * @return the SOAP factory of its version
     */
    private static SOAPFactory factory( IServiceEndpointReference endpoint )
    {
        boolean soap12 = endpoint instanceof ISoapHttpEndpoint
            && WebServiceConstants.SOAP12_ENVELOPE_URI.equals( ( (ISoapHttpEndpoint) endpoint ).getSOAPVersionURI() );
        return soap12 ? OMAbstractFactory.getSOAP12Factory() : OMAbstractFactory.getSOAP11Factory();
    }

    /**
     * @param contentType a content type, or null
     * @return its charset, UTF-8 when none
     */
    private static String charset( String contentType )
    {
        int i = contentType == null ? -1 : contentType.toLowerCase().indexOf( "charset=" );
        return i < 0 ? "UTF-8" : contentType.substring( i + 8 ).split( ";" )[0].replace( "\"", "" ).trim();
    }

    /**
     * @param fault a SOAP fault
     * @return the exception telling it, named by the detail's element
     */
    private static WebServiceInvocationException faultException( SOAPFault fault )
    {
        SOAPFaultDetail detail = fault.getDetail();
        OMElement entry = detail == null ? null : detail.getFirstElement();
        String reason = fault.getReason() == null ? null : fault.getReason().getFaultReasonText( null );
        if ( reason == null && fault.getReason() != null )
        {
            reason = fault.getReason().getText();
        }
        WSFaultData data = new WSFaultData( entry == null ? null : entry.getQName(), reason, entry );
        return new WebServiceInvocationException( reason, data, null );
    }
}
