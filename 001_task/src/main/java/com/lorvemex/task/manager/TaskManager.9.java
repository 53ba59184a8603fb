package com.lorvemex.task.manager;

import com.lorvemex.commonUI.stats.UpdateStatsAction;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.list.PagedArrayList;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.task.ITaskSummary;
import com.lorvemex.task.ITaskSummaryKey;
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.deadline.TaskDeadlineController;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.TaskException;
import com.lorvemex.task.fault.UnknownTaskException;
import com.lorvemex.task.listener.TaskStatusChangeEvent;
import com.lorvemex.task.manager.message.ITaskList;
import com.lorvemex.task.manager.message.TaskList;
import com.lorvemex.task.manager.message.TaskListElement;
import com.lorvemex.task.registry.TaskRegistry;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.IPresentationData;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TPresentationElements;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * This class represents the Task Manager.
 * 
 * This is the default implementation of the ITaskManager interface.
 * 
 */
public class TaskManager implements ITaskManager
{
    // 1) Logger to be used by this class.
    private static Logger logger = Logger.getLogger(TaskManager.class.getName());
    
    // 2) Holds the reference for task manager context.
    private ITaskManagerContext context = null;
    
    /**
     * advancedComplete dereferences this in the replacement check, so it must be assigned before
     * that method reaches that step.
     */
    private AuthProvider authProvider = null;

    /**
     * The combined claim, delegate and start-and-complete operations are forwarded to this helper.
     * It is built with this manager during construction.
     */
    private CustomTaskManager customTaskManager = new CustomTaskManager(this);

    /**
     * This is a public interface operation and this is a public operation of a  "human task interface". 
     * This operation locates the task based on the taskIdentifier and obtains the application workflow id 
     * from the presentationElement element of the task deployment descriptor. 
     * 
     */
    public String getApplicationWorkflowId(String taskIdentifier) throws IllegalArgumentFault
    {
        QName taskName = null;
        
        try {
            // An IllegalArgumentFault raised while resolving the task passes through unchanged.
            // Only UnknownTaskException is rewrapped, and taskName is still null in that message
            // if the failure came before it was read.
            JAXBElement<TTaskImpl> aTaskEl  = getTaskInfo(taskIdentifier);
            
            TTaskImpl aTask =  aTaskEl.getValue();
            taskName = aTask.getName();
            THumanInteractions tHI = TaskRegistry.getInstance().getHumanInteractionsForTask(taskName);
            
            com.lorvemex.task.ws.def.TTask task = TaskUtils.getTaskDef(tHI, taskName);
            IPresentationData presentationData = null;
            if (task != null) {
                TPresentationElements el = task.getPresentationElements();
                if (el != null) {
                    List any = el.getAny();
                    if (any != null) {
                        Iterator it = any.iterator();
                        while (it.hasNext()) {
                            Object obj = it.next();
                            // Only the first IPresentationData in the list is used. Any later
                            // entries are ignored.
                            if (obj instanceof IPresentationData) {
                                presentationData = (IPresentationData)obj;
                                break;
                            }
                        } //end while
                    } //end if

                } //end if
            } //end if
            // A task without presentation data returns null rather than failing. Callers must
            // handle a null workflow id.
            if (presentationData == null) {
                // This is not determined for the task definition.
                return null;
            } //end if
                
            String pAppWfId = presentationData.getApplicationWorkflowId();
            
            if (pAppWfId != null) pAppWfId = pAppWfId.trim();
            // Trimming first keeps leading spaces from hiding the "${" marker. The expression name
            // is taken by dropping the first two characters and the last one, so "${appId}"
            // (length 8) becomes substring(2, 7), which is "appId". The final character is dropped
            // whatever it is, so a closing "}" is expected.
            if (pAppWfId != null && pAppWfId.startsWith("${")) {
                
                // task and its presentation elements are non-null here, because presentationData
                // could only be found through them.
                pAppWfId = TaskUtils.evaluatePresentationParameter(tHI, task.getPresentationElements().getPresentationParameters(), 
                            taskName, taskIdentifier, null, pAppWfId.substring(2, pAppWfId.length()-1), this);
            } //end if
           
            return pAppWfId;
            
        } catch (IllegalArgumentFault f) {
            
            throw f;
            
        }  catch (UnknownTaskException e) {
            
            throw new IllegalArgumentFault("Couldn't find the definition for task with id '" + taskIdentifier +
                    "', name '" + taskName + "'");
            
        }
    }
    
