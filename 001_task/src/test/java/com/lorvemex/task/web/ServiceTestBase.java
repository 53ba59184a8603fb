package com.lorvemex.task.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.webService.OptimisedWsdl11EprWsifServiceInvoker;
import com.lorvemex.core.webService.WebServiceInvocationException;
import com.lorvemex.core.webService.axis2.SimpleAxis2Host;
import com.lorvemex.core.webService.epr.SoapHttpEndpoint;
import com.lorvemex.core.webService.epr.WebServiceConstants;
import com.lorvemex.task.manager.ITaskManager;
import com.lorvemex.task.manager.TaskManagerFactory;
import com.lorvemex.task.util.TaskUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Stream;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.context.ConfigurationContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Base of the service tests: runs the module's Axis2 repository in a SimpleHTTPServer on a free loopback port, once
 * per test class, over a copy of the shipped data home and an in-memory database; calls it as a client
 * ({@link #manager(String)}, {@link #call(String, String, Object...)}) or with plain SOAP
 * ({@link #soap(String, String, String, String...)}).
 */
public abstract class ServiceTestBase
{
    /** The namespace of the shipped definition. */
    protected static final String NS = "http://www.lorvemex.com/task/examples";
    /** The shipped task. */
    protected static final QName APPROVE_ORDER = new QName( NS, "ApproveOrder" );
    /** The shipped notification. */
    protected static final QName ORDER_APPROVED = new QName( NS, "OrderApproved" );
    /** The namespace of Tests.htd: SoloReview (owner alice: RESERVED), LaterReview (activated after an hour: CREATED). */
    protected static final String TEST_NS = "http://www.lorvemex.com/task/tests";
    /** The namespace of the service's operation elements. */
    protected static final String API_NS = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803";

    /** The service address. */
    protected static String address;
    /** The running server. */
    private static ConfigurationContext server;

    /**
     * Starts the server over a temporary copy of the shipped data home (with the test definitions of Tests.htd, Tests.wsdl and Tests.properties) and
     * an in-memory database of its own.
     * @throws Exception on failure
     */
    @BeforeClass
    public static void startServer() throws Exception
    {
        Path shipped = Paths.get( new File( "../data/core.properties" ).isFile() ? "../data" : "data" );
        Path home = Files.createTempDirectory( "dataHome" );
        try ( Stream<Path> files = Files.walk( shipped ) )
        {
            for ( Path file : (Iterable<Path>) files.filter( f -> Files.isRegularFile( f ) && !shipped.relativize( f ).startsWith( "db" ) )::iterator )
            {
                Files.createDirectories( home.resolve( shipped.relativize( file ) ).getParent() );
                Files.copy( file, home.resolve( shipped.relativize( file ) ) );
            }
        }
        Files.createDirectories( home.resolve( "Task/Tests" ) );
        for ( String name : new String[] { "Tests.htd", "Tests.wsdl", "Tests.properties" } )
        {
            Files.copy( ServiceTestBase.class.getResourceAsStream( name ), home.resolve( "Task/Tests/" + name ) );
        }
        System.setProperty( PropertyRegistry.DATA_HOME_PROPERTY, home.toString() );
        System.setProperty( "lorvemex.database.url", "jdbc:h2:mem:service" + System.nanoTime() + ";DB_CLOSE_DELAY=-1" );
        int port;
        try ( ServerSocket socket = new ServerSocket( 0 ) )
        {
            port = socket.getLocalPort();
        }
        PropertyRegistry.getCoreConfigs().setProperty( "Server.Port", String.valueOf( port ) );
        File repository = new File( "src/main/axis2" );
        server = SimpleAxis2Host.start( ( repository.isDirectory() ? repository : new File( "001_task/src/main/axis2" ) ).getPath(), port );
        address = "http://localhost:" + port + "/axis2/services/TaskManager";
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        server.terminate();
    }

    /**
     * @param user a shipped user (password: the name in lower case)
     * @return a client task manager of the user, signed with the user's password digest
     * @throws Exception on failure
     */
    protected static ITaskManager manager( String user ) throws Exception
    {
        return manager( user, TaskUtils.getAuthProvider().validateAndGetUserPasswordDigest( user, user.toLowerCase() ) );
    }

    /**
     * @param user a user
     * @param token the token sent as the password digest
     * @return a client task manager
     * @throws Exception on failure
     */
    protected static ITaskManager manager( String user, String token ) throws Exception
    {
        return TaskManagerFactory.getInstance().getTaskManager( user, token, () -> Locale.UK,
            new SoapHttpEndpoint( address, API_NS ), false );
    }

    /**
     * Calls an operation through the platform's invoker (for operations the client interface lacks).
     * @param user a shipped user, signed as by {@link #manager(String)}
     * @param operation the operation
     * @param args its arguments
     * @return the first result, or null for none
     * @throws WebServiceInvocationException on a fault (its fault data names the fault element)
     * @throws Exception on other failures
     */
    protected static Object call( String user, String operation, Object... args ) throws Exception
    {
        SoapHttpEndpoint endpoint = new SoapHttpEndpoint( address, API_NS );
        Object[] result = new OptimisedWsdl11EprWsifServiceInvoker().invokeInputOutputSync( null, endpoint, operation, args, null,
            false, WebServiceConstants.BindingMnemonic.SOAP_HTTP.transportUri, Arrays.asList( AxiomUtils.createSecurityHeaderWithDigest(
                user, TaskUtils.getAuthProvider().validateAndGetUserPasswordDigest( user, user.toLowerCase() ), endpoint.getSOAPVersionURI() ) ) );
        return result.length == 0 ? null : result[0];
    }

    /** A call that may fail. */
    protected interface Call
    {
        /** @throws Exception on failure */
        void run() throws Exception;
    }

    /**
     * Asserts that a call is refused with a fault of a type.
     * @param fault the fault type
     * @param call the call
     * @throws Exception when the call throws another exception
     */
    protected static void assertRefused( Class<? extends Exception> fault, Call call ) throws Exception
    {
        try
        {
            call.run();
        }
        catch ( Exception e )
        {
            if ( fault.isInstance( e ) )
            {
                return;
            }
            throw e;
        }
        fail( "no " + fault.getSimpleName() );
    }

    /**
     * Asserts that {@link #call(String, String, Object...)} gives the named fault.
     * @param faultName the local name of the fault element, e.g. illegalStateFault
     * @param user the user
     * @param operation the operation
     * @param args its arguments
     * @throws Exception on another failure
     */
    protected static void assertFault( String faultName, String user, String operation, Object... args ) throws Exception
    {
        try
        {
            call( user, operation, args );
            fail( operation + " passed" );
        }
        catch ( WebServiceInvocationException e )
        {
            assertEquals( faultName, e.getFaultData() == null ? e.getMessage() : e.getFaultData().getFaultName().getLocalPart() );
        }
    }

    /**
     * @param orderId the order id
     * @param priority the order's priority
     * @return the input of the shipped task
     * @throws Exception on failure
     */
    protected static OMElement order( String orderId, int priority ) throws Exception
    {
        return AxiomUtils.createOMElement( "<ord:order xmlns:ord=\"http://www.lorvemex.com/task/examples/order\"><ord:orderId>"
            + orderId + "</ord:orderId><ord:priority>" + priority + "</ord:priority></ord:order>" );
    }

    /**
     * @param text a text
     * @return the argument XML of a string
     */
    protected static String str( String text )
    {
        return "<xb:value xmlns:xb=\"http://www.lorvemex.com/core/xmlbinding\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xsi:type=\"xs:string\">" + text + "</xb:value>";
    }

    /**
     * @param answer an answer envelope's text
     * @return the local name of its fault detail element, a colon and the fault string; null when not a fault
     */
    protected static String fault( String answer )
    {
        return answer.contains( "Fault>" )
            ? answer.replaceAll( "(?s).*<faultstring>([^<]*)</faultstring>.*?<detail><([^: >/]*:)?([^ >/]*).*", "$3: $1" ) : null;
    }

    /**
     * Posts a plain SOAP 1.1 request.
     * @param user the user of the security header (with a plain-text password), or null for no header
     * @param password the password
     * @param operation the operation
     * @param args the arguments' XML, in order
     * @return the answer's envelope text, whatever the HTTP status
     * @throws Exception on failure
     */
    protected static String soap( String user, String password, String operation, String... args ) throws Exception
    {
        StringBuilder xml = new StringBuilder( "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Header>" );
        if ( user != null )
        {
            xml.append( "<wsse:Security xmlns:wsse=\"" ).append( AxiomUtils.WSSE_NS ).append( "\" soapenv:mustUnderstand=\"1\">" )
                .append( "<wsse:UsernameToken><wsse:Username>" ).append( user ).append( "</wsse:Username><wsse:Password>" )
                .append( password ).append( "</wsse:Password></wsse:UsernameToken></wsse:Security>" );
        }
        xml.append( "</soapenv:Header><soapenv:Body><api:" ).append( operation ).append( " xmlns:api=\"" ).append( API_NS ).append( "\">" );
        for ( String arg : args )
        {
            xml.append( arg );
        }
        xml.append( "</api:" ).append( operation ).append( "></soapenv:Body></soapenv:Envelope>" );
        HttpURLConnection connection = (HttpURLConnection) new URL( address ).openConnection();
        connection.setDoOutput( true );
        connection.setRequestProperty( "Content-Type", "text/xml; charset=UTF-8" );
        connection.setRequestProperty( "SOAPAction", "\"urn:" + operation + "\"" );
        try ( OutputStream out = connection.getOutputStream() )
        {
            out.write( xml.toString().getBytes( StandardCharsets.UTF_8 ) );
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try ( InputStream stream = in )
        {
            stream.transferTo( answer );
        }
        return answer.toString( "UTF-8" );
    }
}
