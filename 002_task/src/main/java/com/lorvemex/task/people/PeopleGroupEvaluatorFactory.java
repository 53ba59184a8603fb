package com.lorvemex.task.people;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.processConnections.IEndpointReference;
import com.lorvemex.core.queues.QueueException;
import com.lorvemex.core.queues.connection.ProcessConnectionResolver;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.IEndpointConfiguration;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.webService.OptimisedWsdl11EprWsifServiceInvoker;
import com.lorvemex.core.webService.WebServiceInvocationException;
import com.lorvemex.core.webService.epr.IServiceEndpointReference;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;

import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * This class acts only as a factory for resolving Logical People Group evaluators and 
 * also contains no state itself so is threadsafe.
 */
public class PeopleGroupEvaluatorFactory
{

    /**
     * Created eagerly. The factory has no instance fields, so one instance serves all threads.
     */
    private static final PeopleGroupEvaluatorFactory instance = new PeopleGroupEvaluatorFactory();

    private static Logger logger   = Logger.getLogger(PeopleGroupEvaluatorFactory.class);

    /**
     * @return a singleton instance of this class.
     */
    public static PeopleGroupEvaluatorFactory getInstance()
    {
        return instance;
    }

    private PeopleGroupEvaluatorFactory()
    {
    }

    /**
     * Returns a people group evaluator based on an EPR resolved through one of the following:-
     * <ul>
     * <li>A connected producing process (and connection reference) stored in the database for
     *     the specified people group</li>
     * <li>An endpoint configuration stored in the database for the specified people group</li>
     * <li>A default connected process "PeopleGroupEvaluator" with the people group's local
     *     name as the connection point</li>
     * </ul>
     * <p>If none of the above finds an EPR, a {@link #NullEvaluator} is created and
     * returned, allowing the object graph to be minimally constructed but potentially not
     * doing what is expected.  Application checks will need to be made to determine if 
     * the object returned is a functional evaluator or a dummy.
     */
    public IPeopleGroupEvaluator getEvaluator(QName evaluatorName)
    {
        // Determine the target endpoint to use.
        IEndpointReference epr = resolveEPR(evaluatorName);

        // If the resolved EPR is valid, return the evaluator proxy, which invokes the
        // Web Service Operation 'evaluate'.
        if( epr != null && (epr instanceof IServiceEndpointReference) )
        {
            // Only a service EPR can be called through the WSIF invoker. Any other EPR type falls
            // through to the NullEvaluator.
            return new LogicalPeopleEvaluatorProxy(evaluatorName, (IServiceEndpointReference)epr);
        }
        else
        {
            // If no valid EPR was resolved based on the parameter passed, then log the problem
            // and return a Null evaluator.
            if( epr == null )
                logger.log(1000, "Failed to find a valid endpoint reference for LPG evaluator : " + evaluatorName);
            // Never returns null, and a non-service EPR reaches here without a log entry. Callers
            // can compare getName() with NullEvaluator.EVALUATOR_NAME to detect the dummy.
            return new NullEvaluator();
        }
    }

    /**
     * Attempts to persist a people group name and associated endpoint config so that
     * subsequent calls to {@link #getEvaluator} can obtain the configuration details.
     * The caller must ensure the EPCs Namespace, Service and Port point to a deployed
     * people evaluator web service.
     * 
     * @param evaluatorName
     * @param endpointConfig
     */
    public void registerEvaluator(QName evaluatorName, IEndpointConfiguration endpointConfig)
    {
        // Every failure is only logged, so callers cannot tell whether the save worked.
        try
        {
            saveEvaluatorConfig(evaluatorName, endpointConfig);
        }
        catch(Exception e)
        {
            logger.log(1000, "Failed to save people group config in database.", e);
        }
    }

    /**
     * Attempts to read the entry for the specified evaluator and returns true if it is known. 
     * Behaviour is minimal in that no attempt is made to verify if the entry is valid.
     */
    public boolean isKnownEvaluator(QName evaluatorName)
    {

        IDataAccessSession session = null;
        boolean newSession = false;

        try
        {
            // Reuses the caller's session if one is open. Only a session opened here is closed in
            // finally.
            if( DataAccessContext.isSessionOpen() )
                session = DataAccessContext.getCurrentSession();
            else
            {
                session = DataAccessContext.openSession();
                newSession = true;
            }

            IPeopleGroupEvaluatorConfigServer server = (IPeopleGroupEvaluatorConfigServer)EntityServerProxy
                    .getServer(PeopleGroupEvaluatorConfig.ENTITY_QNAME);
            // Checks only that a row with this key exists. The row's endpoint settings are not
            // examined.
            return server.checkExists(new PeopleGroupEvaluatorConfigKey(evaluatorName));

        }
        catch(Exception e)
        {
            // Any failure, including a missing server, yields false. The exception itself is not
            // logged.
            logger.log(300, "Error getting config for people group evaluator '"+evaluatorName+"'");
        }
        finally
        {
            try
            {
                if( newSession )
                {
                    session.close();
                }
            }
            catch( DatabaseException e )
            {
            }
        }

        return false;
    }

