/*
 * Combines TaskManager operations into compound task actions for the current user. The complete
 * methods check their arguments, then call the task manager in a fixed order, such as delegate or
 * claim, then start, then complete. The claim and release methods change the task and then return
 * a fresh task list. The class also lists reserved tasks filtered by replacement users and decides
 * whether a user may act on a task. All state lives in the wrapped TaskManager, whose context
 * supplies the current user. No step here undoes an earlier one when a later call throws.
 */
package com.lorvemex.task.manager;

import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.task.GenericHumanRole;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.RecipientNotAllowed;
import com.lorvemex.task.manager.message.ITaskList;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.TUserList;
import com.lorvemex.task.ws.def.impl.ObjectFactory;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

public class CustomTaskManager
{
    private static final Logger logger = Logger.getLogger(TaskManager.class);

    private TaskManager taskManager;

    /**
     * Every operation delegates to this task manager and reads the current user from its context.
     */
    protected CustomTaskManager(TaskManager taskManager)
    {
        this.taskManager = taskManager;
    }

    /**
     * Delegates the task to the current user, then starts and completes it.
     */
    protected void delegateStartAndComplete(String identifier, String fromUser, Object outputData)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
    {
        // Both ids and the output data are checked before any call that changes the task, so a
        // rejected request leaves the task as it was.
        if (StringUtils.isEmpty(identifier) || StringUtils.isEmpty(fromUser))
        {
            throw new IllegalArgumentFault("taskId = '" + identifier + ", fromUser= '" + fromUser
                    + "' are invalid for delegateStartAndComplete operation");
        }

        if (outputData == null)
        {
            throw new IllegalArgumentFault("Cannot complete task without output data");
        }

        // The delegation target is an organisational entity listing exactly one user, the caller
        // taken from the task manager context.
        String user = taskManager.getContext().getUser();
        TOrganizationalEntityImpl orgEntity = new TOrganizationalEntityImpl();
        TUserList users = new TUserlistImpl();
        users.getUser().add(user);
        orgEntity.setUsers(users);
        try
        {

            // Delegating first makes the current user the recipient, so the start and complete
            // calls that follow are made by that user.
            taskManager.delegate(identifier, new ObjectFactory().createOrganizationalEntity(orgEntity));
            taskManager.start(identifier);
            taskManager.complete(identifier, outputData);
        }
        catch (RecipientNotAllowed e)
        {
            // Logged and reported to the caller, since the task has not been completed.
            logger.log(1000, "Unexpected fault for tasks!!", e);
            throw new IllegalArgumentFault("Recipient not allowed for delegateStartAndComplete on task '" + identifier
                    + "': " + e.getMessage());
        }
    }
    
    /**
     * Claims the task for the current user, then starts and completes it with outputData; no
     * delegation is done, so the task must be claimable by the caller.
     */
    protected void claimStartAndComplete(String identifier, Object outputData)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
    {
        if (StringUtils.isEmpty(identifier))
        {
            throw new IllegalArgumentFault("taskId = '" + identifier + ", fromUser= '" + identifier
                    + "' are invalid for delegateStartAndComplete operation");
        }

        if (outputData == null)
        {
            throw new IllegalArgumentFault("Cannot complete task without output data");
        }

        taskManager.claim(identifier);
        taskManager.start(identifier);
        taskManager.complete(identifier, outputData);
        
    }
    
    /**
     * Skips both claim and delegation, so it only succeeds when start accepts the caller for the
     * task in its current state.
     */
    protected void startAndComplete(String identifier, Object outputData)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
    {
        if (StringUtils.isEmpty(identifier))
        {
            throw new IllegalArgumentFault("taskId = '" + identifier + ", fromUser= '" + identifier
                    + "' are invalid for delegateStartAndComplete operation");
        }

        if (outputData == null)
        {
            throw new IllegalArgumentFault("Cannot complete task without output data");
        }

        taskManager.start(identifier);
        taskManager.complete(identifier, outputData);
        
    }

