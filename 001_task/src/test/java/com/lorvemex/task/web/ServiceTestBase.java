package com.lorvemex.task.web;

import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.webService.axis2.SimpleAxis2Host;
import com.lorvemex.core.webService.epr.SoapHttpEndpoint;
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
import java.util.Locale;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.context.ConfigurationContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Base of the service tests: runs the module's Axis2 repository in a SimpleHTTPServer on a free loopback port, once
 * per test class, over the shipped data home and an in-memory database; calls it as a client
 * ({@link #manager(String)}) or with plain SOAP ({@link #soap(String, String, String, String...)}).
 */
public abstract class ServiceTestBase
{
    /** The namespace of the shipped definition. */
    protected static final String NS = "http://www.lorvemex.com/task/examples";
    /** The shipped task. */
    protected static final QName APPROVE_ORDER = new QName( NS, "ApproveOrder" );
    /** The shipped notification. */
    protected static final QName ORDER_APPROVED = new QName( NS, "OrderApproved" );
    /** The namespace of the service's operation elements. */
    protected static final String API_NS = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803";

    /** The service address. */
    protected static String address;
    /** The running server. */
    private static ConfigurationContext server;

    /**
     * Starts the server over the shipped data home with an in-memory database of its own.
     * @throws Exception on failure
     */
    @BeforeClass
    public static void startServer() throws Exception
    {
        File home = new File( "../data" );
        System.setProperty( PropertyRegistry.DATA_HOME_PROPERTY, new File( home, "core.properties" ).isFile() ? home.getPath() : "data" );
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