    /*
     * Attempts to resolve and endpoint reference for the specified name, using (in order
     * of preference):-
     * <ul>
     * <li>remote connection reference to a producing process;</li>
     * <li>EndpointConfiguration that directly specifies the EPR to invoke;</li>
     * <li>default EPR (if no others can be found)</li> 
     * </ul>
     */
    private IEndpointReference resolveEPR(QName evaluatorName)
    {
        IDataAccessSession session = null;
        IEndpointReference procEpr = null;
        IEndpointReference defaultEpr = null;
        boolean newSession = false;

        try
        {
            if (DataAccessContext.isSessionOpen())
                session = DataAccessContext.getCurrentSession();
            else
            {
                session = DataAccessContext.openSession();
                newSession = true;
            }

            IPeopleGroupEvaluatorConfigServer server = (IPeopleGroupEvaluatorConfigServer) EntityServerProxy
                    .getServer(PeopleGroupEvaluatorConfig.ENTITY_QNAME);

            // A missing row throws NoSuchRecordException, which is handled below by trying the
            // default connection.
            IPeopleGroupEvaluatorConfig config = (IPeopleGroupEvaluatorConfig) server
                    .load(new PeopleGroupEvaluatorConfigKey(evaluatorName), LockType.READ_LOCK);

            // If the evaluator has a connected process and connection point reference combination 
            // stored, then lookup the process via the Process Connections subsystem and get an EPR
            // for the LPG evaluator port.
            if( StringUtils.notEmpty(config.getConnectedProcessId()) && StringUtils.notEmpty(config.getConnectionPointId()) )
            {
                // Lookup the process conection...
                procEpr = resolveEPR(config.getConnectedProcessId(), config.getConnectionPointId());
                // If we successfully found the process, return immediately.
                if( procEpr != null )
                {
                    return procEpr;
                }
                // Otherwise fall through to the endpoint configuration or default.
            }
            
            // If the field endpointConfig is blank, then try the default connected process
            // "PeopleGroupEvaluator" with the people group's local name as the connection point.
            if( config.getEndpointConfig() == null || config.getEndpointConfig().getEndpointReference().isEmpty() )
            {
                defaultEpr = resolveEPR("PeopleGroupEvaluator", evaluatorName.getLocalPart());
                // If we've successfully defaulted the EPR then return immediately as there
                // is no configuration to read.
                if( defaultEpr != null )
                    return defaultEpr;
                // With no endpoint config and no default, this returns null, so getEvaluator logs
                // and hands back a NullEvaluator.
                return null;
            }

            // If we get here then an entry for the EPR has been found in the table.
            IEndpointConfiguration epc = config.getEndpointConfig();
            
            // Tries the preferred binding first. If that yields nothing, it uses the first listed
            // reference, which the check above guarantees exists.
            IServiceEndpointReference epr = null;
            if( epc != null )
            {
                // Attempt to use the preferred binding first
                if( epc.getPreferedBinding() != null )
                    epr = epc.getEndpointReference(epc.getPreferedBinding());

                // If no preferred binding, just use the first available binding
                if( epr == null && epc.getEndpointReference().size() > 0 )
                    epr = (IServiceEndpointReference) epc.getEndpointReference().get(0);
            }
            
            // If get(0) is not a service EPR, the cast fails and the general catch below turns
            // that into null.
            return epr;
        }
        catch( NoSuchRecordException e )
        {
            // if we can't find an entry for the people group, then attempt to create a configuration
            // via defaults and return it.
            defaultEpr = resolveEPR("PeopleGroupEvaluator", evaluatorName.getLocalPart());
            // If we've successfully defaulted the EPR then return immediately as there
            // is no configuration to read.
            if( defaultEpr != null )
                return defaultEpr;
            // Reached only when no config row exists and the default connection also fails.
            logger.log(300, "Error getting config for people group evaluator '"+evaluatorName+"'");
        }
        catch( Exception e )
        {
            // Any other failure, such as a missing server or a database error, skips the default
            // lookup and returns null.
            logger.log(300, "Error getting config for people group evaluator '"+evaluatorName+"'");
        }
        finally
        {
            try
            {
                // Close errors are ignored, so they cannot replace a value already returned from
                // the try block.
                if( newSession )
                {
                    session.close();
                }
            }
            catch( DatabaseException e )
            {
            }
        }

        return null;
    }

