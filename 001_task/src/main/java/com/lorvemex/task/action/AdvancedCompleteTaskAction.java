/*
 * Completes a task instance through a TaskManager on behalf of a given user, as a UI process
 * action. execute reads its inputs and validates them. It then builds a TaskManager whose context
 * carries the completing user and attaches an auth provider. It converts the output to an Axiom
 * element if needed and calls advancedComplete. Each failing stage writes an ErrorMessage string
 * and an ErrorDetails entry into the output data and returns the Fail outcome. Success is returned
 * only when every stage passes.
 */
package com.lorvemex.task.action;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.ApplicationProcessException;
import com.lorvemex.core.application.process.ErrorDetails;
import com.lorvemex.core.application.process.IApplicationProcessData;
import com.lorvemex.core.application.process.IApplicationProcessOutcome;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.utilities.XMLBindingUtils;
import com.lorvemex.coreUI.actions.IUIAction;
import com.lorvemex.coreUI.actions.UIActionFunctions;
import com.lorvemex.coreUI.annotations.Input;
import com.lorvemex.coreUI.annotations.Inputs;
import com.lorvemex.coreUI.annotations.Outcomes;
import com.lorvemex.coreUI.annotations.Output;
import com.lorvemex.coreUI.annotations.Outputs;
import com.lorvemex.coreUI.processes.CoreUIOutcomes;
import com.lorvemex.coreUI.processes.UIProcessException;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.TaskException;
import com.lorvemex.task.manager.ITaskManagerContext;
import com.lorvemex.task.manager.TaskManager;
import com.lorvemex.task.manager.TaskManagerContext;
import com.lorvemex.task.util.TaskUtils;

import org.apache.axiom.om.OMElement;

/**
 * TaskOutcome is the only input not marked required; it is passed to advancedComplete exactly as
 * read, so it may be null.
 */
@Inputs(
        {
                @Input(name = "TaskId", type = String.class, required = true),
                @Input(name = "TaskOutput", type = Object.class, required = true),
                @Input(name = "CompletingUserId", type = String.class, required = true),
                @Input(name = "TaskOutcome", type = String.class)
        }
)
@Outputs(
        {
                // Neither output is written on success; every failure path writes both together.
                @Output(name = "ErrorMessage", type = String.class),
                @Output(name = "lorvemex.core.ErrorDetails", type = ErrorDetails.class)
        }
)
@Outcomes(
        {
                "Success", "Fail"
        }
)
public class AdvancedCompleteTaskAction implements IUIAction
{

    private static final long serialVersionUID = 1L;

    /** The logger. */
    private static final Logger logger = Logger.getLogger(AdvancedCompleteTaskAction.class);

