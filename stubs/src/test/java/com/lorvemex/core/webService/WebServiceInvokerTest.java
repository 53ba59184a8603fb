package com.lorvemex.core.webService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.utilities.WebServicesUtil;
import com.lorvemex.core.webService.axis2.SimpleAxis2Host;
import com.lorvemex.core.webService.epr.SoapHttpEndpoint;
import com.lorvemex.core.webService.epr.WebServiceConstants;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.ws.WebFault;

import org.apache.axis2.context.ConfigurationContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SOAP over HTTP through a real Axis2 SimpleHTTPServer: a test service behind the generic receiver, called by the
 * invoker.
 */
public class WebServiceInvokerTest
{
    /** The running server. */
    private static ConfigurationContext server;
    /** The test service's endpoint. */
    private static SoapHttpEndpoint endpoint;

    /** The test service. */
    public static class EchoService
    {
        /** @param text a text @return the text */
        public String echo( String text )
        {
            return text;
        }

        /** @param why a reason @throws RefusedFault always */
        public void refuse( String why ) throws RefusedFault
        {
            throw new RefusedFault( why );
        }

        /** Answers. */
        public void ping()
        {
        }
    }

    /** A declared fault. */
    @WebFault( name = "refusedFault", targetNamespace = "urn:test" )
    public static class RefusedFault extends Exception
    {
        /** serialVersionUID */
        private static final long serialVersionUID = 1L;

        /** @param message the message */
        public RefusedFault( String message )
        {
            super( message );
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        int port;
        try ( ServerSocket socket = new ServerSocket( 0 ) )
        {
            port = socket.getLocalPort();
        }
        String repository = new File( WebServiceInvokerTest.class.getResource( "/axis2/conf/axis2.xml" ).toURI() )
            .getParentFile().getParent();
        server = SimpleAxis2Host.start( repository, port );
        endpoint = new SoapHttpEndpoint( "http://localhost:" + port + "/axis2/services/Echo", "urn:test" );
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.terminate();
    }

    @Test
    public void answersWithHeaders() throws Exception
    {
        Object[] result = call( "echo", "hello" );
        assertArrayEquals( new Object[] { "hello" }, result );
        assertEquals( 0, call( "echo", (Object) null ).length );
    }

    @Test
    public void faultNamesItsElement() throws Exception
    {
        try
        {
            call( "refuse", "no" );
            fail( "no fault" );
        }
        catch ( WebServiceInvocationException e )
        {
            assertEquals( new QName( "urn:test", "refusedFault" ), e.getFaultData().getFaultName() );
            assertEquals( "no", e.getMessage() );
        }
    }

    @Test
    public void ping() throws Exception
    {
        assertTrue( WebServicesUtil.pingWebService( endpoint, "ping", 10000L ) );
        try
        {
            WebServicesUtil.pingWebService( new SoapHttpEndpoint( "http://localhost:1/axis2/services/Echo", null ), "ping",
                2000L );
            fail( "no failure" );
        }
        catch ( WebServiceInvocationException e )
        {
            assertEquals( null, e.getFaultData() );
        }
    }

    /**
     * @param operation the operation
     * @param args its arguments
     * @return the results of a call that sends the security and i18n headers
     * @throws WebServiceInvocationException on a fault
     */
    private static Object[] call( String operation, Object... args ) throws WebServiceInvocationException
    {
        return new CachingOptimisedWsdl11EprWsifServiceInvoker().invokeInputOutputSync( null, endpoint, operation, args,
            null, false, WebServiceConstants.BindingMnemonic.SOAP_HTTP.transportUri, Arrays.asList(
                AxiomUtils.createSecurityHeaderWithDigest( "alice", "digest", endpoint.getSOAPVersionURI() ),
                AxiomUtils.createI18nHeader( Locale.UK, null ) ) );
    }
}