    /**
     * Attempts to resolve the process represented by the specified combination of parameters
     * and, if it is found will return an EPR that can be used to dispatch to a people group
     * evaluator sitting on a remote system.
     * 
     * @param connectedProcessId
     * @param connectionPointId
     */
    private IEndpointReference resolveEPR(String connectedProcessId, String connectionPointId)
    {
        try
        {
            // The connection definition id comes from the ProcessConnections.DefinitionId core
            // property. The "PeopleGroupEvaluator" argument is the same for every lookup.
            String serviceDeviceType = PropertyRegistry.getCoreConfigs().getServiceDeviceType();
            return ProcessConnectionResolver.resolveEndpoint(PropertyRegistry.getCoreConfigs().getProperty("ProcessConnections.DefinitionId"), 
                                                      connectedProcessId, 
                                                      connectionPointId, 
                                                      "PeopleGroupEvaluator",
                                                      serviceDeviceType,
                                                      null);
        }
        catch(QueueException e)
        {
            logger.log(800, "Failed to resolve Endpoint Reference for Conn.Process="+connectedProcessId+
                                                                                                    ", Conn.Point="+connectionPointId);
            // Returns null instead of throwing, so the caller can fall back to the endpoint config
            // or the default.
            return null;
        }
    }

    /*
     * Stores a mapping between a people group and endpoint configuration that will point
     * at a web service that implements logic for converting any arbitrary people group into the
     * users that comprise that group. 
     */
    private void saveEvaluatorConfig(QName peopleGroupName, IEndpointConfiguration epc) throws PropertyValidationException,
            DatabaseException, UnknownServerException
    {
        IDataAccessSession session = null;
        boolean newSession = false;

        try
        {
            if( DataAccessContext.isSessionOpen() )
                session = DataAccessContext.getCurrentSession();
            else
            {
                session = DataAccessContext.openSession();
                newSession = true;
            }
            IPeopleGroupEvaluatorConfigServer server = (IPeopleGroupEvaluatorConfigServer)EntityServerProxy
                    .getServer(PeopleGroupEvaluatorConfig.ENTITY_QNAME);

            // Create a new entry for the evaluator config.
            IPeopleGroupEvaluatorConfig config = new PeopleGroupEvaluatorConfig();

            // Set the endpoint config and save the entity.
            config.setEndpointConfig(epc);
            // Only the endpoint config and the key are set. Name, description, connection ids and
            // timestamp stay null.
            config.setPeopleGroupName(peopleGroupName);
            // Exceptions propagate to registerEvaluator, which logs them. The session is still
            // closed in finally.
            server.save(config);
        }
        finally
        {
            try
            {
                if( newSession )
                {
                    session.close();
                }
            }
            catch( DatabaseException e )
            {
            }
        }
    }

    /*
     * Private implementation class that acts as a wrapper for a proxy that automatically dispatches
     * calls to 'evaluate' to an EPR resolved as a WSIF web service endpoint.
     */
    private class LogicalPeopleEvaluatorProxy implements IPeopleGroupEvaluator
    {
        
        /**
         * Both fields are set once in the constructor and never reassigned.
         */
        IServiceEndpointReference epr;
        
        QName evaluatorName;

        public LogicalPeopleEvaluatorProxy(QName evaluatorName, IServiceEndpointReference epr)
        {
            this.evaluatorName = evaluatorName;
            this.epr = epr;
        }
        
        public TOrganisationalEntity evaluate(Map<String, Object> query) throws PeopleGroupException
        {
            // A new invoker is created per call, so nothing is shared between concurrent
            // evaluations.
            OptimisedWsdl11EprWsifServiceInvoker invoker = new OptimisedWsdl11EprWsifServiceInvoker();
            try
            {
                // Sends the query map as the single argument of the 'evaluate' operation. It uses
                // the thread's context class loader and the EPR's binding namespace.
                Object[] result = invoker.invokeInputOutputSync(null,
                                                                epr, 
                                                                "evaluate", 
                                                                new Object[] {query}, 
                                                                Thread.currentThread().getContextClassLoader(), 
                                                                false,
                                                                epr.getBindingNamespace());

                // Exactly one result is expected. Any other count, or a non-entity value, yields
                // an empty entity rather than an error.
                if (result != null && result.length == 1) 
                {
                    Object resultObj = result[0];
                    if (resultObj instanceof JAXBElement) 
                    {
                        // The result may come wrapped in a JAXBElement, so it is unwrapped before
                        // the type check.
                        resultObj = ((JAXBElement)resultObj).getValue();
                    }
                
                    if (resultObj instanceof TOrganisationalEntity) 
                    {
                        return (TOrganisationalEntity)resultObj;
                    }
                }
                return new TOrganizationalEntityImpl();
            }
            catch(WebServiceInvocationException e)
            {
                // Only invocation failures become PeopleGroupException. Runtime exceptions pass
                // through unchanged.
                throw new PeopleGroupException("Unexpected exception while invoking people group evaluator", e);
            }
        }

        public QName getName()
        {
            return this.evaluatorName;
        }
        
    }
    
}
