package com.lorvemex.task.manager;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.ApplicationProcessException;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.application.process.IXMLApplicationProcessData;
import com.lorvemex.core.application.process.XMLApplicationProcessData;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.list.PagedArrayList;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.servers.OrderByProperty;
import com.lorvemex.core.servers.SortDirection;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.stats.IStats;
import com.lorvemex.core.stats.IStatsManager;
import com.lorvemex.core.stats.Stats;
import com.lorvemex.core.stats.StatsManager;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.task.GenericHumanRole;
import com.lorvemex.task.ISimpleTaskListCriteria;
import com.lorvemex.task.ITaskInstanceData;
import com.lorvemex.task.ITaskInstanceOrgEntity;
import com.lorvemex.task.SimpleTaskListCriteria;
import com.lorvemex.task.TaskEventDispatcher;
import com.lorvemex.task.TaskInstanceDataType;
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.TaskType;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.listener.ITaskEvent;
import com.lorvemex.task.manager.message.TaskList;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.TGroupList;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TPresentationElements;
import com.lorvemex.task.ws.def.TUserList;
import com.lorvemex.task.ws.def.impl.TGroupListImpl;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;
import com.lorvemex.task.ws.ext.CustomTaskData;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.impl.ObjectFactory;
import com.lorvemex.task.ws.type.impl.TTaskImpl;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;
import com.lorvemex.task.ws.type.server.WSHTaskInstanceServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class TaskManager implements ITaskManager {

    /*
     * Task input data.
     */
    public static final IApplicationProcessDataType TASK_INPUT_DATA = new ApplicationProcessDataType("lorvemex.task.maintenance.Input", Object.class.getName()); //$NON-NLS-1$

    /*
     * Task output data.
     */
    public static final IApplicationProcessDataType TASK_OUTPUT_DATA = new ApplicationProcessDataType("lorvemex.task.maintenance.Output", Object.class.getName()); //$NON-NLS-1$

    /*
     * Application workflow id used to present the task.
     */
    public static final IApplicationProcessDataType TASK_APPLICATION_WORKFLOW_ID_DATA = new ApplicationProcessDataType("lorvemex.task.maintenance.TaskApplicationWorkflowId", String.class.getName()); //$NON-NLS-1$

    public static final IApplicationProcessDataType TASK_POTENTIAL_OWNERS_DATA = new ApplicationProcessDataType("lorvemex.task.maintenance.PotentialOwners", JAXBElement.class.getName()); //$NON-NLS-1$

    /**
     * Can performed by the current caller user
     */
    public static final IApplicationProcessDataType TASK_CALLER_CAN_PERFORM_DATA = new ApplicationProcessDataType("lorvemex.task.maintenance.CallerCanPerform", Boolean.class.getName()); //$NON-NLS-1$

    /**
     * Identifies the current status of a task
     */
    public static final IApplicationProcessDataType TASK_CURRENT_TASK_STATUS_DATA = new ApplicationProcessDataType("lorvemex.task.maintenance.CurrentTaskStatus", JAXBElement.class.getName()); //$NON-NLS-1$

    private static Logger logger = Logger.getLogger(TaskManager.class.getName());
    private static IStats tmStats = null;

    private ITaskManagerContext context = null;

    private AuthProvider authProvider = null;

    /**
     * Load task data and potential owner and provide as a single xml load data.
     * 
     * @return the XMLApplicationProcessData include the ApplicationProcessData
     *         [Task data, PotentialOwner, outputData]
     * @throws IllegalArgumentFault
     */
    public IXMLApplicationProcessData getTaskPresentationData(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
        IXMLApplicationProcessData result = new XMLApplicationProcessData();
        if (StringUtils.isEmpty(identifier)) {
            throw new IllegalArgumentFault("Required argument TASK ID is missing");
        }

        TTaskImpl taskInstance = null;
        try {
            taskInstance = (TTaskImpl) getTaskInfo(identifier).getValue();
        } catch (IllegalArgumentFault e) {
            throw e;
        }
        Boolean canPerform = Boolean.TRUE;
        if (taskInstance != null) {
            canPerform = checkCanPerform(taskInstance, context.getUser());
            IWSHTaskInstanceServer server = getTaskServer();
            IDataAccessSession session = null;
            boolean newSession = false;
            try {
                // Reuse a session already open on this thread so these reads join it. A session is
                // opened only when none exists, and newSession records that so the finally block
                // closes only a session this method opened.
                if (DataAccessContext.isSessionOpen()) {
                    session = DataAccessContext.getCurrentSession();
                } else {
                    session = DataAccessContext.openSession();
                    newSession = true;
                }

                ITaskInstanceData data = null;
                Object taskInputData = null;

                /*
                 * For completed task only load the output data. for other task
                 * status load(CLAIMED, IN_PROGRESS) the task input data.
                 */
                if (taskInstance.getStatus() == TStatus.COMPLETED) {
                    data = server.loadData(identifier, TaskInstanceDataType.OUTPUT, null, LockType.READ_LOCK);
                    if (data != null) {
                        result.setData(TASK_OUTPUT_DATA, data.getData());
                    }
                } else {
                    data = server.loadData(identifier, TaskInstanceDataType.INPUT, null, LockType.READ_LOCK);
                    if (data != null) {
                        taskInputData = data.getData();
                        result.setData(TASK_INPUT_DATA, taskInputData);
                    }
                }

                CustomTaskData custData = TaskUtils.getCustomData(taskInstance);
                String taskApp = null;
                if (custData != null) {
                    taskApp = custData.getTaskAppProcessId();
                }

                // With no app process id in the custom data, the workflow id is derived from the
                // task name and input. A completed task has not loaded its input yet, so it is
                // read here only when still null.
                if (StringUtils.isEmpty(taskApp)) {
                    if (taskInputData == null) {
                        data = server.loadData(identifier, TaskInstanceDataType.INPUT, null, LockType.READ_LOCK);
                        if (data != null) {
                            taskInputData = data.getData();
                        }
                    }
                    taskApp = getApplicationWorkflowId(taskInstance.getName(), taskInputData);
                }

                if (StringUtils.notEmpty(taskApp)) {
                    result.setData(TASK_APPLICATION_WORKFLOW_ID_DATA, taskApp);
                }

                // This runs while the session above is open, so getPotentialOwners reuses it
                // instead of opening its own. Its IllegalArgumentFault passes straight to the
                // caller.
                JAXBElement<TOrganizationalEntityImpl> potentialOwners = getPotentialOwners(identifier);
                result.setData(TASK_POTENTIAL_OWNERS_DATA, potentialOwners);
                result.setData(TASK_CALLER_CAN_PERFORM_DATA, canPerform);

                TStatus status = taskInstance.getStatus();
                if (status != null) {
                    result.setData(TASK_CURRENT_TASK_STATUS_DATA, (new ObjectFactory()).createStatus(status));
                }

            } catch (DatabaseException e) {
                // Here database and lock failures surface as IllegalStateFault, while the same
                // failures in getPotentialOwners surface as IllegalArgumentFault.
                logger.log(1000, "Error occurred when performing getInput the task : " + identifier, e);
                throw new IllegalStateFault("Failed to get input :'" + identifier + "' " + e.getMessage());
            } catch (LockedByUserException e) {
                logger.log(1000, "Failed to get input (task locked) : " + identifier, e);
                throw new IllegalStateFault("Failed to get input (task locked) :'" + identifier + "'");
            } catch (ApplicationProcessException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Close only a session opened here. Closing a reused session would end it for
                    // the caller that still holds it.
                    if (newSession) {
                        session.close();
                    }

                } catch (DatabaseException e) {
                    // Ignore
                }
            }
        }

        return result;
    }

    /**
     * The checks run in order: actual owner, potential owners, business administrators, then a
     * valid replacement for the actual owner. The first match grants access. Only when all four
     * fail is FALSE returned.
     */
    protected Boolean checkCanPerform(TTaskImpl taskInstance, String userId) {
        if (taskInstance.getActualOwner() != null && taskInstance.getActualOwner().equals(userId)) {
            return Boolean.TRUE;
        }

        // Check PotentialOwners
        if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(), userId, authProvider)) {
            return Boolean.TRUE;
        }

        if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), userId, authProvider)) {
            return Boolean.TRUE;
        }

        // Check Delegation specific
        if (authProvider.isValidReplacement(userId, taskInstance.getActualOwner()).getResult() == AuthorisationResponse.AuthorisationResult.SUCCESS) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    /**
     * Get potential owner of the task.
     * 
     * @param taskId
     * @return
     * @throws IllegalArgumentFault
     */
    public JAXBElement<TOrganizationalEntityImpl> getPotentialOwners(String taskId) throws IllegalArgumentFault {
        if (StringUtils.isEmpty(taskId)) {
            throw new IllegalArgumentFault("Required argument TASK ID is missing");
        }

        IWSHTaskInstanceServer server = getTaskServer();
        IDataAccessSession session = null;
        List<ITaskInstanceOrgEntity> orgEntities = null;
        boolean newSession = false;
        try {
            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            }

            // Only entities in the potential owner role are read, under a read lock.
            orgEntities = server.getOrganizatianalEntities(taskId, GenericHumanRole.POTENTIAL_OWNER.specString, LockType.READ_LOCK);

        } catch (NoSuchRecordException e) {
            // An unknown task id is reported as an invalid argument rather than as a database
            // failure.
            throw new IllegalArgumentFault("Given task id : " + taskId + " is invalid");
        } catch (DatabaseException e) {
            logger.log(1000, "Error occurred when performing getTaskInfo on the task : " + taskId, e);
            throw new IllegalArgumentFault("Failed to getOrganizatianalEntities :'" + taskId + "' " + e.getMessage());
        } catch (LockedByUserException e) {
            logger.log(1000, "Failed to getOrganizatianalEntities (task genericHumanRole locked) : " + taskId + " potentialOwner", e);
            throw new IllegalArgumentFault("Failed to getOrganizatianalEntities (task genericHumanRole locked) :'" + taskId + " potentialOwner" + "'");
        } finally {
            try {
                if (newSession) {
                    session.close();
                }

            } catch (DatabaseException e) {
                // Ignore
            }
        }

        // Users and groups are collected separately and duplicate names are skipped. Entities of
        // any other type are ignored. Each list is created only when its first member arrives, so
        // with no entities both stay null.
        TOrganizationalEntityImpl result = new TOrganizationalEntityImpl();
        if (orgEntities != null) {
            for (ITaskInstanceOrgEntity orgEntity : orgEntities) {
                if ("user".equals(orgEntity.getType())) {
                    TUserList userList = result.getUsers();
                    if (userList == null) {
                        userList = new TUserlistImpl();
                        result.setUsers(userList);
                    }
                    if (!userList.getUser().contains(orgEntity.getName())) {
                        userList.getUser().add(orgEntity.getName());
                    }
                } else if ("group".equals(orgEntity.getType())) {
                    TGroupList groupList = result.getGroups();
                    if (groupList == null) {
                        groupList = new TGroupListImpl();
                        result.setGroups(groupList);
                    }
                    if (!groupList.getGroup().contains(orgEntity.getName())) {
                        groupList.getGroup().add(orgEntity.getName());
                    }
                }
            }
        }
        // result is never null at this point, so a wrapped element is always returned, even when
        // it holds no users or groups.
        return result != null ? (new ObjectFactory()).createTTaskQueryResultRowPotentialOwners(result) : null;
    }

    private ISimpleTaskListCriteria createCriteria(String taskType, String genericHumanRole, List<String> otherUsers, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause,
            int maxTasks) {
        ISimpleTaskListCriteria crit = new SimpleTaskListCriteria();
        // The current user is always the first user in the criteria. otherUsers are appended after
        // it without removing duplicates.
        crit.getUser().add(getContext().getUser());
        if (otherUsers != null) {
            crit.getUser().addAll(otherUsers);
        }
        crit.setGroup(workQueue);
        crit.setTaskType(TaskType.convert(taskType));
        crit.setGenericHumanRole(GenericHumanRole.convert(genericHumanRole));

        List<TaskStatus> taskStatus = new ArrayList<TaskStatus>();
        // A status filter is set only for a non-empty list. With null or empty status the criteria
        // keep no status restriction.
        if (status != null && status.size() > 0) {
            for (JAXBElement<TStatus> tStatus : status) {
                taskStatus.add(TaskStatus.convert(tStatus.getValue()));
            }
            crit.setStatus(taskStatus);
        }
        crit.setWhereClause(whereClause);
        crit.setCreatedOnClause(createdOnClause);
        crit.setMaxTasks(maxTasks);
        // Newest tasks come first.
        crit.addOrderByProperty(new OrderByProperty("createdOn", SortDirection.DESCENDING));
        return crit;
    }

    protected void notifyListeners(ITaskEvent event) {
        TaskEventDispatcher.getInstance().notify(event);
    }

    /**
     * A task can be released only from IN_PROGRESS or RESERVED, and only by a business
     * administrator or its actual owner. It returns to READY with its previous status recorded and
     * no owner. The change is made on the given object only. A null task is returned unchanged.
     */
    private TTask releaseTask(TTask taskInstance) throws IllegalAccessFault, DatabaseException, IllegalStateFault {

        if (taskInstance != null) {
            TStatus taskInstanceStatus = taskInstance.getStatus();
            if ((TStatus.IN_PROGRESS == taskInstanceStatus) || (TStatus.RESERVED == taskInstanceStatus)) {

                // context.getUser() must be non-null here, since equals is called on it.
                if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider) || context.getUser().equals(taskInstance.getActualOwner())) {
                    taskInstance.setStatus(TStatus.READY);
                    taskInstance.setPreviousStatus(taskInstanceStatus);
                    taskInstance.setActualOwner(null);
                } else {
                    throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to perform release operation on the task ID = '" + taskInstance.getId() + "'");
                }
            } else {
                throw new IllegalStateFault("Task identifier : " + taskInstance.getId() + " state = " + taskInstanceStatus + " is invalid to release");
            }
        }

        return taskInstance;
    }

    /**
     * This is a plain string prefix test, not a path-segment match. For example, groupPath
     * "/Stores" matches both "/Stores/North" and "/StoresOld". An empty list gives false.
     */
    private boolean containsPathStartingWith(List<String> paths, String groupPath) {
        for (String path : paths) {
            if (path.startsWith(groupPath)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Name and subject are resolved separately. Either falls back to the local part of defName
     * when it resolves empty or when there are no presentation elements.
     */
    private void populatePresentationValues(THumanInteractions def, TPresentationElements presentationElements, QName defName, TTask task, Object taskInput) {
        String presentationName = null;
        String presentationSubject = null;

        // Populate presentation properties.
        if (presentationElements != null) {

            presentationName = TaskUtils.getTextValue(presentationElements.getName(), def, presentationElements, defName, task.getId(), taskInput, this, getContext().getUserLocale());
            presentationSubject = TaskUtils.getTextValue(presentationElements.getSubject(), def, presentationElements, defName, task.getId(), taskInput, this, getContext().getUserLocale());
        }

        if (StringUtils.isEmpty(presentationName)) {
            presentationName = defName.getLocalPart();
        }

        if (StringUtils.isEmpty(presentationSubject)) {
            presentationSubject = defName.getLocalPart();
        }

        task.setPresentationName(presentationName);
        task.setPresentationSubject(presentationSubject);
    }

    /**
     * Each call creates a new server bound to this manager. Nothing is cached.
     */
    protected IWSHTaskInstanceServer getTaskServer() {
        return new WSHTaskInstanceServer(this);
    }

    /**
     * The stats object is static, so it is created once and shared by every TaskManager. If the
     * stats session cannot be continued, a plain Stats is used so callers always get a non-null
     * value.
     */
    private IStats getStats() {
        if (tmStats == null) {
            String statsApp = "TaskManager";

            IStatsManager manager = StatsManager.getInstance();
            try {
                tmStats = manager.continueSession(statsApp);
            } catch (DatabaseException e) {
                logger.log(1000, "Failed to create stats mbean", e);
                tmStats = new Stats();
            }
        }
        return tmStats;
    }

    /**
     * Gives list of columns of the paged list that are not among the default
     * task list columns.
     * 
     * @param pagedList
     * @return list of extra columns
     */
    private List<String> findoutNonDefaultColumns(PagedArrayList<?> pagedList) {
        // Returns the paged list's columns that are not in TaskList.COLUMNS, in the paged list's
        // order. For example, if COLUMNS holds "id" and "name" and the list has "id", "name" and
        // "price", the result is ["price"].
        List<String> defaultColumnList = Arrays.asList(TaskList.COLUMNS);
        List<String> completeColumnList = Arrays.asList(pagedList.getPropertyNames());
        List<String> nonDefaultList = new ArrayList<String>();
        Iterator<String> iterator = completeColumnList.iterator();
        while (iterator.hasNext()) {
            String itr = (String) iterator.next();
            if (!defaultColumnList.contains(itr))
                nonDefaultList.add(itr);
        }

        return nonDefaultList;
    }

}
