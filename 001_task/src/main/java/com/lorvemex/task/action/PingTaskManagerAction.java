package com.lorvemex.task.action;

import com.lorvemex.core.application.process.ApplicationProcessException;
import com.lorvemex.core.application.process.IApplicationProcessData;
import com.lorvemex.core.application.process.IApplicationProcessOutcome;
import com.lorvemex.core.processConnections.IEndpointReference;
import com.lorvemex.core.processConnections.IProcessConnectionsContext;
import com.lorvemex.core.processConnections.ProcessConnectionsContext;
import com.lorvemex.core.queues.QueueException;
import com.lorvemex.core.queues.connection.IProcessConnectionResolver;
import com.lorvemex.core.queues.connection.ProcessConnectionResolver;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.utilities.WebServicesUtil;
import com.lorvemex.core.webService.WebServiceInvocationException;
import com.lorvemex.core.webService.epr.ISoapHttpEndpoint;
import com.lorvemex.coreUI.actions.IUIAction;
import com.lorvemex.coreUI.annotations.Outcomes;
import com.lorvemex.coreUI.processes.CoreUIOutcomes;
import com.lorvemex.coreUI.processes.UIProcessException;

/**
 * Success when the ping gets a response. Fail when there is no response or the invocation throws.
 * Error when the endpoint cannot be resolved or is not a SOAP HTTP endpoint.
 */
@Outcomes({"Success", "Fail", "Error"})
public class PingTaskManagerAction implements IUIAction
{
    private static final long serialVersionUID = 1L;

    /** The logger. */
    private static final Logger logger = Logger.getLogger(PingTaskManagerAction.class);

    /**
     * Tries to ping the task manager server url which is found from process definitions configuration
     * 
     * @param inputData
     *            The application data available to this instance of the process.
     * @param outputData
     *            The handle to the output application data
     * 
     * @return Success if on ping call TaskManager responds, Fail if it does not, Error if the endpoint
     *         cannot be resolved
     * 
     * @throws UIProcessException
     *             If a CoreUI error occurs during the execution.
     * @throws ApplicationProcessException
     *             If the business logic encounters a problem
     */
    public IApplicationProcessOutcome execute(IApplicationProcessData inputData, IApplicationProcessData outputData) throws UIProcessException, ApplicationProcessException
    {
        // this the task manager configured in process definitions
        String processConnnDefId = PropertyRegistry.getCoreConfigs().getProperty("ProcessConnections.DefinitionId");
        // The resolver context is built from this service device's id and type, taken from the
        // core configuration.
        String serviceDeviceId = PropertyRegistry.getCoreConfigs().getServiceDeviceId();
        String serviceDeviceType = PropertyRegistry.getCoreConfigs().getServiceDeviceType();
        // The connected process and connection point never vary; only the definition id comes from
        // configuration.
        String connectedProcessId = "TaskManager"; // fixed value
        String connectionPointId = "TaskManagerService"; // fixed value
        
        IProcessConnectionsContext context = new ProcessConnectionsContext(serviceDeviceId, serviceDeviceType);
        IProcessConnectionResolver resolver = ProcessConnectionResolver.getInstance(processConnnDefId);
        try
        {
            IEndpointReference ref = resolver.resolveEndpointReference(context, connectedProcessId, connectionPointId);
            // A reference of any other type, including null, falls through to Error rather than
            // Fail.
            if (ref instanceof ISoapHttpEndpoint)
            {
                ISoapHttpEndpoint epr = (ISoapHttpEndpoint) ref;
                try
                {
                    boolean responded = WebServicesUtil.pingWebService(epr, "ping", 30000L);
                    if (responded)
                    {
                        return CoreUIOutcomes.SUCCESS_OUTCOME;
                    }
                    else
                    {
                        return CoreUIOutcomes.FAIL_OUTCOME;
                    }
                }
                catch (WebServiceInvocationException e)
                {
                    // A ping that throws is treated the same as one that gets no response.
                    return CoreUIOutcomes.FAIL_OUTCOME;
                }
            }
        }
        catch (QueueException qe)
        {
            // Only a message is logged, without the exception. The action then falls through to
            // the Error outcome.
            logger.log(1000, "Failed to resolve TaskManager endpoint");
        }
        
        return CoreUIOutcomes.ERROR_OUTCOME;
    }

}