    /**
     * This implementation of the getApplicationWorkflowId is different to the published getApplicationWorkflowId so that task Data can be passed since task Id may not be available.
     * If task id is available, the public interface operation should be used.
     * 
     */
    public String getApplicationWorkflowId(QName taskName, Object taskData) throws IllegalArgumentFault
    {
        
        try {
            
            THumanInteractions tHI = TaskRegistry.getInstance().getHumanInteractionsForTask(taskName);
            
            com.lorvemex.task.ws.def.TTask task = TaskUtils.getTaskDef(tHI, taskName);
            IPresentationData presentationData = null;
            if (task != null) {
                TPresentationElements el = task.getPresentationElements();
                if (el != null) {
                    List any = el.getAny();
                    if (any != null) {
                        Iterator it = any.iterator();
                        while (it.hasNext()) {
                            Object obj = it.next();
                            if (obj instanceof IPresentationData) {
                                presentationData = (IPresentationData)obj;
                                break;
                            }
                        } //end while
                    } //end if

                } //end if
            } //end if
            if (presentationData == null) {
                // This is not determined for the task definition.
                return null;
            } //end if
                
            String pAppWfId = presentationData.getApplicationWorkflowId();
            
            if (pAppWfId != null) pAppWfId = pAppWfId.trim();
            if (pAppWfId != null && pAppWfId.startsWith("${")) {
                
                // There is no task id on this path, so the expression is resolved from taskData
                // alone.
                pAppWfId = TaskUtils.evaluatePresentationParameter(tHI, task.getPresentationElements().getPresentationParameters(), 
                            taskName, null, taskData, pAppWfId.substring(2, pAppWfId.length()-1), this);
            } //end if
            
           
            return pAppWfId;
            
        }  catch (UnknownTaskException e) {
            
            throw new IllegalArgumentFault("Couldn't find the definition for task " + taskName +
                    "'");
            
        }
    }
    
    /**
     * This implementation of the getApplicationWorkflowId is different to the published getApplicationWorkflowId so that task Data can be passed since task Id may not be available.
     * If task id is available, the public interface operation should be used. Unlike public interface method which tries to locate the taskdefinition itself, this method already has reference
     * which would more efficient to be passed rather than resolve again.
     * 
     */
    private String getApplicationWorkflowId(QName qname, THumanInteractions tHI, TPresentationElements pEl, Object taskData)
    {
        
        IPresentationData presentationData = null;
        if (pEl != null) {
            List any = pEl.getAny();
            if (any != null) {
                Iterator it = any.iterator();
                while (it.hasNext()) {
                    Object obj = it.next();
                    if (obj instanceof IPresentationData) {
                        presentationData = (IPresentationData)obj;
                        break;
                    }
                } //end while
            } //end if
            
        } //end if
        if (presentationData == null) {
            // This is not determined for the task definition.
            return null;
        } //end if
                
        String pAppWfId = presentationData.getApplicationWorkflowId();
            
        if (pAppWfId != null) pAppWfId = pAppWfId.trim();
        if (pAppWfId != null && pAppWfId.startsWith("${")) {
                
            // The caller supplies the already-resolved definition and presentation elements. No
            // registry lookup is made, and a null pEl gives a null result.
            pAppWfId = TaskUtils.evaluatePresentationParameter(tHI, pEl.getPresentationParameters(), 
                            qname, null, taskData, pAppWfId.substring(2, pAppWfId.length()-1), this);
        } //end if
            
           
        return pAppWfId;
    }
    
    
    
