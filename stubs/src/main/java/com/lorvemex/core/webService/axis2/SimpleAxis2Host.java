/*
 * Replacement of the platform's web service host, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.webService.axis2;

import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.coreUI.processes.UIActionRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.Parameter;
import org.apache.axis2.engine.ListenerManager;

/**
 * Runs an Axis2 repository (<code>conf/axis2.xml</code> and <code>services/</code>) in Axis2's
 * <code>SimpleHTTPServer</code>, the HTTP transport receiver that axis2.xml names.
 */
public final class SimpleAxis2Host
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger( SimpleAxis2Host.class );

    /**
     * Hidden constructor.
     */
    private SimpleAxis2Host()
    {
    }

    /**
     * Starts the server of a repository at the port of the core setting <code>Server.Port</code>; it runs until
     * the JVM ends. Its console plays the UI process engine: each line <code>&lt;action class&gt; name=value ...</code>
     * runs that action through {@link UIActionRunner} in this JVM, where the task module, its listeners and its
     * controllers live (a value may hold spaces, such as an XML element with its namespace declarations).
     * @param args the repository folder
     * @throws Exception when the server cannot start
     */
    public static void main( String[] args ) throws Exception
    {
        if ( args.length != 1 )
        {
            System.err.println( "Usage: SimpleAxis2Host <Axis2 repository folder>" );
            System.exit( 1 );
        }
        int port = Integer.parseInt( PropertyRegistry.getCoreConfigs().getProperty( "Server.Port", "8080" ).trim() );
        start( args[0], port );
        BufferedReader console = new BufferedReader( new InputStreamReader( System.in ) );
        for ( String line = console.readLine(); line != null; line = console.readLine() )
        {
            if ( !line.trim().isEmpty() )
            {
                UIActionRunner.runAndPrint( line.trim().split( "\\s+(?=[\\w.]+=(?!\"))" ) );
            }
        }
    }

    /**
     * Starts the HTTP receiver of a repository.
     * @param repository the repository folder
     * @param port the port to listen on
     * @return the running configuration; {@link ConfigurationContext#terminate()} stops it
     * @throws AxisFault when the repository cannot be deployed
     */
    public static ConfigurationContext start( String repository, int port ) throws AxisFault
    {
        ConfigurationContext context = ConfigurationContextFactory.createConfigurationContextFromFileSystem(
            repository, new File( repository, "conf/axis2.xml" ).getPath() );
        context.getAxisConfiguration().getTransportIn( "http" ).addParameter(
            new Parameter( "port", String.valueOf( port ) ) );
        ListenerManager listeners = new ListenerManager();
        listeners.init( context );
        listeners.start();
        logger.log( 600, "Axis2 repository " + new File( repository ).getAbsolutePath() + " listening on port " + port );
        return context;
    }
}
