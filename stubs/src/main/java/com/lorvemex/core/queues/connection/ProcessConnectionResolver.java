/*
 * Replacement of the platform's process connection resolver, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.queues.connection;

import com.lorvemex.core.processConnections.IEndpointReference;
import com.lorvemex.core.processConnections.IProcessConnectionsContext;
import com.lorvemex.core.processConnections.ProcessConnectionsContext;
import com.lorvemex.core.queues.QueueException;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.webService.epr.SoapHttpEndpoint;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves a connected process and connection point to a SOAP over HTTP endpoint from the core settings
 * <code>ProcessConnections.&lt;definition&gt;.&lt;process&gt;.&lt;point&gt;.Address</code> (optional
 * <code>.Namespace</code> and <code>.SOAPVersion</code>); <code>${Key}</code> in a value is replaced by the
 * setting <code>Key</code>.
 */
public class ProcessConnectionResolver implements IProcessConnectionResolver
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger( ProcessConnectionResolver.class );
    /** A reference to another setting. */
    private static final Pattern REFERENCE = Pattern.compile( "\\$\\{([^}]+)\\}" );
    /** The process connections definition. */
    private final String definitionId;

    /**
     * @param definitionId the process connections definition
     */
    protected ProcessConnectionResolver( String definitionId )
    {
        this.definitionId = definitionId;
    }

    /**
     * @param definitionId the process connections definition
     * @return the resolver of that definition
     */
    public static IProcessConnectionResolver getInstance( String definitionId )
    {
        return new ProcessConnectionResolver( definitionId );
    }

    /**
     * Resolves an endpoint for a device.
     * @param definitionId the process connections definition
     * @param connectedProcessId the connected process
     * @param connectionPointId the connection point
     * @param serviceDeviceId the id of the device asking
     * @param serviceDeviceType the type of the device asking
     * @param hostId the host asking (not needed to resolve)
     * @return the endpoint
     * @throws QueueException when the connection is not configured
     */
    public static IEndpointReference resolveEndpoint( String definitionId, String connectedProcessId,
        String connectionPointId, String serviceDeviceId, String serviceDeviceType, String hostId ) throws QueueException
    {
        return getInstance( definitionId ).resolveEndpointReference(
            new ProcessConnectionsContext( serviceDeviceId, serviceDeviceType ), connectedProcessId, connectionPointId );
    }

    @Override
    public IEndpointReference resolveEndpointReference( IProcessConnectionsContext context, String connectedProcessId,
        String connectionPointId ) throws QueueException
    {
        String prefix = "ProcessConnections." + definitionId + "." + connectedProcessId + "." + connectionPointId + ".";
        Properties settings = PropertyRegistry.getCoreConfigs();
        String address = expand( settings, settings.getProperty( prefix + "Address" ) );
        if ( definitionId == null || address == null )
        {
            throw new QueueException( "No process connection " + prefix + "Address in the core settings" );
        }
        SoapHttpEndpoint endpoint = new SoapHttpEndpoint( address, expand( settings, settings.getProperty( prefix
            + "Namespace" ) ) );
        String soapVersion = settings.getProperty( prefix + "SOAPVersion" );
        if ( soapVersion != null )
        {
            endpoint.setSOAPVersionURI( soapVersion.trim() );
        }
        logger.log( 300, "Resolved " + connectedProcessId + "/" + connectionPointId + " for device "
            + ( context == null ? null : context.getServiceDeviceId() ) + " to " + address );
        return endpoint;
    }

    /**
     * @param settings the settings
     * @param value a value, or null
     * @return the value with each <code>${Key}</code> replaced by that setting
     */
    private static String expand( Properties settings, String value )
    {
        if ( value == null )
        {
            return null;
        }
        Matcher m = REFERENCE.matcher( value.trim() );
        StringBuffer sb = new StringBuffer();
        while ( m.find() )
        {
            m.appendReplacement( sb, Matcher.quoteReplacement( settings.getProperty( m.group( 1 ), "" ).trim() ) );
        }
        m.appendTail( sb );
        return sb.toString();
    }
}