    /**
     * Deletes the task record and its deadline entries together in one transaction.
     */
    public void purgeTask(String identifier) throws TaskException
    {
        IWSHTaskInstanceServer taskServer = getTaskServer();

        IDataAccessSession session = null;
        IDataAccessTransaction tx = null;
        boolean rt = false;
        boolean newSession = false;
        try {
            // An already-open session is reused and left open. Only a session opened here is
            // closed.
            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            } //end if
            tx = session.beginTransaction();
            taskServer.delete(identifier);
            TaskDeadlineController.getInstance().purge(identifier);
            // The commit happens only if both the task delete and the deadline purge succeeded.
            // Otherwise the transaction is rolled back, so neither change persists.
            rt = true;
        } catch (NoSuchRecordException e) {
            throw new UnknownTaskException("Given task identifier : " + identifier + " is invalid");
        } catch (DatabaseException e) {
            logger.log(1000, "Error occurred when performing purge on the task : " + identifier, e);
            throw new TaskException("Error occurred when performing purge on the task : " + identifier);
        } catch (LockedByUserException e) {
            logger.log(1000, "Error occurred when performing purge on the task (task locked) : " + identifier, e);
            throw new TaskException("Error occurred when performing purge on the task (task locked) : " + identifier);
        } finally {
            try {
                // The nested finally closes a session opened here even if commit or rollback
                // fails. Database errors from either step are discarded so the original exception
                // propagates.
                try {
                    if (rt) {
                        tx.commit();
                    } else {
                        tx.rollback();
                    }
                } catch (DatabaseException e) {
                }
            } finally {
                try {
                    if (newSession) {
                        session.close();
                    }
                } catch (DatabaseException e) {
                }
            }
        } //end finally


    }
    
    

    /**
     * This is a public operation of a "human task interface".
     * 
     */
    public void delegateStartAndComplete(final String taskId, final String toUserId, final Object output)
        throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
    {
        customTaskManager.delegateStartAndComplete(taskId, toUserId, output);
    }

    /**
     * This is a public operation of a "human task interface".
     * 
     */
    public void claimStartAndComplete(final String taskId, final Object output) throws IllegalStateFault,
            IllegalArgumentFault, IllegalAccessFault
    {
        customTaskManager.claimStartAndComplete(taskId, output);
    }

    /**
     * This is a public operation of a "human task interface".
     * 
     */
    public List<JAXBElement<TTaskAbstractImpl>> getReservedTaskAbstracts(final String taskModel, final int maxTasks,
            final String uri, final List<String> roleNames) throws IllegalArgumentFault, IllegalStateFault
    {
        return customTaskManager.getReservedTaskAbstracts(taskModel, maxTasks, uri, roleNames);
    }

    /**
     * This is a private extension operation.
     * 
     */
    public void startAndComplete(final String taskId, final Object output) throws IllegalStateFault, IllegalArgumentFault,
            IllegalAccessFault
    {
        customTaskManager.startAndComplete(taskId, output);
    }

    /**
     * This is a private or extension method that returns whether the user is able to perform a given task. Note that this does not check the current status of the task whether
     * this is available for the given operation or not.
     * 
     */
    public boolean canPerform(final String taskId, final String user) throws IllegalArgumentFault
    {
        return customTaskManager.canPerform(taskId, user);
    }

    /**
     * This operation claims the task given as a parameter and run specified list operation with other given filters.
     * 
     */
    public ITaskList claimAndListTasks(final String taskId, final IListCriteria listCriteria,
            final IListCriteria userParamsCriteria, final Map<String, Object> advancedConfig) throws IllegalArgumentFault,
            IllegalStateFault, IllegalAccessFault
    {
        return customTaskManager.claimAndListTasks(taskId, listCriteria, userParamsCriteria, advancedConfig);
    }

    /**
     * This operation releases the task given as a parameter and run specified list operation with other given filters.
     * 
     */
    public ITaskList releaseAndListTasks(final String taskId, final IListCriteria listCriteria,
            final IListCriteria userParamsCriteria, final Map<String, Object> advancedConfig) throws IllegalArgumentFault,
            IllegalStateFault, IllegalAccessFault
    {
        return customTaskManager.releaseAndListTasks(taskId, listCriteria, userParamsCriteria, advancedConfig);
    }

    /**
     * This is a private or extension task which returns the list of task summary which are active for a given user
     * 
     */
    public List<ITaskSummary> listMyTaskSummaries(IListCriteria listCriteria) throws IllegalArgumentFault, IllegalStateFault
    {

        // The start time is taken before the try, and the statistics are written in the finally
        // block. A call that throws is still counted once with its elapsed time.
        long start = System.currentTimeMillis();
        try {
            IWSHTaskInstanceServer s = getTaskServer();
            return s.listTaskSummaries(listCriteria, this, true);
        } finally {
            long end = System.currentTimeMillis();
            UpdateStatsAction.updateStats(getStats(), "listMyTaskSummaries", end - start, 1);
        }
    }

    public ITaskList listTasks(IListCriteria listCriteria, IListCriteria userParamsCriteria, Map<String, Object> advancedConfig)
        throws IllegalArgumentFault, IllegalStateFault
    {

        long start = System.currentTimeMillis();
        try {
            boolean listingConfig_supressAccessRules = false;
            boolean returnFullColumnSet = false;
            if (advancedConfig != null) {
                // Access rules are applied unless this key maps to Boolean TRUE. A missing or
                // non-Boolean value leaves the default in place, and so does a null map.
                Object value = advancedConfig.get("LISTING_CONFIG_SUPRESS_ACCESS_RULES");
                if (value instanceof Boolean)
                    listingConfig_supressAccessRules = ((Boolean) value).booleanValue();
                value = advancedConfig.get("RETURN_FULL_COLUMN_SET");
                if (value instanceof Boolean)
                    returnFullColumnSet = ((Boolean) value).booleanValue();
            }
            IWSHTaskInstanceServer s = getTaskServer();
            List<IKeyedListElement> l = s.listTasks(listCriteria, userParamsCriteria, this, !listingConfig_supressAccessRules,
                    advancedConfig);
            // The paging values copied below exist only on PagedArrayList. A null list or any
            // other list type is treated as a server error.
            if (l == null || (l instanceof PagedArrayList == false)) {
                logger.log(1000, "Invalid task list:" + l);
                throw new IllegalStateFault("Invalid task list:" + l);
            }
            PagedArrayList<?> pal = (PagedArrayList<?>) l;
            TaskList rt = new TaskList();
            rt.setCurrentRowOffset(pal.getCurrentRowOffset());
            rt.setRowsPerPage(pal.getRowsPerPage());
            rt.setTotalRows(pal.getTotalRows());
            // Each element carries the full column set only when requested. Otherwise it carries
            // the default set.
            if (returnFullColumnSet) {
                rt.setFullColumnSet(Boolean.TRUE);
                // The non-default columns are worked out once for the whole page and shared by
                // every element.
                List<String> tmpNonDefaultList = findoutNonDefaultColumns(pal);
                for (IKeyedListElement<?> e : l) {
                    rt.add(new TaskListElement(e, tmpNonDefaultList));
                }
            } else {
                for (IKeyedListElement<?> e : l) {
                    rt.add(new TaskListElement(e));
                }
            }
            return rt;
        } finally {
            long end = System.currentTimeMillis();
            UpdateStatsAction.updateStats(getStats(), "listMyTaskSummaries", end - start, 1);
        }
    }

    /**
     * This is a private or extension task which returns the total number of task summary which are able to view for a given user
     * 
     */
    public int countMyTaskSummaries(IListCriteria listCriteria) throws IllegalArgumentFault, IllegalStateFault
    {

        // The elapsed time is recorded in the finally block, so failed counts are also included in
        // the statistics.
        long start = System.currentTimeMillis();
        try {
            IWSHTaskInstanceServer s = getTaskServer();
            return s.countTaskSummaries(listCriteria, this);
        } finally {
            long end = System.currentTimeMillis();
            UpdateStatsAction.updateStats(getStats(), "listMyTaskSummaries", end - start, 1);
        }
    }

    /**
     * This is a private or extension task which returns the load task summary for a given user for given lock type
     * 
     */
    public ITaskSummary loadTaskSummary(ITaskSummaryKey identifier, LockType lockType) throws IllegalAccessFault,
            IllegalStateFault, IllegalArgumentFault
    {

        IWSHTaskInstanceServer s = getTaskServer();
        return s.loadTaskSummary(identifier, lockType, this);
    }

    /**
     * If the task is being escalated, or its status is not READY, RESERVED or CREATED, an IllegalStateFault is
     * thrown. If the user is neither the actual owner, a potential owner, a business administrator nor accepted by
     * the access domain check, an IllegalAccessFault is thrown.
     */
    public void advancedComplete(final String taskId, final Object taskOutput, final String outcome)
        throws IllegalArgumentFault, IllegalStateFault, IllegalAccessFault
    {
        IWSHTaskInstanceServer server = getTaskServer();
        boolean newSession = false;
        IDataAccessSession session = null;
        IDataAccessTransaction tx = null;
        boolean rt = false;
        TTask task = null;
        TStatus oldStatus = null;
        try {
            // An already-open session is reused and left open. Only a session opened here is
            // closed in the finally block.
            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            } //end if
            tx = session.beginTransaction();
            // The task is loaded with an update lock. The lock is released in the finally block
            // whether or not the completion succeeds.
            task = server.load(taskId, LockType.UPDATE_LOCK);
            // If load returns null, nothing is changed or thrown. rt stays false and the
            // transaction is rolled back.
            if (task != null) {

                // A task under deadline escalation cannot be completed. That is rejected before
                // its status is even read.
                if (!TaskDeadlineController.getInstance().isBeingEscalated(task.getId())) {
                    oldStatus = task.getStatus();
                    // Only READY, RESERVED and CREATED tasks can be completed. Any other status is
                    // an IllegalStateFault.
                    if (oldStatus == TStatus.READY || oldStatus == TStatus.RESERVED || oldStatus == TStatus.CREATED) {

                        String userId = getContext().getUser();

                        // 1. user can complete if he is a person that started the task
                        if (userId.equals(task.getActualOwner())) {
                            task.setStatus(TStatus.COMPLETED);
                            task.setOutcome(outcome);
                        } else if (TaskUtils.isUserInOrganisationalEntity(task.getPotentialOwners(), userId, this.authProvider)) {
                            // 2. user can complete the task if the user is in potentialOwners
                            task.setStatus(TStatus.COMPLETED);
                            task.setOutcome(outcome);
                            task.setActualOwner(userId);
                        } else if (TaskUtils.isUserInOrganisationalEntity(task.getBusinessAdministrators(), userId,
                                this.authProvider)) {
                            // 3. user can complete the task if the user is in business Administrators
                            task.setStatus(TStatus.COMPLETED);
                            task.setOutcome(outcome);
                            task.setActualOwner(userId);

                            // A business administrator who completes the task is also recorded as
                            // a potential owner. The owner entity is created first if the task has
                            // none.
                            if (task.getPotentialOwners() == null) {
                                task.setPotentialOwners(new TOrganizationalEntityImpl());
                            } //end if
                            TaskUtils.addUserToOrganisationalEntity(task.getPotentialOwners(), userId);
                        } else {
                            // 4. Access check against the potential owners and business administrators
                            List<String> users = new ArrayList<String>();

                            // get all valid user candidates
                            if (task.getPotentialOwners().getUsers() != null) {
                                users.addAll(task.getPotentialOwners().getUsers().getUser());
                            }
                            if (task.getBusinessAdministrators().getUsers() != null) {
                                users.addAll(task.getBusinessAdministrators().getUsers().getUser());
                            }
                            // The user may still complete the task if the auth provider accepts
                            // them as a valid replacement for any listed potential owner or
                            // business administrator.
                            if (AuthorisationResponse.AuthorisationResult.SUCCESS == this.authProvider
                                    .isValidReplacementForUsers(context.getUser(), users).getResult()) {
                                task.setStatus(TStatus.COMPLETED);
                                task.setOutcome(outcome);
                                task.setActualOwner(userId);
                                TaskUtils.addUserToOrganisationalEntity(task.getPotentialOwners(), userId);
                            }
                        }
                        // user did not match any of above criteria
                        if (task.getStatus() != TStatus.COMPLETED) {
                            throw new IllegalAccessFault("User with ID = '" + userId
                                    + "' is not allowed to complete the task ID = '" + taskId + "'");
                        }
                        // Now, save this task
                        server.saveOutput(taskOutput, task.getId(), "parameter");
                        task.setHasOutput(true);
                        server.save(task);
                        rt = true;

                    } else {

                        throw new IllegalStateFault("Task identifier : " + taskId + " state = " + task.getStatus()
                                + " is invalid to complete");

                    } //end if
                } else {
                    throw new IllegalStateFault("This task is currently being escalated due to a missed deadline!!");
                } //if the task deadline controller is currently escalating it

            } //!=null

        } catch (NoSuchRecordException e) {
            throw new IllegalArgumentFault("Given task identifier : " + taskId + " is invalid");
        } catch (DatabaseException e) {
            logger.log(1000, "Error occurred when performing start on the task : " + taskId, e);
            throw new IllegalStateFault("Failed to start :'" + taskId + "' " + e.getMessage());
        } catch (LockedByUserException e) {
            logger.log(1000, "Failed to start (task locked) : " + taskId, e);
            throw new IllegalStateFault("Failed to start (task locked) :'" + taskId + "'");
        } finally {
            try {
                try {
                    // The lock is released before commit or rollback, on every outcome.
                    server.unlockTask(taskId);
                    if (rt == true) {
                        tx.commit();

                        // Listeners are told of the status change only after a successful commit.
                        // A rolled-back completion raises no event.
                        notifyListeners(new TaskStatusChangeEvent(task.getName(), task.getId(), TaskStatus.convert(oldStatus),
                                TaskStatus.convert(task.getStatus())));
                    } else {
                        tx.rollback();
                    } //end if
                } catch (DatabaseException e) {
                } //catch
            } finally {
                try {
                    if (newSession) {
                        session.close();
                    }
                } catch (DatabaseException e) {
                }
            }

        } //finally

    } //method advancedComplete

} //class TaskManager