    /** {@inheritDoc} */
    public IApplicationProcessOutcome execute(IApplicationProcessData inputData, IApplicationProcessData outputData)
            throws UIProcessException, ApplicationProcessException
    {

        // get the task id from the input data
        String taskInstanceId = (String) UIActionFunctions.getOptionalDataItem(inputData, "TaskId");
        // Read as Object because it may arrive already as an OMElement or as a value that
        // XMLBindingUtils translates below; the required inputs are still checked explicitly
        // rather than trusted to the annotations.
        Object taskOutput = UIActionFunctions.getOptionalDataItem(inputData, "TaskOutput");

        String taskOutcome = (String) UIActionFunctions.getOptionalDataItem(inputData, "TaskOutcome");

        // get the completing user id from the input data
        String completingUserId = (String) UIActionFunctions.getOptionalDataItem(inputData, "CompletingUserId");

        // errorMessage doubles as the failure flag: each stage sets it, and the check that follows
        // returns Fail whenever it is non-null.
        String errorMessage = null;
        String errorMessageId = null;

        // Checks run in order and only the first problem is reported; with both TaskId and
        // CompletingUserId empty, for example, the message names the task instance ID.
        if (StringUtils.isEmpty(taskInstanceId))
        {
            errorMessage = "Cannot complete task without a task instance ID";
            errorMessageId = "ERROR_COMPLETING_TASK_MISSING_TASK_INSTANCE_ID";
        }
        else if (StringUtils.isEmpty(completingUserId))
        {
            errorMessage = "Cannot complete task without a completing user ID";
            errorMessageId = "ERROR_COMPLETING_TASK_MISSING_USER_ID";
        }
        else if (taskOutput == null)
        {
            errorMessage = "Cannot complete task without output data";
            errorMessageId = "ERROR_COMPLETING_TASK_MISSING_OUTPUT_DATA";
        }

        if (errorMessage != null)
        {
            outputData.setData(new ApplicationProcessDataType("ErrorMessage", String.class.getName()), errorMessage);
            // ErrorDetails pairs the message id with the Core/BusinessProcessMessages name,
            // alongside the plain-text ErrorMessage written just above.
            outputData.setData(ErrorDetails.ENTITY_DATA_TYPE, new ErrorDetails("Core/BusinessProcessMessages",
                    errorMessageId));

            return CoreUIOutcomes.FAIL_OUTCOME;
        }

        // get the task manager
        TaskManager tm = new TaskManager();

        // get the task manager context
        ITaskManagerContext tmCtx = new TaskManagerContext();
        // The completing user is set on the context, which is then attached to the manager, so the
        // completion runs under that user.
        tmCtx.setUser(completingUserId);
        tm.setContext(tmCtx);

        // set the auth provider
        try
        {
            // This is the only stage whose failure is logged, and the only one that returns
            // straight from its catch block instead of going through an errorMessage check.
            tm.setAuthProvider(TaskUtils.getAuthProvider());
        }
        catch (IllegalStateFault e)
        {
            logger.log(1000, "Error creating auth provider", e);
            errorMessage = "Error creating auth provider for task manager. Error " + e.getMessage();
            errorMessageId = "ERROR_COMPLETING_TASK_FAILED_TO_CREATE_AUTH_PROVIDER";
            outputData.setData(new ApplicationProcessDataType("ErrorMessage", String.class.getName()),
                    errorMessage);
            outputData.setData(ErrorDetails.ENTITY_DATA_TYPE, new ErrorDetails("Core/BusinessProcessMessages",
                    errorMessageId));
            return CoreUIOutcomes.FAIL_OUTCOME;
        }

        // if the output data is not already of type OMElement we translate it
        if ((taskOutput instanceof OMElement) == false)
        {
            try
            {
                // Any exception here leaves taskOutput unconverted but sets errorMessage, so the
                // check below returns Fail before advancedComplete is reached.
                taskOutput = XMLBindingUtils.translateToAxiom(taskOutput);
            }
            catch (Exception e)
            {
                errorMessage = "Failed to convert task output to axiom. Error " + e.getMessage();
                errorMessageId = "ERROR_COMPLETING_TASK_FAILED_TO_CONVERT_OUTPUT";
            }
        }

        if (errorMessage != null)
        {
            outputData.setData(new ApplicationProcessDataType("ErrorMessage", String.class.getName()), errorMessage);
            outputData.setData(ErrorDetails.ENTITY_DATA_TYPE, new ErrorDetails("Core/BusinessProcessMessages",
                    errorMessageId));
            return CoreUIOutcomes.FAIL_OUTCOME;
        }

        // complete the task
        try
        {
            // A TaskException becomes Fail with the manager's message appended; other exceptions
            // are not caught here and propagate to the caller.
            tm.advancedComplete(taskInstanceId, taskOutput, taskOutcome);
        }
        catch (TaskException e)
        {
            errorMessage = "Error completing task. Error from Task Manager:" + e.getMessage();
            errorMessageId = "ERROR_COMPLETING_TASK";
        }

        if (errorMessage != null)
        {
            outputData.setData(new ApplicationProcessDataType("ErrorMessage", String.class.getName()), errorMessage);
            outputData.setData(ErrorDetails.ENTITY_DATA_TYPE, new ErrorDetails("Core/BusinessProcessMessages",
                    errorMessageId));
            return CoreUIOutcomes.FAIL_OUTCOME;
        }

        // return the success outcome
        return CoreUIOutcomes.SUCCESS_OUTCOME;

    }

}