    /**
     * Lists up to maxTasks reserved tasks in the potential owner role for taskType and groupPath.
     * Each reassigned user is kept only when isValidReplacement(contextUser, user) returns
     * SUCCESS; for example, with [a, b] where only b passes, the task manager receives [b]. A null
     * list becomes an empty list.
     */
    protected List<JAXBElement<TTaskAbstractImpl>> getReservedTaskAbstracts( String taskType, int maxTasks,
            String groupPath, List<String> reassignedUser) throws IllegalArgumentFault, IllegalStateFault
    {
        List<String> validReassignedUsers = new ArrayList<String>();
        String contextUser = taskManager.getContext().getUser();
        if (reassignedUser != null)
        {
            for (String user : reassignedUser)
            {
                AuthorisationResponse resp = taskManager.getAuthProvider().isValidReplacement(contextUser, user);
                if (AuthorisationResponse.AuthorisationResult.SUCCESS == resp.getResult())
                {
                    validReassignedUsers.add(user);
                }
            }
        }
        // The status filter holds a single value, RESERVED.
        List<JAXBElement<TStatus>> status = new ArrayList<JAXBElement<TStatus>>();
        status.add(new com.lorvemex.task.ws.type.impl.ObjectFactory().createStatus(TStatus.RESERVED));
        return taskManager.getMyTaskAbstracts(taskType, GenericHumanRole.POTENTIAL_OWNER.specString, validReassignedUsers,
                null, status, null, null, maxTasks, groupPath);
    }

    /**
     * Checks run in a fixed order and the first match returns true: actual owner equals userId,
     * userId is among the potential owners, userId is among the business administrators, userId
     * passes the replacement check against the actual owner. An empty userId or an unknown task
     * gives false.
     */
    protected boolean canPerform(String identifier, String userId) throws IllegalArgumentFault
    {
        if(StringUtils.isEmpty(userId)){
            return false;
        }
        
        JAXBElement<TTaskImpl> task = taskManager.getTask(identifier);
        // A missing task gives a null instance, which the else branch handles by returning false.
        TTaskImpl taskInstance = task == null ? null : task.getValue();
        if (task != null)
        {
            if(taskInstance.getActualOwner()!=null)
            {
                if(taskInstance.getActualOwner().equals(userId))
                {
                    return true;
                }
            }
            if(TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(), userId, taskManager.getAuthProvider())){
                return true;
            }
            if(TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), userId, taskManager.getAuthProvider())){
                return true;
            }
            // check delegate permissions => if the user is a valid replacement for the actual owner, then the task is qualified
            if (taskManager.getAuthProvider().isValidReplacement(userId, taskInstance.getActualOwner())
                    .getResult() == AuthorisationResponse.AuthorisationResult.SUCCESS)
            {
                return true; 
            }
            
            return false;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Claims the task first, so the returned list, built from criteria, parameterCriteria and
     * configuration, already reflects the claim; a failed claim throws before any list is built.
     */
    protected ITaskList claimAndListTasks(String identifier, IListCriteria criteria,
            IListCriteria parameterCriteria, Map<String, Object> configuration) throws IllegalArgumentFault,
            IllegalStateFault, IllegalAccessFault{
        if (StringUtils.isEmpty(identifier))
        {
            throw new IllegalArgumentFault("Given task identifier : "+identifier + " is invalid");
        }
        taskManager.claim(identifier);
        return taskManager.listTasks(criteria, parameterCriteria, configuration);        
    }
    
    /**
     * Releases the task before listing, so the returned list already reflects the release; a
     * failed release throws before any list is built.
     */
    protected ITaskList releaseAndListTasks(String identifier, IListCriteria criteria,
            IListCriteria parameterCriteria, Map<String, Object> configuration) throws IllegalArgumentFault,
            IllegalStateFault, IllegalAccessFault{
        if (StringUtils.isEmpty(identifier))
        {
            throw new IllegalArgumentFault("Given task identifier : "+identifier + " is invalid");
        }
        taskManager.release(identifier);
        return taskManager.listTasks(criteria, parameterCriteria, configuration);        
    }
}
