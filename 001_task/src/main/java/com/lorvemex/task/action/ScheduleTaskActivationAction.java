/*
 * Looks ahead for tasks due to be activated and hands each one to the TaskActivationController
 * with its activation date. It computes a cutoff of now plus interval plus overlap seconds. It
 * then asks a WSHTaskInstanceServer, running as the Task.SystemUser setting or admin when unset,
 * for tasks to activate before that cutoff. Each returned entry is scheduled. Any exception during
 * listing or scheduling is only logged, and the action still returns Success.
 */
package com.lorvemex.task.action;

import com.lorvemex.core.application.process.ApplicationProcessException;
import com.lorvemex.core.application.process.IApplicationProcessData;
import com.lorvemex.core.application.process.IApplicationProcessOutcome;
import com.lorvemex.core.utilities.DateUtils;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.coreUI.actions.IUIAction;
import com.lorvemex.coreUI.actions.UIActionFunctions;
import com.lorvemex.coreUI.annotations.Input;
import com.lorvemex.coreUI.annotations.Inputs;
import com.lorvemex.coreUI.annotations.Outcomes;
import com.lorvemex.coreUI.processes.CoreUIOutcomes;
import com.lorvemex.coreUI.processes.UIProcessException;
import com.lorvemex.task.manager.TaskActivationController;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;
import com.lorvemex.task.ws.type.server.WSHTaskInstanceServer;

import java.util.Date;
import java.util.Map;

@Inputs(
        {
                // Both inputs are optional and fall back to defaults below; their sum is added to
                // the current time as seconds.
                @Input(name = "lorvemex.task.ActivationLoadInterval", type = Integer.class),
                @Input(name = "lorvemex.task.ActivationLoadOverlap", type = Integer.class)
        })
@Outcomes("Success")
public class ScheduleTaskActivationAction implements IUIAction
{

    private static final long serialVersionUID = 1L;

    /** The logger. */
    private static Logger logger = Logger.getLogger(ScheduleTaskActivationAction.class);

    /** {@inheritDoc} */
    public IApplicationProcessOutcome execute(IApplicationProcessData inputData, IApplicationProcessData outputData)
            throws UIProcessException, ApplicationProcessException
    {
        // Get the load parameters with defaults
        // Interval for loading tasks
        Integer interval = (Integer) UIActionFunctions.getOptionalDataItem(inputData,
                "lorvemex.task.ActivationLoadInterval");
        if (interval == null)
        {
            interval = 60;
        }
        // Overlap for loading tasks
        Integer overlap = (Integer) UIActionFunctions.getOptionalDataItem(inputData,
                "lorvemex.task.ActivationLoadOverlap");
        // With both defaults the cutoff computed below is now plus 60 + 2 = 62 seconds.
        if (overlap == null)
        {
            overlap = 2;
        }

        // Calculate the date
        Date activateBefore = DateUtils.addSeconds(DateUtils.getNow(), interval + overlap);

        // Retrieve the tasks to activate
        IWSHTaskInstanceServer taskServer = new WSHTaskInstanceServer(PropertyRegistry.getCoreConfigs().getProperty(
                "Task.SystemUser", "admin"));

        // A failure partway through the loop leaves the earlier tasks scheduled and skips the
        // rest, with only a log entry to show it.
        try
        {
            Map<String, Date> tasksToActivate = taskServer.listTasksToActivate(activateBefore);

            // Schedule the tasks
            for (String taskId : tasksToActivate.keySet())
            {
                // The map's value for each task id is the activation date passed to the
                // controller, one call per entry.
                TaskActivationController.getInstance().scheduleForActivation(taskId, tasksToActivate.get(taskId));
            }
        }
        catch (Exception e)
        {
            logger.log(1000, "Error in scheduling task for activation!!", e);
        }

        // Return success
        return CoreUIOutcomes.SUCCESS_OUTCOME;
    }
}
