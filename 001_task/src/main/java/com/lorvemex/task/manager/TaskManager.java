package com.lorvemex.task.manager;

import com.lorvemex.commonUI.stats.UpdateStatsAction;
import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.ApplicationProcessException;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.application.process.IXMLApplicationProcessData;
import com.lorvemex.core.application.process.XMLApplicationProcessData;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.list.PagedArrayList;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.servers.OrderByProperty;
import com.lorvemex.core.servers.SortDirection;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.stats.IStats;
import com.lorvemex.core.stats.IStatsManager;
import com.lorvemex.core.stats.Stats;
import com.lorvemex.core.stats.StatsManager;
import com.lorvemex.core.task.IMessageTranslation;
import com.lorvemex.core.utilities.DateUtils;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.xml.el.ExpressionResolverException;
import com.lorvemex.core.xml.el.xpath.XPathUtils;
import com.lorvemex.task.GenericHumanRole;
import com.lorvemex.task.IGetMyTaskAbstractsInput;
import com.lorvemex.task.ISimpleTaskListCriteria;
import com.lorvemex.task.ITaskInstanceData;
import com.lorvemex.task.ITaskInstanceOrgEntity;
import com.lorvemex.task.ITaskSummary;
import com.lorvemex.task.ITaskSummaryKey;
import com.lorvemex.task.SimpleTaskListCriteria;
import com.lorvemex.task.TaskActivationTime;
import com.lorvemex.task.TaskEventDispatcher;
import com.lorvemex.task.TaskInstanceDataType;
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.TaskType;
import com.lorvemex.task.data.ITaskPresentationData;
import com.lorvemex.task.data.TaskPresentationData;
import com.lorvemex.task.deadline.DeadlineStatus;
import com.lorvemex.task.deadline.ITaskDeadline;
import com.lorvemex.task.deadline.TaskDeadline;
import com.lorvemex.task.deadline.TaskDeadlineController;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalOperationFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.RecipientNotAllowed;
import com.lorvemex.task.fault.TaskException;
import com.lorvemex.task.fault.TaskInitiationException;
import com.lorvemex.task.fault.UnknownTaskException;
import com.lorvemex.task.listener.ITaskEvent;
import com.lorvemex.task.listener.TaskStatusChangeEvent;
import com.lorvemex.task.manager.message.ITaskList;
import com.lorvemex.task.manager.message.TaskList;
import com.lorvemex.task.manager.message.TaskListElement;
import com.lorvemex.task.registry.TaskRegistry;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.IPresentationData;
import com.lorvemex.task.ws.def.TDescription;
import com.lorvemex.task.ws.def.TDeadline;
import com.lorvemex.task.ws.def.TDeadlineExpr;
import com.lorvemex.task.ws.def.TDeadlines;
import com.lorvemex.task.ws.def.TDurationExpr;
import com.lorvemex.task.ws.def.TFrom;
import com.lorvemex.task.ws.def.TGenericHumanRole;
import com.lorvemex.task.ws.def.TGroupList;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TNotification;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TParameter;
import com.lorvemex.task.ws.def.TPresentationElements;
import com.lorvemex.task.ws.def.TRendering;
import com.lorvemex.task.ws.def.TRenderings;
import com.lorvemex.task.ws.def.TText;
import com.lorvemex.task.ws.def.TUserList;
import com.lorvemex.task.ws.def.impl.TGroupListImpl;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TTextImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;
import com.lorvemex.task.ws.ext.CustomTaskData;
import com.lorvemex.task.ws.type.TAttachment;
import com.lorvemex.task.ws.type.TAttachmentInfo;
import com.lorvemex.task.ws.type.TComment;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.TTaskAbstract;
import com.lorvemex.task.ws.type.impl.ObjectFactory;
import com.lorvemex.task.ws.type.impl.TAttachmentImpl;
import com.lorvemex.task.ws.type.impl.TAttachmentInfoImpl;
import com.lorvemex.task.ws.type.impl.TCommentImpl;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;
import com.lorvemex.task.ws.type.server.WSHTaskInstanceServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * An instance is not bound to one task: every public method takes a task identifier and works
 * through a new server from getTaskServer. The only per-instance state is therefore the context
 * (which supplies the user and locale), the auth provider used by every membership and replacement
 * check, and the helper that runs the combined operations. The statistics object and the
 * pending-resume map are static and shared by all instances.
 */
@SuppressWarnings("restriction")
public class TaskManager implements ITaskManager {
	
	 /**
     * Name of the Task Input data
     */
    public static final String TASK_INPUT_DATA_NAME = "lorvemex.task.maintenance.Input";
    
    /**
     * Task Input data
     */
    public static final IApplicationProcessDataType TASK_INPUT_DATA =
    	new ApplicationProcessDataType(TASK_INPUT_DATA_NAME, Object.class.getName());
    
    /**
     * Name of the Task Output data
     */
    public static final String TASK_OUTPUT_DATA_NAME = "lorvemex.task.maintenance.Output";
    
    /**
     * Task Output data
     */
    public static final IApplicationProcessDataType TASK_OUTPUT_DATA =
    	new ApplicationProcessDataType(TASK_OUTPUT_DATA_NAME, Object.class.getName());
    
    /**
     * Name of the Task Workflow Id data
     */
    public static final String TASK_APPLICATION_WORKFLOW_ID_DATA_NAME = "lorvemex.task.maintenance.TaskApplicationWorkflowId";
    
    /**
     * Task Workflow Id data
     */
    public static final IApplicationProcessDataType TASK_APPLICATION_WORKFLOW_ID_DATA =
    	new ApplicationProcessDataType(TASK_APPLICATION_WORKFLOW_ID_DATA_NAME, String.class.getName());
    
    /**
     * Name of the Task Potential Owners data
     */
    public static final String TASK_POTENTIAL_OWNERS_DATA_NAME = "lorvemex.task.maintenance.PotentialOwners";
    
    /*
     * Data object for the parameter
     */
    public static final IApplicationProcessDataType TASK_POTENTIAL_OWNERS_DATA =
    	new ApplicationProcessDataType(TASK_POTENTIAL_OWNERS_DATA_NAME, JAXBElement.class.getName());


    /**
     * Name of the Task Caller Can Perform data
     */
    public static final String TASK_CALLER_CAN_PERFORM_DATA_NAME = "lorvemex.task.maintenance.CallerCanPerform";
    
    /*
     * Data object for the parameter
     */
    public static final IApplicationProcessDataType TASK_CALLER_CAN_PERFORM_DATA =
    	new ApplicationProcessDataType(TASK_CALLER_CAN_PERFORM_DATA_NAME, Boolean.class.getName());

    /**
     * Key for the task's current status, wrapped as a JAXB element, in the result of
     * getTaskPresentationData. The input, output, workflow id, potential owners, can-perform and
     * status keys together name every entry that method can put into the data bag it returns.
     */
    public static final String TASK_CURRENT_TASK_STATUS_DATA_NAME = "lorvemex.task.maintenance.CurrentTaskStatus";
    
    /*
     * Data object for the parameter
     */
    public static final IApplicationProcessDataType TASK_CURRENT_TASK_STATUS_DATA =
    	new ApplicationProcessDataType(TASK_CURRENT_TASK_STATUS_DATA_NAME, JAXBElement.class.getName());

    /**
     * A ready logger
     */
    private static Logger logger = Logger.getLogger(TaskManager.class.getName());

    /**
     * Shared by all instances and created lazily by getStats on its first call. When the stats
     * manager cannot continue the "TaskManager" session, getStats substitutes a plain Stats
     * object, so every caller of getStats receives a non-null value.
     */
    private static IStats tmStats = null;

    /** The pending resume of each task suspended until a time, by task id. */
    private static final Map<String, ScheduledFuture<?>> pendingResumes = new ConcurrentHashMap<String, ScheduledFuture<?>>();

    /**
     * The current task manager context.
     */
	private ITaskManagerContext context = null;
	
	/**
	 * The authentication provider (to be used to check if a user belongs to a organization or not)
	 */
	private AuthProvider authProvider = null;

	/**
	 * Helper built around this manager. The combined operations (delegate/claim/start and
	 * complete, canPerform, claim or release and list, reserved abstracts) are passed to it
	 * unchanged, so it sees the same context and auth provider that this instance holds.
	 */
	private CustomTaskManager customTaskManager = new CustomTaskManager(this);
	
	/**
	 * Leaves the context and the auth provider null. setContext and setAuthProvider must run
	 * before any operation that reads context.getUser() or checks rights, because those calls
	 * dereference both fields without a null check.
	 */
	public TaskManager(){
		//Do nothing
	}
	
	/**
	 * Simple constructor
	 * @param context The current execution context
	 */
	public TaskManager(ITaskManagerContext context){
		this.context = context;
	}
	
	/**
	 * Retrieves the current task manager context used by this manager
	 * @return The current task manager context used by this manager
	 */
	public ITaskManagerContext getContext() {
		return context;
	}

	/**
	 * Sets the task manager context used by this manager
	 * @param context
	 */
	public void setContext(ITaskManagerContext context) {
		this.context = context;
	}
	
	/**
	 * Retrieves the current authentication provider
	 * @return The current authentication provider
	 */
	public AuthProvider getAuthProvider() {
		return authProvider;
	}

	/**
	 * Sets the authentication provider to be used
	 * @param authProvider The authentication provider
	 */
	public void setAuthProvider(AuthProvider authProvider) {
		this.authProvider = authProvider;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String initTask(QName taskName, Object inputData, String initiator)
			throws TaskInitiationException, UnknownTaskException {
		// The start time feeds the level-300 log line and the "initTask" stats entry at the end.
		// Only a run that returns reaches them, because every failure path throws first.
		long start = System.currentTimeMillis();
		// createTask adds one TaskDeadline for each start or completion deadline whose expression
		// produced a date. The entries are handed to the deadline controller only after the task
		// and its input have been saved.
		List<ITaskDeadline> deadlinesToInstall=new ArrayList<ITaskDeadline>();
		// createTask puts the evaluated presentation parameters into this map. saveInput then
		// stores them next to the input data under the part name "parameter".
		Map<TParameter, Object> parameters=new HashMap<TParameter, Object>();
		
		//Create a task instance (in memory)
		TTask task = createTask(taskName, inputData, null, deadlinesToInstall, initiator, parameters);
		
		// A new server is built for each call and bound to this manager, so no server state
		// carries over from one operation to the next.
		IWSHTaskInstanceServer server = getTaskServer();
		
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		// success decides between commit and rollback in the finally block. newSession records
		// whether this method opened the session, so a session opened by a caller is never closed
		// here.
		boolean success=false;
		boolean newSession=false;
		// When a session is already open on the thread, the task is saved inside the caller's unit
		// of work. Otherwise this method opens a session and is responsible for closing it.
		try{
			//Start a session if one is not open
			if (DataAccessContext.isSessionOpen()){
				session= DataAccessContext.getCurrentSession();
			}else{
				session = DataAccessContext.openSession();
				newSession=true;
			}
			
			//start a transaction
			transaction=session.beginTransaction();
			
			//Save the task instance
			server.save(task);
			//Save the task parameters
			server.saveInput(inputData, task.getId(), "parameter", parameters);
			
			//Register the deadlines of the task
			if (deadlinesToInstall!=null){
				// Each deadline collected by createTask goes to the deadline controller after the
				// task row and its input are saved in this transaction, so the controller is given
				// the id of a task that exists in the same unit of work.
				for(ITaskDeadline taskDeadline: deadlinesToInstall){
					TaskDeadlineController.getInstance().registerDeadline(taskDeadline);
				}
			}

			//Notify the listeners that a task instance has been successfully initialized
			TaskStatusChangeEvent event = new TaskStatusChangeEvent(taskName, task.getId(), null, TaskStatus.convert(task.getStatus())); 
			// The old status is null because the task is new. The new status is the CREATED,
			// RESERVED or READY value that createTask chose, converted to TaskStatus.
			notifyListeners(event);
			
			// createTask gives CREATED to a task with a future activation time or with no
			// potential owners. The level-800 log line records the id, name and subject of such a
			// task.
			if (task.getStatus()==TStatus.CREATED){
				logger.log(800, "Task created without any potential owners. ID="+task.getId()+", Name="+task.getPresentationName()+", Subject="+task.getPresentationSubject());
			}
			// Set only after every save, registration and notification step has returned. Any
			// exception leaves it false, so the finally block rolls back instead of committing.
			success=true;
		}catch(DatabaseException e){
			// Database and lock failures both reach the caller as TaskInitiationException carrying
			// only the message text; the exception with its stack trace is kept only in the log.
			logger.log(1000, "Error occurred when performing init on the task : " + taskName, e);
			throw new TaskInitiationException(e.getMessage());
		}catch(LockedByUserException e){
			logger.log(1000, "Unexpected error occurred when performing init on the task : " + taskName, e);
			throw new TaskInitiationException(e.getMessage());
		}finally{
			//Attempt to commit (if successful) & close the session
			try{
				// transaction is still null when opening the session or beginning the transaction
				// failed, and then there is nothing to commit or roll back.
				if (transaction!=null){
					if (success){
						transaction.commit();
					}else{
						transaction.rollback();
					}
				}
			}catch(DatabaseException e){
				//issue with ending the transaction
				if (success){
					// An exception thrown from a finally block replaces the method's normal
					// return, so a task whose commit failed is never reported by id.
					// registerDeadline and notifyListeners have already run at that point.
					throw new TaskInitiationException(e.getMessage());
				}
			}finally{
				// A failed commit is reported as an initiation failure. Failures when rolling back
				// or closing the session are swallowed. The method otherwise returns the task id,
				// or rethrows the earlier exception.
				try{
					// Only a session opened by this method is closed; a caller's session stays
					// open for the caller's own remaining work.
					if (newSession){
						session.close();
					}
				}catch(DatabaseException e){
					//issue with closing the session
				}
			}
		}
		// Both the log line and the stats entry (count 1) measure the whole call, including
		// createTask's evaluation of the definition.
		logger.log(300, "Task initiation took "+(System.currentTimeMillis()-start)+" mils");
		UpdateStatsAction.updateStats(getStats(), "initTask", System.currentTimeMillis()-start, 1);
		// initTask passes null as the instance id, leaving createTask to choose the id, which this
		// method returns once commit and close are done.
		return task.getId();
	}

	/**
	 * {@inheritDoc}
	 */
	public String initNotification(QName notificationName, Object inputData, String instanceId, String initiator)
			throws TaskInitiationException, UnknownTaskException {
		
		
		// Kept only to match createNotification's signature. createNotification never adds to it,
		// and this method never reads it, so no deadline is registered for a notification.
		List<ITaskDeadline> deadlinesToInstall=new ArrayList<ITaskDeadline>();
		Map<TParameter, Object> parameters=new HashMap<TParameter, Object>();
		
		//Create a notification instance (in memory)
		TTask task = createNotification(notificationName, inputData, instanceId, deadlinesToInstall, initiator, parameters);
		
		// Same session and transaction handling as initTask, with these differences: no deadline
		// is registered, no listener is notified, no stats are recorded, and a failed commit is
		// ignored rather than reported.
		IWSHTaskInstanceServer server = getTaskServer();
		
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success=false;
		boolean newSession=false;
		try{
			//Start a session if one is not open
			if (DataAccessContext.isSessionOpen()){
				session= DataAccessContext.getCurrentSession();
			}else{
				session = DataAccessContext.openSession();
				newSession=true;
			}
			
			//start a transaction
			transaction=session.beginTransaction();
			
			//Save the task instance
			server.save(task);
			//Save the task parameters
			server.saveInput(inputData, task.getId(), "parameter", parameters);
						
			// createNotification sets CREATED when getSingleUser found no single recipient and
			// TaskUtils.isEmpty accepts the recipients. Since it throws when recipients and
			// business administrators are both empty, such a notification has business
			// administrators.
			if (task.getStatus()==TStatus.CREATED){
				logger.log(800, "Notification created without any potential owners. ID="+task.getId()+", Name="+task.getPresentationName()+", Subject="+task.getPresentationSubject());
			}
			// Set only after both saves returned; an exception before this leaves it false and the
			// transaction is rolled back.
			success=true;
		}catch(DatabaseException e){
			logger.log(1000, "Error occurred when performing init on the notification : " + notificationName, e);
			throw new TaskInitiationException(e.getMessage());
		}catch(LockedByUserException e){
			logger.log(1000, "Unexpected error occurred when performing init on the notification : " + notificationName, e);
			throw new TaskInitiationException(e.getMessage());
		}finally{
			//Attempt to commit (if successful) & close the session
			try{
				// The commit and rollback here sit in a try whose DatabaseException handler is
				// empty, for a successful run as well as a failed one.
				if (transaction!=null){
					if (success){
						transaction.commit();
					}else{
						transaction.rollback();
					}
				}
			}catch(DatabaseException e){
				//issue with ending the transaction
			}finally{
				try{
					if (newSession){
						session.close();
					}
				}catch(DatabaseException e){
					//issue with closing the session
				}
			}
		}
		// Reached even when the commit failed, because that failure is swallowed; the returned id
		// then names a notification that may not have been stored.
		return task.getId();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public IInitTaskResult initTaskAdvanced(QName taskName, Object inputData, String taskInstanceId, String initiator, String canPerformUser)
			throws TaskInitiationException, UnknownTaskException {
		long start = System.currentTimeMillis();
		List<ITaskDeadline> deadlinesToInstall=new ArrayList<ITaskDeadline>();
		// Collects the task id, whether canPerformUser may act on the task and, only when it may,
		// the application workflow id and a task abstract.
		IInitTaskResult result=new InitTaskResult();
		Map<TParameter, Object> parameters=new HashMap<TParameter, Object>();
		
		//Create a task instance (in memory)
		TTask task = createTask(taskName, inputData, taskInstanceId, deadlinesToInstall, initiator, parameters);
		
		// The id is known before anything is saved, because createTask assigns it in memory: the
		// given taskInstanceId when it is not empty, otherwise a random UUID.
		result.setTaskId(task.getId());
		
		IWSHTaskInstanceServer server = getTaskServer();
		
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success=false;
		boolean newSession=false;
		try{
			//Start a session if one is not open
			if (DataAccessContext.isSessionOpen()){
				session= DataAccessContext.getCurrentSession();
			}else{
				session = DataAccessContext.openSession();
				newSession=true;
			}
			
			// The check runs against the in-memory task before it is saved, so it sees exactly the
			// owners and status that createTask derived.
			boolean canPerformCheck = false;
			
			// Only READY and RESERVED tasks are checked, so a task left CREATED, for example one
			// with a future activation time, reports false. Example: canPerformUser "u1" and a
			// definition whose potential owners getSingleUser resolves to "u1" give a RESERVED
			// task owned by "u1", so the owner test passes.
			if (StringUtils.notEmpty(canPerformUser) && (TStatus.RESERVED==task.getStatus() || TStatus.READY==task.getStatus()) && task!=null){
				if (canPerformUser.equals(task.getActualOwner())){
					canPerformCheck = true;
				}
				// When the user is not the actual owner, membership in the potential owners,
				// checked through the auth provider, decides. Business administrators and
				// replacements are not consulted here, unlike in checkCanPerform.
				canPerformCheck = canPerformCheck || TaskUtils.isUserInOrganisationalEntity(task.getPotentialOwners(), canPerformUser, getAuthProvider());
			}
			result.setCanPerformCheck(canPerformCheck);
			// The workflow id and abstract are filled only for an allowed user; otherwise those
			// result fields stay as InitTaskResult creates them.
			if (canPerformCheck){
				//Retrieve the task application ID
				CustomTaskData customData = TaskUtils.getCustomData(task);
				if (customData!=null){
					// The workflow id comes from the CustomTaskData that createTask attached to
					// the task and filled from the definition's presentation data.
					result.setTaskAppId(customData.getTaskAppProcessId());
				}
				result.setTaskAbstract(TaskUtils.convertToTaskAbstract(task));
			}
			
			//start a transaction
			transaction=session.beginTransaction();
			
			//Save the task instance
			server.save(task);
			//Save the task parameters
			server.saveInput(inputData, task.getId(), "parameter", parameters);
			
			//Register the deadlines of the task
			if (deadlinesToInstall!=null){
				// Deadlines are registered after the task and its input are saved in this
				// transaction, exactly as in initTask.
				for(ITaskDeadline taskDeadline: deadlinesToInstall){
					TaskDeadlineController.getInstance().registerDeadline(taskDeadline);
				}
			}

			//Notify the listeners that a task instance has been successfully initialized
			TaskStatusChangeEvent event = new TaskStatusChangeEvent(taskName, task.getId(), null, TaskStatus.convert(task.getStatus())); 
			// Listeners receive the creation as a change from no status to the status createTask
			// chose.
			notifyListeners(event);
			
			if (task.getStatus()==TStatus.CREATED){
				logger.log(800, "Task created without any potential owners. ID="+task.getId()+", Name="+task.getPresentationName()+", Subject="+task.getPresentationSubject());
			}
			// Set after all steps returned; any exception leaves it false and the transaction is
			// rolled back.
			success=true;
		}catch(DatabaseException e){
			logger.log(1000, "Error occurred when performing init on the task : " + taskName, e);
			throw new TaskInitiationException(e.getMessage());
		}catch(LockedByUserException e){
			logger.log(1000, "Unexpected error occurred when performing init on the task : " + taskName, e);
			throw new TaskInitiationException(e.getMessage());
		}finally{
			//Attempt to commit (if successful) & close the session
			try{
				// Unlike initTask, a failed commit here falls into an empty handler and is not
				// reported to the caller.
				if (transaction!=null){
					if (success){
						transaction.commit();
					}else{
						transaction.rollback();
					}
				}
			}catch(DatabaseException e){
				//issue with ending the transaction
			}finally{
				try{
					if (newSession){
						session.close();
					}
				}catch(DatabaseException e){
					//issue with closing the session
				}
			}
		}
		logger.log(300, "Task initiation took "+(System.currentTimeMillis()-start)+" mils");
		UpdateStatsAction.updateStats(getStats(), "initTask", System.currentTimeMillis()-start, 1);
		// The result is returned even when the commit failed, because that failure is ignored in
		// this method.
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void nominate(String identifier, JAXBElement<TOrganizationalEntityImpl> organizationalEntity)
			throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		// Assigns owners to a task still in CREATED; only a business administrator may do so.
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success=false;
		TTask taskInstance = null;
		boolean newSession=false;
		
		try{
			//Start a session and a transaction if one is not open
			if (DataAccessContext.isSessionOpen()){
				session= DataAccessContext.getCurrentSession();
			}else{
				session = DataAccessContext.openSession();
				newSession=true;
			}
			
			//start a transaction
			transaction=session.beginTransaction();
			
			// The update lock keeps other operations off the task until unlockTask runs. A missing
			// record arrives as NoSuchRecordException and is reported as IllegalArgumentFault.
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			if (taskInstance!=null){
				//Check the admin has the rights to perform the nominate operation
				if (!TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)){
					throw new IllegalAccessFault("User with ID = '" + context.getUser()+"' is not allowed to perform nominate operation" +
							" on the task ID = '"+identifier+"'");
				}
				
				// CREATED is the status createTask gives a task with a future activation time or
				// no potential owners, so those are the tasks that can be nominated.
				if (taskInstance.getStatus()!=TStatus.CREATED){
					throw new IllegalStateFault("Task identifier : "+identifier+" state = "+taskInstance.getStatus()+" is invalid to nominate");
				}
				
				// Precondition: organizationalEntity is not null, since getValue is called on it
				// directly.
				TOrganisationalEntity entity = organizationalEntity.getValue();
					
				// An entity that TaskUtils.isSingleUser accepts moves the task straight to
				// RESERVED; any other entity moves it to READY so that its members can claim it.
				if (TaskUtils.isSingleUser(entity)){
					//This was a single assignment
					//Has to go straight to reserved and an Actual Owner is to be added
					taskInstance.setStatus(TStatus.RESERVED);
					// The first listed user becomes the actual owner. Without a user list, or with
					// an empty one, the task is RESERVED without an actual owner being set here.
					if (entity.getUsers()!=null && entity.getUsers().getUser().size()>0){
						taskInstance.setActualOwner(entity.getUsers().getUser().get(0));
					}
				}else{
					//Task goes to ready
					taskInstance.setStatus(TStatus.READY);
				}
				//Set the potential owners
				taskInstance.setPotentialOwners(entity);
				
				//Update task status with nominated state
				server.save(taskInstance);
				// On success the task is unlocked inside the try. The finally block unlocks only
				// when success is false, so each path unlocks exactly once.
				server.unlockTask(identifier);
				success=true;
			}			
		}catch(NoSuchRecordException e){
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		}catch(DatabaseException e){
			logger.log(1000, "Database error when nominating task : " + identifier, e);
			throw new IllegalStateFault("Database error when nominating task '"+identifier+"'");
		}catch(LockedByUserException e){
			logger.log(1000, "Failed to nominate (task locked) : " + identifier, e);    	
			throw new IllegalStateFault("Failed to nominate (task locked) :'"+identifier+"'");
		}finally{
			//Attempt to commit (if successful) & close the session
			try{
				// On failure the task is unlocked before the rollback. This also runs when load
				// never returned, since the identifier alone is enough for unlockTask.
				if (!success){
					server.unlockTask(identifier);
				}
				if (transaction!=null){
					if (success){
						transaction.commit();
					}else{
						transaction.rollback();
					}
				}
			}catch(DatabaseException e){
				//issue with ending the transaction
			}finally{
				try{
					if (newSession){
						session.close();
					}
				}catch(DatabaseException e){
					//issue with closing the session
				}
			}
		}
	}

	// ------------------Internal operations for use by the task manager only---------------------

	protected TTask createTask(QName taskName, Object inputData, String taskInstanceId, List<ITaskDeadline> deadlinesToInstall, String initiator,
			Map<TParameter, Object> taskParameters) throws TaskInitiationException, UnknownTaskException {
		// Builds an unsaved task from the definition registered for taskName: id, type, dates,
		// priority, people assignments, status, activation time, deadlines, presentation values
		// and workflow id. deadlinesToInstall and taskParameters are filled as side effects for
		// the caller to register and save; nothing is written to the database here.
		if (taskName == null) {
			logger.log(1000, "Cannot create task without a task name");
			// The empty message leaves the log line as the only place that says the name was
			// missing.
			throw new TaskInitiationException("");
		}

		// Get the human interactions definition from the task registry
		if (TaskRegistry.getInstance().getHumanInteractionsForTask(taskName) == null) {
			// The registry is asked for the definition twice: this call only tests for its
			// presence, and the definition itself is fetched again right after.
			logger.log(1000, "Definition for task " + taskName + " not found!!");
			throw new TaskInitiationException("Definition for task not found!!");
		}

		THumanInteractions def = TaskRegistry.getInstance().getHumanInteractionsForTask(taskName);

		// Get the specific task definition
		com.lorvemex.task.ws.def.TTask taskDef = null;
		try {
			// An UnknownTaskException from the lookup is logged and rethrown unchanged; a null
			// result becomes TaskInitiationException instead.
			taskDef = TaskUtils.getTaskDef(def, taskName);
		} catch (UnknownTaskException e) {
			logger.log(1000, "Definition for task " + taskName + " not found!!");
			throw e;
		}
		if (taskDef == null) {
			logger.log(1000, "Definition for task " + taskName + " not found!!");
			throw new TaskInitiationException("Error finding definition for task " + taskName);
		}
		
		// init Task instance
		TTask taskInstance = new TTaskImpl();
		// A caller-supplied id is kept, which lets initTaskAdvanced create the task under an id
		// chosen beforehand; otherwise a random UUID string is used.
		if (StringUtils.isEmpty(taskInstanceId)) {
			taskInstance.setId(UUID.randomUUID().toString());
		} else {
			taskInstance.setId(taskInstanceId);
		}
		taskInstance.setName(taskName);
		taskInstance.setTaskType(TaskType.TASK.toString());
		taskInstance.setCreatedOn(new Date());
		if (StringUtils.notEmpty(initiator))
			taskInstance.setTaskInitiator(initiator);
		// createdBy is always the context user, while the initiator is recorded only when
		// non-empty, so the two can differ.
		taskInstance.setCreatedBy(this.getContext().getUser());
		// Every task starts non-skipable, and skip throws IllegalOperationFault for any task while
		// this flag stays false.
		taskInstance.setIsSkipable(false);
		// The priority is worked out by TaskUtils.getPriority from the whole definition, the task
		// name and the input data.
		taskInstance.setPriority(TaskUtils.getPriority(def, taskName, inputData));

		TOrganisationalEntity potentialOwners = null;
		TOrganisationalEntity excludedOwners = null;
		// Each generic human role is resolved against the input data, and the role's local name
		// decides where the entity goes; unknown names are ignored. If a role appears twice, the
		// later entity replaces the earlier one for potential and excluded owners.
		for (JAXBElement<TGenericHumanRole> ghr : taskDef.getPeopleAssignments().getGenericHumanRole()) {
			TFrom from = ghr.getValue().getFrom();
			TOrganisationalEntity orgEntity = TaskUtils.getOrgEntity(from, taskName, def, inputData);
			if (ghr.getName().getLocalPart().equals("potentialOwners")) {
				potentialOwners = orgEntity;
			} else if (ghr.getName().getLocalPart().equals("excludedOwners")) {
				excludedOwners = orgEntity;
			} else if (ghr.getName().getLocalPart().equals("taskStakeholders")) {
				taskInstance.setTaskStakeholders(orgEntity);
			} else if (ghr.getName().getLocalPart().equals("businessAdministrators")) {
				taskInstance.setBusinessAdministrators(orgEntity);
			}

		}

		// Excluded owners are removed before any status is derived, so an exclusion can leave a
		// task with no potential owner, which then becomes CREATED.
		if (excludedOwners != null) {
			potentialOwners = TaskUtils.except(potentialOwners, excludedOwners);
		}
		// If no potential owners or business administrators, fault
		if (TaskUtils.isEmpty(potentialOwners) && TaskUtils.isEmpty(taskInstance.getBusinessAdministrators())) {
			// Thrown before anything is saved. A task with business administrators but no
			// potential owners is still created, and it ends up CREATED.
			throw new TaskInitiationException("Task cannot be created without at least one potential owner or a business administrator, task: " + taskName + " - id: " + taskInstance.getId());
		}

		taskInstance.setPotentialOwners(potentialOwners);

		// An activation time not strictly after createdOn is discarded, so a past or present time
		// activates the task at once. Example: created at 10:00, activation at 09:59 gives null
		// and a normal status; activation at 10:05 is stored and forces CREATED.
		Date activationTime = getActivationTime(def, taskDef, taskInstance, inputData);
		if (activationTime == null || !activationTime.after(taskInstance.getCreatedOn())) {
			activationTime = null;
		} else {
			taskInstance.setActivationTime(activationTime);
		}

		// The status is chosen in priority order: a future activation gives CREATED, else a single
		// user gives RESERVED, else empty owners give CREATED, else READY. Example: owners
		// resolving to the single user "u1" with no activation give RESERVED owned by "u1"; with
		// activation in an hour they give CREATED.
		String actualOwner = TaskUtils.getSingleUser(potentialOwners);
		if (activationTime != null)
			taskInstance.setStatus(TStatus.CREATED);
		else if (actualOwner != null)
			taskInstance.setStatus(TStatus.RESERVED);
		else if (TaskUtils.isEmpty(potentialOwners))
			taskInstance.setStatus(TStatus.CREATED);
		else
			taskInstance.setStatus(TStatus.READY);

		// Set whatever the activation time, so a CREATED task waiting for activation can already
		// carry its actual owner.
		if (actualOwner != null)
			taskInstance.setActualOwner(actualOwner);

		// hasPotentialOwners mirrors the final potential owners after exclusion; attachments,
		// comments, fault and output all start false and are switched on by the later operations
		// that add them.
		taskInstance.setHasPotentialOwners(!TaskUtils.isEmpty(taskInstance.getPotentialOwners()));
		taskInstance.setHasAttachments(false);
		taskInstance.setHasComments(false);
		taskInstance.setHasFault(false);
		taskInstance.setHasOutput(false);

		taskInstance.setEscalated(false);
		// The custom data is attached to the task's any-list before it is filled, so the later
		// setters on customData reach the task that is saved.
		CustomTaskData customData = new CustomTaskData();

		taskInstance.getAny().add(customData);

		// Reassigning the parameter only affects this method: when the caller passed null, the
		// deadlines collected here are not returned to it.
		if (deadlinesToInstall == null) {
			deadlinesToInstall = new ArrayList<ITaskDeadline>();
		}

		// Index 0 holds the earliest start deadline and index 1 the earliest completion deadline;
		// each is null when no deadline of that kind produced a date.
		Date[] earliestDeadlines = evaluateDeadlines(def, taskDef, taskInstance, inputData, deadlinesToInstall);
		if (earliestDeadlines[0] != null) {
			// Only the earliest deadline of each kind is kept on the task and its custom data;
			// every evaluated deadline is in deadlinesToInstall.
			taskInstance.setStartByExists(true);
			customData.setNextStartDeadline(earliestDeadlines[0]);
		} else {
			taskInstance.setStartByExists(false);
		}
		if (earliestDeadlines[1] != null) {
			taskInstance.setCompleteByExists(true);
			customData.setNextCompletionDeadline(earliestDeadlines[1]);
		} else {
			taskInstance.setCompleteByExists(false);
		}

		//Process presentation parameters (any runtime)
		Map<TParameter, Object> evaluatedParams = TaskUtils.evaluateParameters(def, taskDef.getPresentationElements().getPresentationParameters(), taskName, taskInstanceId, inputData, this);

		//Put them back into the map provided by parent
		if(evaluatedParams != null && taskParameters != null)
			taskParameters.putAll(evaluatedParams);

		// The presentation paths are worked out in the context user's locale and stored in the
		// custom data; getMyTaskAbstracts later filters on them by string prefix.
		List<String> paths = TaskUtils.getPresentationPath(def, taskInstance, taskDef.getPresentationElements(), inputData, this.getContext().getUserLocale());
		customData.getPresentationPath().addAll(paths);

		// Sets the presentation name and subject from the definition, falling back to the local
		// part of the task name.
		populatePresentationValues(def, taskDef.getPresentationElements(), taskName, taskInstance, inputData);

		// Resolve the application workflow id for the task
		String taskAppProcessId = getApplicationWorkflowId(taskName, def, taskDef.getPresentationElements(), inputData);
		// The workflow id is read from the definition's presentation data; a value written as
		// ${name} is evaluated as a presentation parameter against the input data.
		customData.setTaskAppProcessId(taskAppProcessId);

		return taskInstance;
	}

	protected TTask createNotification(QName notificationName, Object inputData, String taskInstanceId, List<ITaskDeadline> deadlinesToInstall, String initiator, Map<TParameter, Object> taskParameters)
			throws TaskInitiationException, UnknownTaskException {
		// Builds a notification the same way createTask builds a task, with these differences: the
		// recipients role stands in for potential owners, and there are no excluded owners,
		// stakeholders, activation time or deadlines. The start-by and complete-by flags are
		// always false, and deadlinesToInstall is left untouched.
		if (notificationName == null) {
			logger.log(1000, "Cannot create notification without a notification name");
			// As in createTask, the empty message leaves the log as the only record of the cause.
			throw new TaskInitiationException("");
		}

		// Get the human interactions definition from the task registry
		if (TaskRegistry.getInstance().getHumanInteractionsForNotification(notificationName) == null) {
			logger.log(1000, "Definition for notification " + notificationName + " not found!!");
			throw new TaskInitiationException("Definition for notification " + notificationName + " not found!!");
		}

		THumanInteractions def = TaskRegistry.getInstance().getHumanInteractionsForNotification(notificationName);

		// Get the specific notification definition
		TNotification notificationDef = null;
		try {
			// An UnknownTaskException is logged and rethrown unchanged; a null definition becomes
			// TaskInitiationException.
			notificationDef = TaskUtils.getNotificationDef(def, notificationName);
		} catch (UnknownTaskException e) {
			logger.log(1000, "Definition for notification " + notificationName + " not found!!");
			throw e;
		}
		if (notificationDef == null) {
			logger.log(1000, "Definition for notification " + notificationName + " not found!!");
			throw new TaskInitiationException("Error finding definition for notification " + notificationName);
		}
		// init Task instance
		TTask taskInstance = new TTaskImpl();
		// A given instance id is kept, otherwise a random UUID is used, as in createTask.
		if (StringUtils.isEmpty(taskInstanceId)) {
			taskInstance.setId(UUID.randomUUID().toString());
		} else {
			taskInstance.setId(taskInstanceId);
		}
		taskInstance.setName(notificationName);
		taskInstance.setTaskType(TaskType.NOTIFICATION.toString());
		taskInstance.setCreatedOn(new Date());
		if (StringUtils.notEmpty(initiator))
			taskInstance.setTaskInitiator(initiator);
		taskInstance.setCreatedBy(this.getContext().getUser());
		taskInstance.setIsSkipable(false);
		taskInstance.setStartByExists(false);
		taskInstance.setCompleteByExists(false);
		// Priority uses the overload that also takes the notification definition.
		taskInstance.setPriority(TaskUtils.getPriority(def, notificationName, notificationDef, inputData));

		TOrganisationalEntity recipients = null;
		// Only the recipients and businessAdministrators roles are read; any other role in the
		// notification definition is ignored.
		for (JAXBElement<TGenericHumanRole> ghr : notificationDef.getPeopleAssignments().getGenericHumanRole()) {
			TFrom from = ghr.getValue().getFrom();
			TOrganisationalEntity orgEntity = TaskUtils.getOrgEntity(from, notificationName, def, inputData);
			if (ghr.getName().getLocalPart().equals("recipients")) {
				recipients = orgEntity;
			} else if (ghr.getName().getLocalPart().equals("businessAdministrators")) {
				taskInstance.setBusinessAdministrators(orgEntity);
			}

		}

		// If no recipients or business administrators, fault
		if (TaskUtils.isEmpty(recipients) && TaskUtils.isEmpty(taskInstance.getBusinessAdministrators())) {
			// Thrown before anything is saved, when both recipients and administrators are empty.
			throw new TaskInitiationException("A Notification cannot be created without at least one recipient or a business administrator");
		}

		// For the avoidance of doubt, set potential owners to recipients. This is what we use as a 'proxy'
		taskInstance.setPotentialOwners(recipients);
		// The recipients are stored twice: as potential owners, which the owner checks in this
		// class read, and as notification recipients, which remove checks.
		taskInstance.setNotificationRecipients(recipients);
		
		
		// Same status rule as createTask without the activation case: a single recipient gives
		// RESERVED with that user as actual owner, empty recipients give CREATED, and anything
		// else gives READY.
		String actualOwner = TaskUtils.getSingleUser(recipients);
		if (actualOwner != null)
			taskInstance.setStatus(TStatus.RESERVED);
		else if (TaskUtils.isEmpty(recipients))
			taskInstance.setStatus(TStatus.CREATED);
		else
			taskInstance.setStatus(TStatus.READY);

		if (actualOwner != null)
			taskInstance.setActualOwner(actualOwner);

		// The flags start like those of a task, and hasPotentialOwners follows the recipients.
		taskInstance.setHasPotentialOwners(!TaskUtils.isEmpty(taskInstance.getPotentialOwners()));
		taskInstance.setHasAttachments(false);
		taskInstance.setHasComments(false);
		taskInstance.setHasFault(false);
		taskInstance.setHasOutput(false);

		taskInstance.setEscalated(false);

		CustomTaskData customData = new CustomTaskData();
		// Attached before it is filled so that the presentation path and workflow id set later
		// reach the notification that is saved.
		taskInstance.getAny().add(customData);
		
		//Process parameters (any runtime)
		Map<TParameter, Object> evaluatedParams = TaskUtils.evaluateParameters(def, notificationDef.getPresentationElements().getPresentationParameters(), notificationName, taskInstanceId, inputData, this);

		//Put them back into the map provided by parent
		if(evaluatedParams != null && taskParameters != null)
			taskParameters.putAll(evaluatedParams);

		// Presentation paths in the user's locale are stored in the custom data, the same way as
		// for a task.
		List<String> paths = TaskUtils.getPresentationPath(def, taskInstance, notificationDef.getPresentationElements(), inputData, this.getContext().getUserLocale());
		customData.getPresentationPath().addAll(paths);

		// Sets the presentation name and subject, falling back to the notification name's local
		// part.
		populatePresentationValues(def, notificationDef.getPresentationElements(), notificationName, taskInstance, inputData);

		// Resolve the application workflow id for the notification
		String taskAppProcessId = getApplicationWorkflowId(notificationName, def, notificationDef.getPresentationElements(), inputData);
		// Resolved from the notification's presentation data; a ${name} value is evaluated against
		// the input data.
		customData.setTaskAppProcessId(taskAppProcessId);
		
		return taskInstance;
	}

	
	// Returns the earliest activation time defined for the task, or null if none
	private Date getActivationTime(THumanInteractions hiDef, com.lorvemex.task.ws.def.TTask def, TTask task, Object inputData) {
		// Evaluates every TaskActivationTime found in the definition's any-list, preferring its
		// duration form over its date form, and keeps the earliest. Example: activation entries of
		// two hours and thirty minutes from now give now plus thirty minutes.
		Date earliestActivationTime = null;

		// A definition with no extension elements has no activation time, and null is returned at
		// once.
		if (def == null || def.getAny().size() == 0)
			return earliestActivationTime;

		for (Object anyObj : def.getAny()) {
			if (anyObj instanceof TaskActivationTime) {
				TaskActivationTime activationTime = (TaskActivationTime) anyObj;
				Date value = null;
				if (activationTime.getFor() != null) {
					value = evaluateDurationExpr(hiDef, task, inputData, activationTime.getFor());
				} else if (activationTime.getUntil() != null) {
					value = evaluateDeadlineExpr(hiDef, task, inputData, activationTime.getUntil());
				}
				// A null value seen first leaves the earliest still null, so the next non-null
				// value replaces it; nulls after that are skipped.
				if (earliestActivationTime == null)
					earliestActivationTime = value;
				else if (!(value == null)) {
					// A positive comparison is taken to mean the earliest so far is later than the
					// new value, which then replaces it.
					if (DateUtils.compareDateTimes(earliestActivationTime, value) > 0) {
						earliestActivationTime = value;
					}
				}
			}
		}
		return earliestActivationTime;
	}
	
	private Date[] evaluateDeadlines(THumanInteractions hiDef, com.lorvemex.task.ws.def.TTask def, TTask task, Object inputData, List<ITaskDeadline> deadlinesToInstall) {
		
		// Slot 0 is for start deadlines and slot 1 for completion deadlines; both stay null when
		// the definition has no deadlines element.
		Date[] earliestDeadlines = new Date[2];
		TDeadlines deadlines = def.getDeadlines();
		if (deadlines != null) {
			// Both kinds add to the same deadlinesToInstall list, tagged with their type constant
			// so the controller can tell them apart.
			earliestDeadlines[0] = evaluateDeadlines(hiDef, task, inputData, deadlines.getStartDeadline(), ITaskDeadline.TYPE_START, deadlinesToInstall);
			earliestDeadlines[1] = evaluateDeadlines(hiDef, task, inputData, deadlines.getCompletionDeadline(), ITaskDeadline.TYPE_COMPLETION,
					deadlinesToInstall);
		}
		return earliestDeadlines;
	}

	/**
	 * Evaluates each deadline definition of one kind, builds an installable TaskDeadline for each
	 * one that yields a date, and returns the earliest of those dates.
	 */
	private Date evaluateDeadlines(THumanInteractions hiDef, TTask task, Object inputData, List<TDeadline> deadlines, int type, List<ITaskDeadline> deadlinesToInstall) {

		// Stores the earliest of all the deadlines for
		// this task
		Date earliestDeadline = null;

		// 1-based position of the deadline definition, used in its XPath
		int deadlineIndex = 1;

		for (TDeadline deadlineDef : deadlines) {
			Date deadline = null;
			// A deadline with both forms uses its duration; one with neither yields no date and is
			// skipped.
			if (deadlineDef.getFor() != null) {
				TDurationExpr durationExpr = deadlineDef.getFor();
				deadline = evaluateDurationExpr(hiDef, task, inputData, durationExpr);
			} else if (deadlineDef.getUntil() != null) {
				TDeadlineExpr deadlineExpr = deadlineDef.getUntil();
				deadline = evaluateDeadlineExpr(hiDef, task, inputData, deadlineExpr);
			}
			// A deadline expression that yields no date is neither installed nor compared, but its
			// index still advances.
			if (deadline != null) {

				// Collect the deadline so that it can be installed
				try {
					// Each collected deadline is LIVE, carries the task id, its type and the XPath
					// of its definition element, so it can be tied back to the definition later.
					TaskDeadline taskDeadline = new TaskDeadline(null);
					taskDeadline.setDeadline(deadline);
					taskDeadline.setDescription("Deadline for task " + task.getName());
					taskDeadline.setTaskInstanceId(task.getId());
					taskDeadline.setType(type);
					taskDeadline.setStatus(DeadlineStatus.LIVE);

					if (type == ITaskDeadline.TYPE_START) {
						taskDeadline.setDeadlineXPath(getStartDeadlineXPath(task.getName(), deadlineIndex));
					} else {
						taskDeadline.setDeadlineXPath(getCompletionDeadlineXPath(task.getName(), deadlineIndex));
					}
					deadlinesToInstall.add(taskDeadline);

				} catch (PropertyValidationException e) {
					// A deadline that fails property validation is printed, not installed and not
					// counted as earliest; the index still advances so later XPaths stay aligned
					// with their elements.
					e.printStackTrace();
					deadlineIndex++;
					continue;
				}

				// Example: deadlines at 12:00, 11:00 and 13:00 leave earliestDeadline at 11:00
				// after the second comparison.
				if (earliestDeadline == null) {
					earliestDeadline = deadline;
				} else if ((earliestDeadline.compareTo(deadline) > 0)) {
					earliestDeadline = deadline;
				}
			} // end if
			// Advanced for every definition, including skipped ones, so position n always names
			// the nth deadline element. Example: the second startDeadline gets startDeadline[2]
			// even when the first evaluated to null.
			deadlineIndex++;
		} // end loop

		return earliestDeadline;
	}

	private Date evaluateDeadlineExpr(THumanInteractions hiDef, TTask task,
			Object inputData, TDeadlineExpr deadlineExpr){
		// Only an expression given as a single text node is evaluated, as XPath 1.0 against the
		// task, the definition and the input. Any other content, a null result or an
		// ExpressionResolverException gives null.
		Date deadline = null;
		if(deadlineExpr.getContent().size() ==1 && deadlineExpr.getContent().get(0) instanceof String){
			String expression = (String) deadlineExpr.getContent().get(0);
			try {
				Object obj = TaskUtils.evaluateExpression(
						"urn:ws-ht:sublang:xpath1.0", expression, deadlineExpr, task,
						hiDef, inputData);
				if (obj != null) {
					// The evaluated object is parsed as a date-time; a parse failure throws
					// ExpressionResolverException, which leaves the deadline null.
					deadline = XPathUtils.parseDatetime(obj);
				}
			} catch (ExpressionResolverException e) {
			}
		}
		return deadline;
	}
	
	private Date evaluateDurationExpr(THumanInteractions hiDef, TTask task,
			Object inputData, TDurationExpr durationExpr){
		// Returns the moment a duration ends, counted from the task's activation time when set,
		// otherwise from now. Content other than a single text node gives null.
		Date deadline = null;
		if (durationExpr.getContent().size() == 1
				&& durationExpr.getContent().get(0) instanceof String) {
			String expression = (String) durationExpr.getContent().get(0);
			try {
				Object obj = TaskUtils.evaluateExpression(
						"urn:ws-ht:sublang:xpath1.0", expression, durationExpr, task,
						hiDef, inputData);
				Date duration = null;
				if (obj != null) {
					// When the evaluation yields null, the raw expression text is parsed as a
					// duration instead, so a literal duration works without an XPath expression.
					duration = new Date(XPathUtils.parseDuration(obj));
				} else {
					duration = new Date(XPathUtils
							.parseDuration(expression));
				}
				
				if(duration != null) {
					// Example: one hour with an activation time of 10:00 gives 11:00; without an
					// activation time it gives now plus one hour. createTask evaluates the
					// activation time before the deadlines and stores it only when it lies in the
					// future, so the deadlines of a delayed task count from its activation.
					Calendar cal = Calendar.getInstance();
					if(task.getActivationTime() == null)
						cal.setTimeInMillis(DateUtils.getNow().getTime()
								+ duration.getTime());
					else
						cal.setTimeInMillis(task.getActivationTime().getTime() + duration.getTime());
					
					deadline = cal.getTime();
				}
			} catch (ExpressionResolverException e) {
			}
		}
		return deadline;
	}

	private String getStartDeadlineXPath(QName task, int deadlineIndex) {
		String prefix = "htd";
		// Example: task local name "Approve" and index 2 give
		// htd:tasks/htd:task[@name='Approve']/htd:deadlines/htd:startDeadline[2]. Only the local
		// part of the name is used, with the fixed prefix htd.
		return prefix + ":tasks/" + prefix + ":task[@name='" + task.getLocalPart() + "']/" + prefix + ":deadlines/" + prefix + ":startDeadline[" + deadlineIndex + "]";
	}

	private String getCompletionDeadlineXPath(QName task, int deadlineIndex) {
		String prefix = "htd";
		// Same form as the start path but ending in completionDeadline[index].
		return prefix + ":tasks/" + prefix + ":task[@name='" + task.getLocalPart() + "']/" + prefix + ":deadlines/" + prefix + ":completionDeadline[" + deadlineIndex + "]";
	}

	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#claim(java.lang.String)
	 */
	public void claim(final String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		// Moves a READY task to RESERVED with the caller as actual owner and READY remembered as
		// the previous status.
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			// A missing record becomes IllegalArgumentFault; a null result skips all logic and the
			// transaction is rolled back.
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// Do claim logic only if task exists, otherwise the transaction
			// is rolled back
			if (taskInstance != null) {
				TStatus status = taskInstance.getStatus();
				// Any status other than READY is refused before rights are checked, so even an
				// administrator cannot claim a reserved task.
				if (status != TStatus.READY) {
					errorMsg = "Task identifier : " + identifier
							+ " state = " + taskInstance.getStatus()
							+ " is invalid to claim";
					throw new IllegalStateFault(errorMsg);
				}
				// check if the user is a business admin or potential owner
				if (TaskUtils.isUserInOrganisationalEntity(
						taskInstance.getBusinessAdministrators(),
						context.getUser(), authProvider)
						|| TaskUtils.isUserInOrganisationalEntity(
								taskInstance.getPotentialOwners(),
								context.getUser(), authProvider)) {
					// Business administrators and potential owners take ownership directly,
					// without being added to any list.
					taskInstance.setActualOwner(context.getUser());
					taskInstance.setStatus(TStatus.RESERVED);
					taskInstance.setPreviousStatus(status);
				} else {

					// No valid user in potential owner list or business admin
					// list is present
					boolean foundValidReplacement = false;
					// if the user is a valid replacement for a potential
					// owner, use him
					if (taskInstance.getPotentialOwners().getUsers() != null) {
						// Otherwise the caller may claim as a replacement for any user listed
						// directly among the potential owners; groups are not tried. The loop does
						// not stop at the first match, but repeated matches set the same values.
						for (String potentialOwner : taskInstance
								.getPotentialOwners().getUsers().getUser()) {
							if (AuthorisationResponse.AuthorisationResult.SUCCESS == authProvider
									.isValidReplacement(context.getUser(),
											potentialOwner).getResult()) {
								foundValidReplacement = true;
								taskInstance.setActualOwner(context.getUser());
								taskInstance.setStatus(TStatus.RESERVED);
								taskInstance.setPreviousStatus(status);
							}
						}
					}
					// A replacement is added to the potential owners' user list, so later
					// membership checks accept that user directly. foundValidReplacement can only
					// be true when that user list exists.
					if (!foundValidReplacement) {
						errorMsg = "User with ID = '" + context.getUser()
								+ "' is not allowed to perform claim operation "
								+ "on the task ID = '" + identifier + "'";
						throw new IllegalAccessFault(errorMsg);
					} else {
						// add the user to the potential owner list
						taskInstance.getPotentialOwners().getUsers().getUser()
								.add(context.getUser());
					}

				}
				// Only the task is saved; the added potential owner is part of the same task
				// object.
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing claim on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to claim :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to claim (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to claim (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				// The unlock comes before commit or rollback on every path, including when load
				// itself failed.
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#start(java.lang.String)
	 */
	public void start(String identifier) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault {
		// Moves a READY or RESERVED task to IN_PROGRESS; from READY the caller also becomes actual
		// owner.
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		// oldStatus is kept for the event that listeners receive after commit.
		TStatus oldStatus = null;
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// Do start logic only if task exists, otherwise the transaction
			// is rolled back
			if (taskInstance != null) {
				// A task the deadline controller is escalating cannot be started until the
				// escalation is over.
				if (TaskDeadlineController.getInstance().isBeingEscalated(
						taskInstance.getId())) {
					throw new IllegalStateFault(
							"This task is currently being escalated due to a missed deadline!!");
				}
				TStatus taskInstanceStatus = taskInstance.getStatus();
				// Check if task state is not ready or reserved
				oldStatus = taskInstanceStatus;
				if ((TStatus.READY != taskInstanceStatus)
						&& (TStatus.RESERVED != taskInstanceStatus)) {
					errorMsg = "Task identifier : " + identifier + " state = "
							+ taskInstanceStatus
							+ " is invalid to start";
					throw new IllegalStateFault(errorMsg);
				}
				// Check whether task is in ready state
				if (TStatus.READY == taskInstanceStatus) {
					// Check whether this user may take ownership of the task
					if (!isAllowedToTakeOwnership(taskInstance)) {
						errorMsg = "User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform start operation "
								+ "on the task ID = '" + identifier + "'";
						throw new IllegalAccessFault(errorMsg);
					}
					// From READY the caller takes ownership when isAllowedToTakeOwnership accepts
					// them, the same rule claim uses, but here the caller is not added to the
					// potential owners.
					taskInstance.setActualOwner(context.getUser());
				} else if (TStatus.RESERVED == taskInstanceStatus) {
					// Check whether this user is actual owner
					if (!context.getUser().equalsIgnoreCase(
							taskInstance.getActualOwner())) {
						// RESERVED requires the caller to be the actual owner, compared ignoring
						// case, whereas stop, complete and fail compare exactly.
						errorMsg = "User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform start operation "
								+ "on the task ID = '" + identifier + "'";
						throw new IllegalAccessFault(errorMsg);
					}
				}
				// Save the task instance in INPROGRESS state
				taskInstance.setStatus(TStatus.IN_PROGRESS);
				// Saved as IN_PROGRESS; complete and fail accept only this status.
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing start on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to start :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to start (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to start (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
					// Listeners are told only after a successful commit; a commit failure jumps
					// past the notification, so no event is sent.
					notifyListeners(
							new TaskStatusChangeEvent(taskInstance.getName(),
									taskInstance.getId(),
									TaskStatus.convert(oldStatus),
									TaskStatus.convert(taskInstance
											.getStatus())));
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#stop(java.lang.String)
	 */
	public void stop(String identifier) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault {
		// Returns an IN_PROGRESS task to RESERVED for a business administrator or the actual
		// owner; ownership is kept.
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// Do stop logic only if task exists, otherwise the transaction
			// is rolled back
			if (taskInstance != null) {
				TStatus taskInstanceStatus = taskInstance.getStatus();
				// Check if task state is inprogress
				if (TStatus.IN_PROGRESS != taskInstanceStatus) {
					errorMsg = "Task identifier : " + identifier + " state = "
							+ taskInstanceStatus + " is invalid to stop";
					throw new IllegalStateFault(errorMsg);
				}
				// Check if user is involved in stop operation
				if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getBusinessAdministrators(), context.getUser(),
						authProvider)
						&& !context.getUser().equals(
								taskInstance.getActualOwner())) {
					errorMsg = "User with ID = '"
							+ context.getUser()
							+ "' is not allowed to perform stop operation "
							+ "on the task ID = '" + identifier + "'";
					throw new IllegalAccessFault(errorMsg);
				}
				// Save the task instance in RESERVED state
				taskInstance.setStatus(TStatus.RESERVED);
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing start on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to stop :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to stop (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to stop (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#release(java.lang.String)
	 */
	public void release(String identifier) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault {
		// releaseTask makes the state and rights checks and returns the same instance, now READY
		// with no actual owner.
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// releaseTask throws IllegalStateFault for any status other than IN_PROGRESS or
			// RESERVED and IllegalAccessFault for a caller who is neither administrator nor actual
			// owner; either leaves success false.
			taskInstance = releaseTask(taskInstance);
			server.save(taskInstance);
			success = true;
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing release on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to release :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to release (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to release (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}
	
	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#suspend(java.lang.String)
	 */
	public void suspend(String identifier) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault {
		// Moves a READY, RESERVED or IN_PROGRESS task to SUSPENDED, remembering the prior status
		// for resume.
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// Do suspend logic only if task exists, otherwise the transaction
			// is rolled back
			if (taskInstance != null) {
				TStatus taskInstanceStatus = taskInstance.getStatus();
				// Perform status and user check
				switch (taskInstanceStatus) {
				// A READY task may be suspended by a potential owner or a business administrator.
				case READY:
					if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
							.getPotentialOwners(), context.getUser(),
							authProvider)
							&& !TaskUtils.isUserInOrganisationalEntity(
									taskInstance.getBusinessAdministrators(),
									context.getUser(), authProvider)) {
						errorMsg = "User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform suspend operation on the task ID = '"
								+ identifier + "'";
						throw new IllegalAccessFault(errorMsg);
					}
					break;
				// A RESERVED or IN_PROGRESS task may be suspended by a business administrator or
				// its actual owner.
				case RESERVED:
				case IN_PROGRESS:
					if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
							.getBusinessAdministrators(), context.getUser(),
							authProvider)
							&& !taskInstance.getActualOwner().equals(
							        context.getUser())) {
						errorMsg = "User with ID = '" + context.getUser()
								+ "' is not allowed to perform suspend "
								+ "operation on the task ID = '" + identifier
								+ "'";
						throw new IllegalAccessFault(errorMsg);
					}
					break;
				// CREATED and final statuses cannot be suspended.
				default:
					errorMsg = "Task identifier : " + identifier + " state = "
							+ taskInstanceStatus
							+ " is invalid to suspend";
					throw new IllegalStateFault(errorMsg);
				}
				// Save the task instance in SUSPENDED state
				taskInstance.setStatus(TStatus.SUSPENDED);
				// resume restores exactly this value, so it must be stored together with
				// SUSPENDED.
				taskInstance.setPreviousStatus(taskInstanceStatus);
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			// Direct this out to client
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing suspend on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to claim :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to claim (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to claim (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#suspendUntil(java.lang.String,
	 *      java.lang.Object)
	 */
	public void suspendUntil(String identifier, Object time)
			throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		// The time is a duration from now or else a date. The task is suspended now and resumed
		// by this manager at that time, on the activation controller's scheduler.
		long delay;
		try {
			// The time is first read as a duration in milliseconds; only when that fails is it
			// read as a date. Example: a duration of thirty minutes gives 1800000, a date five
			// minutes ahead gives about 300000, and a date in the past gives a negative delay.
			delay = XPathUtils.parseDuration(time);
		} catch (ExpressionResolverException e) {
			try {
				delay = XPathUtils.parseDatetime(time).getTime() - System.currentTimeMillis();
			} catch (ExpressionResolverException e1) {
				throw new IllegalArgumentFault("Time '" + time + "' is neither a date nor a duration");
			}
		}
		// suspend runs first, so a rights or state failure throws before anything is scheduled.
		suspend(identifier);
		// The resume runs later on the activation controller's executor, using this manager and
		// its context, so that context's user must still be allowed to resume. A failure there is
		// only logged. Putting a new entry under the same id replaces the stored future in the
		// map.
		pendingResumes.put(identifier, TaskActivationController.getInstance().internalExecutor.schedule(() -> {
			try {
				resume(identifier);
			} catch (TaskException e) {
				logger.log(1000, "Failed to resume the task " + identifier, e);
			}
		}, delay, TimeUnit.MILLISECONDS));
	}

	/**
	 * Cancels the pending resume of a task suspended until a time, if any: the task was resumed.
	 */
	private static void cancelPendingResume(String identifier) {
		// Removing before cancelling makes a second call do nothing; cancel(false) lets a resume
		// that is already running finish.
		ScheduledFuture<?> pending = pendingResumes.remove(identifier);
		if (pending != null) {
			pending.cancel(false);
		}
	}

	private boolean isAllowedToTakeOwnership(TTask taskInstance) {
		// Business administrators and potential owners are accepted first.
		if (TaskUtils.isUserInOrganisationalEntity(
				taskInstance.getBusinessAdministrators(), context.getUser(),
				authProvider)
				|| TaskUtils.isUserInOrganisationalEntity(
						taskInstance.getPotentialOwners(), context.getUser(),
						authProvider)) {
			return true;
		}
		// Then any user the auth provider accepts as a replacement for one of the users listed
		// directly among the potential owners; groups are not considered for replacement.
		if (taskInstance.getPotentialOwners().getUsers() != null) {
			for (String potentialOwner : taskInstance.getPotentialOwners()
					.getUsers().getUser()) {
				if (AuthorisationResponse.AuthorisationResult.SUCCESS == authProvider
						.isValidReplacement(context.getUser(), potentialOwner)
						.getResult()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void resume(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {

		// Returns a SUSPENDED task to the status recorded before suspension and clears that
		// record.
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean weOpenedSession = false;
		try {

			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {
				TStatus taskInstanceStatus = taskInstance.getStatus();
				if (TStatus.SUSPENDED == taskInstanceStatus) {
					// a ready task can be resumed by a potential owner or a
					// business administrator, a reserved or in-progress task
					// by a business administrator or the actual owner
					TStatus taskInstancePreviousStatus = taskInstance.getPreviousStatus();
					// suspend only records READY, RESERVED or IN_PROGRESS, which are the cases
					// checked here.
					switch (taskInstancePreviousStatus) {
					case READY: {
						if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(), context.getUser(),
								authProvider) || TaskUtils.isUserInOrganisationalEntity(taskInstance
								.getBusinessAdministrators(), context.getUser(), authProvider))) {
							throw new IllegalAccessFault("User with ID = '" + context.getUser()
									+ "' is not allowed to perform resume operation on the task ID = '" + identifier
									+ "'");
						}
						break;
					}
					case RESERVED:
					case IN_PROGRESS: {
						if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context
								.getUser(), authProvider) || taskInstance.getActualOwner()
								.equals(context.getUser()))) {
							throw new IllegalAccessFault("User with ID = '" + context.getUser()
									+ "' is not allowed to perform resume operation on the task ID = '" + identifier
									+ "'");
						}
						break;
					}
					}

					// The restored status is exactly what suspend stored; clearing it avoids a
					// stale previous status on the next suspension.
					taskInstance.setStatus(taskInstancePreviousStatus);
					taskInstance.setPreviousStatus(null);
					server.save(taskInstance);
					// A resume scheduled by suspendUntil is cancelled once the task is resumed.
					// When this call is that scheduled resume, it only removes its own entry.
					cancelPendingResume(identifier);
					success = true;
				} else {
					throw new IllegalStateFault("Task identifier : " + identifier + " state = " + taskInstanceStatus
							+ " is invalid to release");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing suspend on the task : " + identifier, dbe);
			throw new IllegalStateFault("Failed to resume :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to resume (task locked) : " + identifier, lue);
			throw new IllegalStateFault("Failed to resume (task locked) :'" + identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException dbe) {
				// ignore unlock and commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException dbe) {
					// ignore close
				}
			}
		}
	}

	@Override
	public void complete(String identifier, Object outputData) throws IllegalStateFault, IllegalArgumentFault,
			IllegalAccessFault {

		// Null output is refused before any session is opened.
		if (outputData == null) {
			throw new IllegalArgumentFault("Task identifier : " + identifier + " does not contain any outputData");
		}

		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		TaskStatus oldStatus = null;
		boolean weOpenedSession = false;
		try {

			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {
				/*
				 * only the actual owner can complete the task
				 */
				if (context.getUser().equals(taskInstance.getActualOwner())) {
					// Only the actual owner, compared exactly, may complete, and only from
					// IN_PROGRESS; oldStatus is kept for the event.
					TStatus taskInstanceStatus = taskInstance.getStatus();
					oldStatus = TaskStatus.convert(taskInstanceStatus);
					if (TStatus.IN_PROGRESS == taskInstanceStatus) {
						// Output is stored under the part name "parameter", the same name initTask
						// uses for input and advancedComplete uses for output.
						server.saveOutput(outputData, taskInstance.getId(), "parameter");
						taskInstance.setHasOutput(true);
						taskInstance.setStatus(TStatus.COMPLETED);
						server.save(taskInstance);
						success = true;
					} else {
						throw new IllegalStateFault("Task identifier : " + identifier + " state = "
								+ taskInstance.getStatus() + " is invalid to complete");
					}
				} else {
					throw new IllegalAccessFault("User with ID = '" + context.getUser()
							+ "' is not allowed to perform complete on the task ID = '" + identifier + "'");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing complete on the task : " + identifier, dbe);
			throw new IllegalStateFault("Failed to complete :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to complete (task locked) : " + identifier, lue);
			throw new IllegalStateFault("Failed to complete (task locked) :'" + identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
					// Listeners hear of the completion only after the commit succeeded.
					notifyListeners(new TaskStatusChangeEvent(taskInstance.getName(), taskInstance.getId(),
							oldStatus, TaskStatus.convert(taskInstance.getStatus())));
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// ignore unlock and commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// ignore close
				}
			}
		}
	}

	@Override
	public void remove(String identifier) throws IllegalArgumentFault, IllegalAccessFault {
		// Only notifications can be removed. Removal marks the notification COMPLETED with the
		// caller as actual owner; nothing is deleted.
		TTask taskInstance = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		boolean weOpenedSession = false;
		try {
			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {

				// The type is compared with the stored task type string; any ordinary task is
				// refused with IllegalArgumentFault.
				if (TaskType.NOTIFICATION.specString.equals(taskInstance.getTaskType())) {
					/*
					 * only notification recipients may remove the notification
					 */
					if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getNotificationRecipients(), context
							.getUser(), authProvider)) {
						taskInstance.setActualOwner(context.getUser());
						taskInstance.setStatus(TStatus.COMPLETED);
						server.save(taskInstance);
						success = true;
					} else {
						throw new IllegalAccessFault("User with ID = '" + context.getUser()
								+ "' is not allowed to perform remove on the notification ID = '" + identifier + "'");
					}
				} else {
					throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid to remove");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing remove on notification : " + identifier, dbe);
			// remove declares no IllegalStateFault, so database and lock errors are reported as
			// IllegalAccessFault here.
			throw new IllegalAccessFault("Failed to remove :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to remove (task locked) : " + identifier, lue);
			throw new IllegalAccessFault("Failed to remove (task locked) :'" + identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException dbe) {
				// ignore commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException dbe) {
					// ignore close
				}
			}
		}
	}

	@Override
	public void exit(String identifier) throws IllegalArgumentFault, IllegalStateFault, IllegalAccessFault {
		// A null identifier is refused before a session is opened.
		if (identifier == null) {
			throw new IllegalArgumentFault("Cannot call with null task identifier");
		}

		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		TStatus oldStatus = null;
		boolean weOpenedSession = false;
		try {

			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {
				oldStatus = taskInstance.getStatus();
				// Any status that TaskStatus.isFinalState does not treat as final may exit,
				// whoever the caller is; no rights check is made.
				if (!TaskStatus.isFinalState(TaskStatus.convert(oldStatus))) {
					taskInstance.setStatus(TStatus.EXITED);
					server.save(taskInstance);
					success = true;
				} else {
					throw new IllegalStateFault("Task identifier : " + identifier + " state = "
							+ taskInstance.getStatus() + " is invalid to exit");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing exit on the task : " + identifier, dbe);
			throw new IllegalStateFault("Failed to exit :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to exit (task locked) : " + identifier, lue);
			throw new IllegalStateFault("Failed to exit (task locked) :'" + identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
					// Listeners receive the change from the old status to EXITED after commit.
					notifyListeners(new TaskStatusChangeEvent(taskInstance.getName(), taskInstance.getId(), TaskStatus
							.convert(oldStatus), TaskStatus.convert(taskInstance.getStatus())));
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// ignore unlock and commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// ignore close
				}
			}
		}
	}

	@Override
	public void fail(String identifier, String faultName, Object faultData) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault {

		// Both the fault data and the fault name are checked before a session is opened.
		if (faultData == null) {
			throw new IllegalArgumentFault("Task identifier : " + identifier + " does not contain any faultData");
		}

		if (StringUtils.isEmpty(faultName)) {
			throw new IllegalArgumentFault("Task identifier : " + identifier + " does not contain a faultName");
		}

		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		TStatus oldStatus = null;
		boolean weOpenedSession = false;
		try {

			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {
				/*
				 * only the actual owner can fail the task
				 */
				if (context.getUser().equals(taskInstance.getActualOwner())) {
					// Only the actual owner may fail the task, and only from IN_PROGRESS.
					oldStatus = taskInstance.getStatus();
					if (TStatus.IN_PROGRESS == oldStatus) {

						// The fault name must be one the task's interface defines; otherwise
						// IllegalOperationFault is thrown and nothing is saved.
						if (TaskUtils.taskInterfaceDefinesFault(faultName, taskInstance)) {
							// The fault data is stored under its name, which getFaultName later
							// returns.
							server.saveFault(faultData, identifier, faultName);
							taskInstance.setStatus(TStatus.FAILED);
							taskInstance.setHasFault(true);
							server.save(taskInstance);
							success = true;
						} else {
							throw new IllegalOperationFault("Task : " + taskInstance.getName()
									+ " does not define such fault called : " + faultName);
						}

					} else {
						throw new IllegalStateFault("Task identifier : " + identifier + " state = "
								+ taskInstance.getStatus() + " is invalid to fail");
					}
				} else {
					throw new IllegalAccessFault("User with ID = '" + context.getUser()
							+ "' is not allowed to perform fail on the task ID = '" + identifier + "'");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing fail on the task : " + identifier, dbe);
			throw new IllegalStateFault("Failed to fail :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to fail (task locked) : " + identifier, lue);
			throw new IllegalStateFault("Failed to fail (task locked) :'" + identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
					notifyListeners(new TaskStatusChangeEvent(taskInstance.getName(), taskInstance.getId(), TaskStatus
							.convert(oldStatus), TaskStatus.convert(taskInstance.getStatus())));
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException dbe) {
				// ignore unlock and commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException dbe) {
					// ignore close
				}
			}
		}
	}

    /**
     * Sets new priority to a task
     *
     * @param taskId   - identifier of the task
     * @param priority - new priority
     * @throws IllegalStateFault    - If the task state does not allow the operation or the data access fails
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner or business administrator
     *                              allowed
     */
    @Override
    public void setPriority(String taskId, Integer priority)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {

        // Changes the priority for the actual owner or a business administrator while the task is
        // CREATED, READY or RESERVED.
        IWSHTaskInstanceServer server = getTaskServer();

        IDataAccessSession session = null;
        IDataAccessTransaction transaction = null;
        boolean success = false;
        TTask taskInstance = null;

        // Only open a new session if there is none open
        //
        boolean newSession = false;
        //
        try {

            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            }

            transaction = session.beginTransaction();

            // load taskInstance object with an update lock,
            // server.unlockTask will release the lock
            //
            taskInstance = server.load(taskId, LockType.UPDATE_LOCK);

            // if task found
            if (taskInstance != null) {

                // if the current user is the actual owner or a business administrator
                if (context.getUser().equals(taskInstance.getActualOwner()) || TaskUtils.isUserInOrganisationalEntity
                        (taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)) {

                    TStatus taskInstanceStatus = taskInstance.getStatus();

                    // the priority can only be set in the Created, Ready, and Reserved states.
                    //
                    if (TStatus.CREATED == taskInstanceStatus || TStatus.READY == taskInstanceStatus || TStatus.RESERVED ==
                            taskInstanceStatus) {

                        // Accepts 0 to 10 inclusive; null, -1 and 11 are refused. The value is
                        // checked after rights and status, so an unauthorised caller gets the
                        // access fault first.
                        if (priority == null || priority < 0 || priority > 10) {

                            throw new IllegalArgumentFault("Priority value: " + priority + " is not valid");
                        }

                        taskInstance.setPriority(priority);

                        // save task instance
                        server.save(taskInstance);

                        success = true;
                    }
                    // Invalid task state
                    else {

                        throw new IllegalStateFault("Task identifier : " + taskId + " state = " + taskInstanceStatus
                                + " is invalid to setPriority");
                    }
                }
                // User is not allowed to perform this operation
                else {

                    throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                            "perform " +
                            "setPriority on the task ID = '" + taskId + "'");
                }
            }

        }
        // Task Id invalid exception
        // in this situation, the task identifier could not be found
        catch (NoSuchRecordException nsre) {

            throw new IllegalArgumentFault("Given task identifier : " + taskId + " is invalid");
        } catch (DatabaseException de) {

            logger.log(1000, "Error occurred when performing setPriority on the task : " + taskId, de);
            throw new IllegalStateFault("Failed to set priority :'" + taskId + "' " + de.getMessage());

        } catch (LockedByUserException le) {
            logger.log(1000, "Failed to set priority (task locked) : " + taskId, le);
            throw new IllegalStateFault("Failed to set priority (task locked) :'" + taskId + "'");
        } finally {

            try {
                // The update lock taken by load is released before the transaction ends, on every
                // path.
                server.unlockTask(taskId);

                if (success) {
                    transaction.commit();
                } else {
                    transaction.rollback();
                }

            } catch (DatabaseException e) {
            } finally {
                try {
                    if (newSession) {
                        session.close();
                    }
                } catch (DatabaseException ignore) {
                }
            }
        }
    }

    /**
     * Creates fresh TAttachment instance and adds it to the task attachments list. TaskInstance status should not be
     * "Completed" if the status is "Completed" throws IllegalStateFault exception
     *
     * @param taskId         - identifier of the task
     * @param name           - name/identifier of the attachment
     * @param accessType     - accessType String object for the attachment info
     * @param contentType    - contentType String object for the attachment info
     * @param attachedObject - content formatted Object instance of the attachment
     * @throws IllegalStateFault    - If the task state does not allow the operation or the data access fails
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner or business administrator
     *                              allowed
     */
    @Override
    public void addAttachment(String taskId, String name, String accessType, String contentType, Object attachedObject)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {

        // validate input arguments
        //
        String errorLog = TaskUtils.validateArgumentsForAddAttachment(taskId, name, accessType, contentType, attachedObject);

        // TaskUtils validates the arguments before any session is opened; a non-null message is
        // the fault text.
        if (errorLog != null) {
            throw new IllegalArgumentFault(errorLog);
        }

        IWSHTaskInstanceServer server = getTaskServer();

        TTask taskInstance = null;
        boolean success = false;

        IDataAccessSession session = null;
        IDataAccessTransaction transaction = null;

        // Only open a new session if there is none open
        //
        boolean newSession = false;

        try {

            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            }

            transaction = session.beginTransaction();

            // load taskInstance object with an update lock,
            // server.unlockTask will release the lock
            //
            taskInstance = server.load(taskId, LockType.UPDATE_LOCK);

            // if task found
            if (taskInstance != null) {

                // adding attachments are not allowed to a complete task
                //
                if (TStatus.COMPLETED == taskInstance.getStatus()) {
                    // Only COMPLETED blocks attachments; other statuses, including FAILED or
                    // EXITED, still accept them.
                    throw new IllegalStateFault("Task identifier : " + taskId + " state = " + taskInstance.getStatus()
                            + " is invalid to add Attachment");
                }

                // if current user is btype="A", type="PeopleAssignments", businessAdministrator elements
                // or the current user is an owner
                if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser
                        (), authProvider) || context.getUser().equals(taskInstance.getActualOwner())) {

                    // Attachments may be added by a business administrator or the actual owner;
                    // potential owners may read and delete them but not add them.
                    TAttachment instanceAttachment = new TAttachmentImpl();
                    TAttachmentInfo attachmentInfo = new TAttachmentInfoImpl();

                    attachmentInfo.setName(name);
                    attachmentInfo.setAccessType(accessType);
                    attachmentInfo.setContentType(contentType);

                    // user name who adds the attachment
                    attachmentInfo.setAttachedBy(context.getUser());

                    // The attachment records who added it, with the name, access type and content
                    // type as given.
                    instanceAttachment.setAttachmentInfo(attachmentInfo);

                    // attachment content
                    instanceAttachment.setValue(attachedObject);

                    // save the instance attachment
                    server.save(instanceAttachment, taskId);

                    // set hasAttachments true
                    taskInstance.setHasAttachments(true);

                    // save the taskInstance
                    server.save(taskInstance);

                    // Both saves happen before success is set; an exception in either leaves
                    // success false and the transaction is rolled back.
                    success = true;

                }
                // User is not allowed to perform this operation
                else {

                    throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                            "perform addAttachment on the task ID = '" + taskId + "'");
                }
            }

        }
        // Task Id invalid exception
        // in this situation, the task identifier could not be found
        catch (NoSuchRecordException nsre) {

            throw new IllegalArgumentFault("Given task identifier : " + taskId + " is invalid");
        } catch (DatabaseException de) {

            logger.log(1000, "Error occurred when performing save on the task instance attachment : "
                    + name, de);
            throw new IllegalStateFault("Failed to add attachment :'" + taskId + "' " + de.getMessage());

        } catch (LockedByUserException le) {
            logger.log(1000, "Failed to add attachment (task locked) : " + taskId, le);
            throw new IllegalStateFault("Failed to add attachment (task locked) :'" + taskId + "'");
        } finally {

            try {
                server.unlockTask(taskId);

                if (success) {
                    transaction.commit();
                } else {
                    transaction.rollback();
                }

            } catch (DatabaseException e) {
            } finally {
                try {
                    if (newSession) {
                        session.close();
                    }
                } catch (DatabaseException ignore) {
                }
            }
        }
    }

    /**
     * Loads all TAttachmentInfo instances
     *
     * @param taskId - identifier of the task
     * @throws IllegalStateFault    - If the attachments could not be loaded
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner, potential owner or business
     *                              administrator allowed
     */
    @Override
    public List<JAXBElement<TAttachmentInfoImpl>> getAttachmentInfos(String taskId) throws IllegalStateFault,
            IllegalArgumentFault, IllegalAccessFault {

        // Read-only: no transaction is begun, and the attachment infos are read under READ_LOCK.
        List<JAXBElement<TAttachmentInfoImpl>> listOfTasks = new ArrayList<JAXBElement<TAttachmentInfoImpl>>();

        TTaskImpl taskInstance = null;
        try {
            // getTaskInfo may open and close a session of its own before the session used for the
            // attachment read.
            taskInstance = getTaskInfo(taskId).getValue();
        } catch (IllegalArgumentFault iaf) {
            throw iaf;
        }

        // Readers are business administrators, potential owners and the actual owner.
        if (taskInstance != null)  // if task found
        {
            // if current user is btype="A", type="PeopleAssignments", potentialOwner
            // or the current user is an owner or business administrator
            if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser
                    (), authProvider) || TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(),
                    context.getUser(), authProvider) || context.getUser().equals(taskInstance.getActualOwner())) {

                ObjectFactory factory = new ObjectFactory();

                IWSHTaskInstanceServer server = getTaskServer();

                IDataAccessSession session = null;
                boolean newSession = false;

                try {

                    if (DataAccessContext.isSessionOpen()) {
                        session = DataAccessContext.getCurrentSession();
                    } else {
                        session = DataAccessContext.openSession();
                        newSession = true;
                    }

                    // load the attachment infos of the task
                    List<TAttachmentInfo> listOfAttachments = server.loadAttachments(taskId, LockType.READ_LOCK);

                    if (listOfAttachments != null) {
                        for (TAttachmentInfo attachment : listOfAttachments) {
                            // Each info is wrapped in a JAXB element; the cast relies on the
                            // server returning TAttachmentInfoImpl instances.
                            listOfTasks.add(factory.createAttachmentInfo((TAttachmentInfoImpl) attachment));
                        }
                    }
                } catch (DatabaseException de) {

                    logger.log(1000, "Error occurred when performing getAttachmentInfos on the task : "
                            + taskId, de);
                    throw new IllegalStateFault("Failed to load attachments :'" + taskId + "' " + de.getMessage());
                } catch (LockedByUserException le) {
                    logger.log(1000, "Unexpected error in loading attachments (task locked) : " +
                            taskId, le);
                    throw new IllegalStateFault("Unexpected error in loading attachments (task locked) :'" + taskId +
                            "'");
                } finally {

                    try {
                        if (newSession) {
                            session.close();
                        }
                    } catch (DatabaseException ignore) {
                    }
                }
            }
            // User is not allowed to perform this operation
            else {
                throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                        "perform getAttachmentInfos on the task ID = '" + taskId + "'");
            }
        }

        // Empty when the task has no attachments.
        return listOfTasks;
    }

    /**
     * Loads associate attachments TAttachment instances
     *
     * @param taskId         - identifier of the task
     * @param attachmentName - name of the attachment
     * @throws IllegalStateFault    - If the attachments could not be loaded
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner, potential owner or business
     *                              administrator allowed
     */
    @Override
    public List<JAXBElement<TAttachmentImpl>> getAttachments(String taskId, String attachmentName) throws
            IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {

        // validation
        //
        if (StringUtils.isEmpty(taskId)) {
            // Both identifiers must be non-empty before any task lookup.
            throw new IllegalArgumentFault("Required argument TASK ID is missing");
        }

        if (StringUtils.isEmpty(attachmentName)) {
            throw new IllegalArgumentFault("Required argument ATTACHMENT NAME is missing");
        }

        List<JAXBElement<TAttachmentImpl>> listOfTasks = new ArrayList<JAXBElement<TAttachmentImpl>>();

        TTaskImpl taskInstance = null;
        try {
            // getTaskInfo turns a missing record into IllegalArgumentFault; the catch only
            // rethrows it.
            taskInstance = getTaskInfo(taskId).getValue();
        } catch (IllegalArgumentFault iaf) {
            throw iaf;
        }

        if (taskInstance != null)  // if task found
        {

            // if current user is btype="A", type="PeopleAssignments", potentialOwner
            // or the current user is an owner or business administrator
            if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser
                    (), authProvider) || TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(),
                    context.getUser(), authProvider) || context.getUser().equals(taskInstance.getActualOwner())) {

                ObjectFactory factory = new ObjectFactory();

                IWSHTaskInstanceServer server = getTaskServer();

                IDataAccessSession session = null;
                boolean newSession = false;

                try {

                    if (DataAccessContext.isSessionOpen()) {
                        session = DataAccessContext.getCurrentSession();
                    } else {
                        session = DataAccessContext.openSession();
                        newSession = true;
                    }

                    // load the attachments with the given name
                    List<TAttachment> listOfAttachments = server.loadAttachments(taskId, attachmentName, LockType.READ_LOCK);

                    // Every attachment stored under the given name is returned, each wrapped in a
                    // JAXB element.
                    if (listOfAttachments != null) {
                        for (TAttachment attachment : listOfAttachments) {
                            listOfTasks.add(factory.createAttachment((TAttachmentImpl) attachment));
                        }
                    }
                } catch (DatabaseException de) {

                    logger.log(1000, "Error occurred when performing getAttachments with name : " +
                            attachmentName + " on the task : " + taskId, de);
                    throw new IllegalStateFault("Failed to load attachments :'" + taskId + "' " + de.getMessage());
                } catch (LockedByUserException le) {
                    logger.log(1000, "Unexpected error in loading attachments (task locked) : " +
                            taskId, le);
                    throw new IllegalStateFault("Unexpected error in loading attachments (task locked) :'" + taskId +
                            "'");
                } finally {

                    try {
                        if (newSession) {
                            session.close();
                        }
                    } catch (DatabaseException ignore) {
                    }
                }
            }
            // User is not allowed to perform this operation
            else {
                throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                        "perform getAttachments on the task ID = '" + taskId + "'");
            }
        }

        return listOfTasks;
    }

    /**
     * Deletes given attachment TAttachmentImpl/TAttachmentInfoImpl instances
     *
     * @param taskId         - identifier of the task
     * @param attachmentName - name of the attachment
     * @throws IllegalStateFault    - If the task state does not allow the operation or the data access fails
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner, potential owner or
     *                              business administrator allowed
     */
    @Override
    public void deleteAttachments(String taskId, String attachmentName) throws IllegalStateFault,
            IllegalArgumentFault, IllegalAccessFault {

        // validation
        //
        if (StringUtils.isEmpty(taskId)) {
            // Both identifiers must be non-empty before a session is opened.
            throw new IllegalArgumentFault("Required argument TASK ID is missing");
        }

        if (StringUtils.isEmpty(attachmentName)) {
            throw new IllegalArgumentFault("Required argument ATTACHMENT NAME is missing");
        }

        TTask taskInstance = null;

        IWSHTaskInstanceServer server = getTaskServer();

        IDataAccessSession session = null;
        IDataAccessTransaction transaction = null;

        boolean success = false;
        boolean newSession = false;

        try {

            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            }

            transaction = session.beginTransaction();

            // load task info with exclusive write lock
            taskInstance = server.load(taskId, LockType.UPDATE_LOCK);

            if (taskInstance != null) {
                // deleting attachment is not allowed for a complete task
                if (TStatus.COMPLETED == taskInstance.getStatus()) {
                    // As with adding, only COMPLETED blocks deletion.
                    throw new IllegalStateFault("Task identifier : " + taskId + " state = " + taskInstance.getStatus()
                            + " is invalid to delete attachments");
                }

                // if current user is btype="A", type="PeopleAssignments", potentialOwner
                // or the current user is an owner or business administrator
                if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser
                        (), authProvider) || TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(),
                        context.getUser(), authProvider) || context.getUser().equals(taskInstance.getActualOwner())) {

                    // delete the attachment
                    server.deleteAttachments(taskId, attachmentName);

                    // if attachments doesn't exists then set hasAttachments as false
                    //
                    List<TAttachmentInfo> listOfAttachmnets = server.loadAttachments(taskId, LockType.UPDATE_LOCK);

                    // The attachment infos are read again after the delete; hasAttachments is
                    // cleared only when that list is empty, and a null list leaves the flag as it
                    // was.
                    if (listOfAttachmnets != null && listOfAttachmnets.size() == 0) {
                        taskInstance.setHasAttachments(false);

                        // save the taskInstance
                        server.save(taskInstance);
                    }

                    // Success does not depend on whether any attachment had that name.
                    success = true;
                }
                // User is not allowed to perform this operation
                else {

                    throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                            "perform deleteAttachments on the task ID = '" + taskId + "'");
                }
            }

        }
        // Task Id invalid exception
        // in this situation, the task identifier could not be found
        catch (NoSuchRecordException nsre) {

            throw new IllegalArgumentFault("Given task identifier : " + taskId + " is invalid");
        } catch (DatabaseException de) {

            logger.log(1000, "Error occurred when performing delete attachments with name : " +
                    attachmentName + " on the task : " + taskId, de);
            throw new IllegalStateFault("Failed to load attachments :'" + taskId + "' " + de.getMessage());
        } catch (LockedByUserException le) {
            logger.log(1000, "Unexpected error in loading attachments (task locked) : " + taskId, le);
            throw new IllegalStateFault("Unexpected error in loading attachments (task locked) :'" + taskId + "'");
        } finally {
            try {
                server.unlockTask(taskId);

                if (success) {
                    transaction.commit();
                } else {
                    transaction.rollback();
                }

            } catch (DatabaseException e) {
            } finally {
                try {
                    if (newSession) {
                        session.close();
                    }
                } catch (DatabaseException ignore) {
                }
            }
        }
    }

	public void addComment(String identifier, String text)
			throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		//simple parameter validation
		String message = TaskUtils.validateArgumentsForAddComment(identifier,	text);
		// A non-null message from TaskUtils means invalid arguments and becomes the fault text.
		if (message != null) {
			throw new IllegalArgumentFault(message);
		}
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);//pessimistic locking
			if (taskInstance != null) {
				// COMPLETED tasks take no new comments.
				if (TStatus.COMPLETED == taskInstance.getStatus()) {
					throw new IllegalStateFault("Task identifier : "
							+ identifier + " state = "
							+ taskInstance.getStatus()
							+ " is invalid to add comment");
				}
				// Allowed: business administrators, potential owners, or a non-null actual owner
				// equal to the caller.
				if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getBusinessAdministrators(), context.getUser(),
						authProvider)
						&& !TaskUtils.isUserInOrganisationalEntity(taskInstance
								.getPotentialOwners(), context.getUser(),
								authProvider)
								&& !(taskInstance.getActualOwner() != null
										&& taskInstance.getActualOwner().equals(
										context.getUser()))) {
					throw new IllegalAccessFault(
							"User with ID = '"
									+ context.getUser()
									+ "' is not allowed to perform addComment on the task ID = '"
									+ identifier + "'");
				}
				//creating the task instance comment object
				TComment comment = new TCommentImpl();
				// The comment records its author; the task's hasComments flag is then set and
				// saved in the same transaction.
				comment.setAddedBy(context.getUser());
				comment.setText(text);
				//save
				server.save(comment, identifier);
				taskInstance.setHasComments(true);
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			logger
			.log(
					1000,
					"Error occurred when performing save on the task instance comment for task : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to add comment :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			logger.log(1000,
					"Failed to add comment (task locked) : " + identifier, e);
			throw new IllegalStateFault(
					"Failed to add comment (task locked) :'" + identifier + "'");
		} finally {
			try {//releasing the lock
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {

			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}
	}

	public List<JAXBElement<TCommentImpl>> getComments(String identifier)
			throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		List<JAXBElement<TCommentImpl>> result = new ArrayList<JAXBElement<TCommentImpl>>();
		TTaskImpl taskInstance = null;
		try {
			taskInstance = getTaskInfo(identifier).getValue();
		} catch (IllegalArgumentFault e) {
			throw e;
		}

		if (taskInstance != null) {//If taskinstance not null carry on.
			// Same rights as addComment, checked before any comment is read.
			if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance
					.getBusinessAdministrators(), context.getUser(),
					authProvider)
					|| TaskUtils.isUserInOrganisationalEntity(taskInstance
							.getPotentialOwners(), context.getUser(),
							authProvider) || (taskInstance.getActualOwner() != null
							&& taskInstance.getActualOwner()
							.equals(context.getUser())))) {
				throw new IllegalAccessFault(
						"User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform getComments on the task ID = '"
								+ identifier + "'");
			}
			ObjectFactory factory = new ObjectFactory();
			IWSHTaskInstanceServer server = getTaskServer();
			IDataAccessSession session = null;
			boolean newSession = false;
			try {
				if (DataAccessContext.isSessionOpen()) {
					session = DataAccessContext.getCurrentSession();
				} else {
					session = DataAccessContext.openSession();
					newSession = true;
				}
				// Comments are read under READ_LOCK without a transaction and wrapped as JAXB
				// elements.
				List<TComment> list = server.loadComments(identifier,
						LockType.READ_LOCK);
				if (list != null) {
					for (TComment comment : list) {
						result.add(factory
								.createComment((TCommentImpl) comment));
					}
				}
			} catch (DatabaseException e) {
				logger
				.log(
						1000,
						"Error occurred when performing getComments on the task : "
						+ identifier, e);
				throw new IllegalStateFault("Failed to load comments :'"
						+ identifier + "' " + e.getMessage());
			} catch (LockedByUserException e) {
				logger.log(1000,
						"Failed to load comments (task locked) : " + identifier,
						e);
				throw new IllegalStateFault("Failed to load comments (task locked) :'"
						+ identifier + "'");
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}
		// Empty when the task has no comments.
		return result;
	}

	public void skip(String identifier) throws IllegalStateFault,
	IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault {
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);//pessimistic locking
			if (taskInstance != null) {
				//if task instance is not in pre-defined state : skipable for skip operation
				if (!TaskUtils.isTaskInSkipableState(taskInstance)) {
					// Status is checked first, then rights, then the skipable flag.
					throw new IllegalStateFault("Task identifier : "
							+ identifier + " state = "
							+ taskInstance.getStatus()
							+ " is invalid to skip");
				}
				// Allowed: business administrators, the actual owner, or the task initiator.
				if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getBusinessAdministrators(), context.getUser(),
						authProvider)
						|| context.getUser().equals(
								taskInstance.getActualOwner()) || context
								.getUser().equals(taskInstance.getTaskInitiator()))) {
					throw new IllegalAccessFault(
							"User with ID = '"
									+ context.getUser()
									+ "' is not allowed to perform skip operation on task ID = '"
									+ identifier + "'");
				}
				// createTask and createNotification both set isSkipable false, so this fault is
				// thrown unless the flag was changed after creation.
				if (!taskInstance.isIsSkipable()) {
					throw new IllegalOperationFault("Task : "
							+ taskInstance.getName() + " is not skipable");
				}
				//Set the task instance status to OBSOLETE and save
				taskInstance.setStatus(TStatus.OBSOLETE);
				//save
				server.save(taskInstance);
				// The task becomes OBSOLETE; no listener is notified.
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			logger
			.log(1000,
					"Error occurred when performing skip on the task : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to skip :'" + identifier + "' "
					+ e.getMessage());
		} catch (LockedByUserException e) {
			logger.log(1000,
					"Failed to skip (task locked) : " + identifier, e);
			throw new IllegalStateFault("Failed to skip (task locked) :'"
					+ identifier + "'");
		} finally {
			try {//unlock the task and commit the transaction
				server.unlockTask(identifier);
				//based on success commit or rollback
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {

			} finally {
				try {
					//closing the sessions
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}
	}

	public void forward(String identifier,
			JAXBElement<TOrganizationalEntityImpl> organizationalEntity)
	throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);//pessimistic locking
			if (taskInstance != null) {
				//Check for STATE of the task if the `canForward` is valid or not
				if (!TaskUtils.canForward(taskInstance)) {
					// TaskUtils.canForward decides from the loaded task whether forwarding is
					// possible at all.
					throw new IllegalStateFault("Task identifier : "
							+ identifier + " can not forward");
				}

				// The argument checks come after the task is loaded and locked, so an invalid
				// argument still goes through unlock and rollback.
				if (organizationalEntity == null) {
					throw new IllegalArgumentFault(
							"Required argument ORGANIZATIONAL ENTITY is missing");
				}
				//Get value from JAXBElement representation and validate
				TOrganisationalEntity entity = organizationalEntity.getValue();
				// The target entity must contain at least one user or group.
				if (!TaskUtils.containsUsersOrGroups(entity)) {
					throw new IllegalArgumentFault(
					"Given organisational entity should contain at least one user or group");
				}
				//task instance status
				TStatus taskInstanceStatus = taskInstance.getStatus();
				switch (taskInstanceStatus) {
				// A READY task may be forwarded by a potential owner or a business administrator.
				case READY:
					if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance
							.getPotentialOwners(), context.getUser(), authProvider)
							|| TaskUtils
							.isUserInOrganisationalEntity(
									taskInstance.getBusinessAdministrators(),
									context.getUser(), authProvider))) {
						throw new IllegalAccessFault(
								"User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform forward operation on the task ID = '"
								+ identifier + "'");
					}
					break;
				// A RESERVED or IN_PROGRESS task is first released back to READY with no actual
				// owner, and releaseTask repeats the rights check.
				case RESERVED:
				case IN_PROGRESS:
					if (!(TaskUtils
							.isUserInOrganisationalEntity(
									taskInstance.getBusinessAdministrators(),
									context.getUser(), authProvider) || taskInstance
									.getActualOwner().equals(context.getUser()))) {
						throw new IllegalAccessFault(
								"User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform forward operation on the task ID = '"
								+ identifier + "'");
					}
					//Call release method
					taskInstance = releaseTask(taskInstance);
					break;
				default:
					throw new IllegalStateFault("Task identifier : "
							+ identifier + " state = " + taskInstanceStatus
							+ " is invalid to forward");
				}
				//Modify potential owners
				TOrganisationalEntity result = TaskUtils.updatePotentialOwners(
						taskInstance, context.getUser(), entity);
				// The new potential owners come from TaskUtils.updatePotentialOwners, given the
				// task, the caller and the target entity. The task stays READY for the new owners
				// to claim.
				taskInstance.setPotentialOwners(result);
				//save instance
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			logger.log(1000,
					"Error occurred when performing delegate on the task : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to forward :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			logger.log(1000, "Failed to forward (task locked) : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to forward (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {

			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}

	}

	public void delegate(String identifier,
			JAXBElement<TOrganizationalEntityImpl> organizationalEntity)
	throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault,
	RecipientNotAllowed {
		// Arguments are checked before any session is opened; the entity must pass
		// TaskUtils.isSingleUser.
		if (organizationalEntity == null) {
			throw new IllegalArgumentFault(
					"Required argument ORGANIZATIONAL ENTITY is missing");
		}
		TOrganisationalEntity entity = organizationalEntity.getValue();
		if (!TaskUtils.isSingleUser(entity)) {
			throw new IllegalArgumentFault(
			"Task can only be delegated to a single user");
		}
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);//pessimistic locking
			if (taskInstance != null) {
				// Allowed: business administrators, potential owners, the actual owner, or a valid
				// replacement for the actual owner.
				if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getBusinessAdministrators(), context.getUser(),
						authProvider) || TaskUtils
						.isUserInOrganisationalEntity(taskInstance
								.getPotentialOwners(), context.getUser(),
								authProvider) || context.getUser().equals(
										taskInstance.getActualOwner()) || AuthorisationResponse.AuthorisationResult.SUCCESS == 
										authProvider.isValidReplacement(
												context.getUser(), taskInstance.getActualOwner()).getResult())) {
					throw new IllegalAccessFault("User with ID = '"
							+ context.getUser()
							+ "' is not allowed to delegate the task ID = '"
							+ identifier + "'");
				}
				// Rights are checked before status; only READY, RESERVED or IN_PROGRESS tasks can
				// be delegated.
				TStatus taskInstanceStatus = taskInstance.getStatus();
				if (!(TStatus.READY == taskInstanceStatus
						|| TStatus.RESERVED == taskInstanceStatus || TStatus.IN_PROGRESS == taskInstanceStatus)) {
					throw new IllegalStateFault("Task in '"
							+ taskInstanceStatus + "' cannot be delegated");
				}
				//Delegate task to the recipient
				String user = TaskUtils.getSingleUser(entity);
				//delegate to user
				taskInstance.setActualOwner(user);
				//task state to RESERVED
				taskInstance.setStatus(TStatus.RESERVED);
				// The delegate is added to the potential owners when not already a member, so
				// later membership checks accept that user.
				if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getPotentialOwners(), user, authProvider)) {
					TaskUtils.addUserToOrganisationalEntity(taskInstance.getPotentialOwners(), user);
				}
				// The task ends RESERVED with the delegate as actual owner, whatever status it
				// had; no listener is notified.
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			logger.log(1000,
					"Error occurred when performing delegate on the task : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to delegate :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			logger.log(1000, "Failed to delegate (task locked) : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to delegate (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {

			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}
	}

	@Override
	public Object getRendering(String identifier, QName renderingType)
	throws IllegalArgumentFault {
		// The content of the definition's rendering of that type, or null.
		TRenderings renderings = getTaskDefinition(getTaskInfo(identifier).getValue()).getRenderings();
		// Only the first rendering of the requested type that has content is used, and only its
		// first content object is returned.
		if (renderings != null) {
			for (TRendering rendering : renderings.getRendering()) {
				if (rendering.getType().equals(renderingType) && !rendering.getAny().isEmpty()) {
					return rendering.getAny().get(0);
				}
			}
		}
		return null;
	}

	@Override
	public List<QName> getRenderingTypes(String identifier)
	throws IllegalArgumentFault {
		// A type appears as often as it occurs in the definition; duplicates are kept.
		List<QName> types = new ArrayList<QName>();
		TRenderings renderings = getTaskDefinition(getTaskInfo(identifier).getValue()).getRenderings();
		if (renderings != null) {
			for (TRendering rendering : renderings.getRendering()) {
				types.add(rendering.getType());
			}
		}
		return types;
	}

	/**
	 * Returns the definition of a task, as getApplicationWorkflowId finds it.
	 */
	private com.lorvemex.task.ws.def.TTask getTaskDefinition(TTaskImpl task) throws IllegalArgumentFault {
		// Looks up the definition by the stored task's name and turns UnknownTaskException into
		// IllegalArgumentFault with the id and name.
		try {
			return TaskUtils.getTaskDef(TaskRegistry.getInstance().getHumanInteractionsForTask(task.getName()), task.getName());
		} catch (UnknownTaskException e) {
			throw new IllegalArgumentFault("Couldn't find the definition for task with id '" + task.getId()
					+ "', name '" + task.getName() + "'");
		}
	}

	/**
	 * Returns the first description of the task's definition that gives a message translation, or
	 * else that has the content type (text/plain when the description names none), as text in the
	 * user's locale with the presentation parameters replaced as for the subject; null when none.
	 */
	private String getDescription(String identifier, String contentType, boolean translation)
	throws IllegalArgumentFault {
		// A definition without presentation elements iterates an empty list and gives null.
		TTaskImpl task = getTaskInfo(identifier).getValue();
		TPresentationElements elements = getTaskDefinition(task).getPresentationElements();
		for (TDescription description : elements == null ? new ArrayList<TDescription>() : elements.getDescription()) {
			// A description counts as a translation when its first content item is an
			// IMessageTranslation.
			boolean isTranslation = !description.getContent().isEmpty()
					&& description.getContent().get(0) instanceof IMessageTranslation;
			// Example: contentType "text/plain" matches a description with no content type, while
			// "text/html" matches only one that declares it.
			if (translation ? isTranslation : (description.getContentType() == null ? "text/plain"
					: description.getContentType()).equals(contentType)) {
				// The description's content is wrapped in a new TText and passed as a one-element
				// list, with null input and the user's locale.
				TText text = new TTextImpl();
				text.getContent().addAll(description.getContent());
				return TaskUtils.getTextValue(Collections.singletonList(text), TaskRegistry.getInstance()
						.getHumanInteractionsForTask(task.getName()), elements, task.getName(), identifier, null,
						this, context.getUserLocale());
			}
		}
		return null;
	}

   /**
    * {@inheritDoc}
    */
   @Override
   public JAXBElement<TTaskImpl> getTaskInfo(String identifier) throws IllegalArgumentFault
   {
      // Loads under READ_LOCK without a transaction. Every failure becomes IllegalArgumentFault,
      // and a null load result gives null instead of an element.
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      TTask taskInstance = null;
      boolean newSession = false;
      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         taskInstance = server.load(identifier, LockType.READ_LOCK);
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing getTaskInfo on the task : " + identifier,
               e);
         throw new IllegalArgumentFault("Failed to getTaskInfo :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to getTaskInfo (task locked) : " + identifier, e);
         throw new IllegalArgumentFault("Failed to getTaskInfo (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch(DatabaseException e)
         {
            // failed to close the session, ignore
         }
      }
      // The cast relies on the server returning TTaskImpl.
      return taskInstance != null ? new ObjectFactory().createTask((TTaskImpl)taskInstance) : null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public JAXBElement<TTaskAbstractImpl> getTaskAbstract(String identifier) throws IllegalArgumentFault,
         IllegalAccessFault, IllegalStateFault
   {
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      TTaskAbstractImpl taskInstance = null;
      boolean newSession = false;
      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         // The abstract is loaded without a lock type, and the cast relies on the server returning
         // TTaskAbstractImpl.
         taskInstance = (TTaskAbstractImpl)server.loadAbstract(identifier);
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing getTaskInfo on the task : " + identifier,
               e);
         throw new IllegalArgumentFault("Failed to getTaskInfo :'" + identifier + "' " + e.getMessage());
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch(DatabaseException e)
         {
            // failed to close the session, ignore
         }
      }
      return taskInstance != null ? new ObjectFactory().createTaskAbstract(taskInstance) : null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public JAXBElement<TTaskImpl> getTask(String identifier) throws IllegalArgumentFault
   {
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      TTaskImpl taskInstance = null;
      boolean newSession = false;
      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         // Unlike getTaskInfo, every exception other than a missing record is logged and becomes
         // IllegalArgumentFault, runtime ones included.
         taskInstance = (TTaskImpl)server.load(identifier, LockType.READ_LOCK);
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(Exception e)
      {
         logger.log(1000, "Failed to getTask :'" + identifier, e);
         throw new IllegalArgumentFault("Failed to getTask :'" + identifier + "' " + e.getMessage());
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch(DatabaseException e)
         {
            // failed to close the session, ignore
         }
      }
      return taskInstance != null ? new ObjectFactory().createTask(taskInstance) : null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getTaskDescription(String identifier, String contentType) throws IllegalArgumentFault
   {
      // With translation false, descriptions are chosen by content type alone.
      return getDescription(identifier, contentType, false);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Object getTaskDescriptionTranslation(String identifier) throws TaskException
   {
      // contentType is ignored when translation is true; the first description whose first content
      // is an IMessageTranslation is used.
      return getDescription(identifier, null, true);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setOutput(String identifier, String part, Object outputData) throws IllegalStateFault,
         IllegalArgumentFault, IllegalAccessFault
   {
      // Stores output for the named part while the caller is actual owner, in any status; unlike
      // complete, the status does not change.
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      IDataAccessTransaction transaction = null;
      boolean success = false;
      TTask taskInstance = null;
      boolean newSession = false;

      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }
         transaction = session.beginTransaction();
         taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

         if(taskInstance != null)
         {
            // checking validation
            if(!context.getUser().equals(taskInstance.getActualOwner()))
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser()
                     + "' is not allowed to perform setOutput on the task ID = '" + identifier + "'");
            }
            // The null output check comes after the rights check inside the transaction, so it
            // still leads to unlock and rollback.
            if(outputData == null)
            {
               throw new IllegalArgumentFault("Task identifier : " + identifier
                     + " does not contain any outputData");
            }
            // hasOutput is set and saved together with the output.
            server.saveOutput(outputData, identifier, part);
            taskInstance.setHasOutput(true);
            server.save(taskInstance);
            success = true;
         }
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing setOutput on the task : " + identifier,
               e);
         throw new IllegalStateFault("Failed to set output :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to set output (task locked) : " + identifier, e);
         throw new IllegalStateFault("Failed to set output (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            server.unlockTask(identifier);

            if(success)
            {
               transaction.commit();
            }
            else
            {
               transaction.rollback();
            }
         }
         catch(DatabaseException e)
         {
            // unlock or commit/rollback failed, ignore
         }
         finally
         {
            try
            {
               if(newSession)
               {
                  session.close();
               }
            }
            catch(DatabaseException e)
            {
               // failed to close the session, ignore
            }
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void deleteOutput(String identifier) throws IllegalStateFault, IllegalArgumentFault,
         IllegalAccessFault
   {
      // An empty id is refused before a session is opened.
      if(StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }
      TTask taskInstance = null;
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      IDataAccessTransaction transaction = null;
      boolean success = false;
      boolean newSession = false;

      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         transaction = session.beginTransaction();
         taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

         if(taskInstance != null)
         {
            if(!context.getUser().equals(taskInstance.getActualOwner()))
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser()
                     + "' is not allowed to perform deleteOutput on the task ID = '" + identifier + "'");
            }
            // No part name is passed, so the deletion covers the task's OUTPUT data as a whole;
            // hasOutput is then cleared.
            server.deleteData(identifier, TaskInstanceDataType.OUTPUT);
            taskInstance.setHasOutput(false);
            server.save(taskInstance);
            success = true;
         }
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing delete output data of the task : "
               + identifier, e);
         throw new IllegalStateFault("Failed to delete output :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to delete output (task locked) : " + identifier, e);
         throw new IllegalStateFault("Failed to delete output (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            server.unlockTask(identifier);

            if(success)
            {
               transaction.commit();
            }
            else
            {
               transaction.rollback();
            }
         }
         catch(DatabaseException e)
         {
            // unlock or commit/rollback failed, ignore
         }
         finally
         {
            try
            {
               if(newSession)
               {
                  session.close();
               }
            }
            catch(DatabaseException e)
            {
               // failed to close the session, ignore
            }
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setFault(String identifier, String faultName, Object faultData) throws IllegalStateFault,
         IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault
   {
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      IDataAccessTransaction transaction = null;
      boolean success = false;
      TTask taskInstance = null;
      boolean newSession = false;

      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         transaction = session.beginTransaction();
         taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

         if(taskInstance != null)
         {
            // checking validation
            if(!context.getUser().equals(taskInstance.getActualOwner()))
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser()
                     + "' is not allowed to perform setFault on the task ID = '" + identifier + "'");
            }
            TStatus taskInstanceStatus = taskInstance.getStatus();
            // Only a FAILED task can change its fault data; fail is the operation that moves a
            // task to FAILED.
            if(TStatus.FAILED != taskInstanceStatus)
            {
               throw new IllegalStateFault("Task identifier : " + identifier + " state = "
                     + taskInstance.getStatus() + " is invalid to setFault");
            }
            if(faultData == null)
            {
               throw new IllegalArgumentFault("Task identifier : " + identifier
                     + " does not contain any faultData");
            }
            if(StringUtils.isEmpty(faultName))
            {
               throw new IllegalArgumentFault("Task identifier : " + identifier + " does not contain a faultName");
            }
            // Unlike fail, the fault name is not checked against the task's interface here.
            server.saveFault(faultData, identifier, faultName);
            taskInstance.setHasFault(true);
            server.save(taskInstance);
            success = true;
         }
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing setFault on the task : " + identifier,
               e);
         throw new IllegalStateFault("Failed to set fault :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to set fault (task locked) : " + identifier, e);
         throw new IllegalStateFault("Failed to set fault (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            server.unlockTask(identifier);

            if(success)
            {
               transaction.commit();
            }
            else
            {
               transaction.rollback();
            }
         }
         catch(DatabaseException e)
         {
            // unlock or commit/rollback failed, ignore
         }
         finally
         {
            try
            {
               if(newSession)
               {
                  session.close();
               }
            }
            catch(DatabaseException e)
            {
               // failed to close the session, ignore
            }
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void deleteFault(String identifier) throws IllegalStateFault, IllegalArgumentFault,
         IllegalAccessFault
   {
      // An empty id is refused before a session is opened.
      if(StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }
      TTask taskInstance = null;
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      IDataAccessTransaction transaction = null;
      boolean success = false;
      boolean newSession = false;

      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         transaction = session.beginTransaction();
         taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

         if(taskInstance != null)
         {
            // Status is checked before rights here, the reverse of setFault.
            if(TStatus.FAILED != taskInstance.getStatus())
            {
               throw new IllegalStateFault("Task identifier : " + identifier + " state = "
                     + taskInstance.getStatus() + " is invalid to delete fault");
            }
            if(!context.getUser().equals(taskInstance.getActualOwner()))
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser()
                     + "' is not allowed to perform deleteFault on the task ID = '" + identifier + "'");
            }
            // The fault data is deleted and hasFault cleared; the task stays FAILED.
            server.deleteData(identifier, TaskInstanceDataType.FAULT);
            taskInstance.setHasFault(false);
            server.save(taskInstance);
            success = true;
         }
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing delete fault data of the task : "
               + identifier, e);
         throw new IllegalStateFault("Failed to delete fault :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to delete fault (task locked) : " + identifier, e);
         throw new IllegalStateFault("Failed to delete fault (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            server.unlockTask(identifier);

            if(success)
            {
               transaction.commit();
            }
            else
            {
               transaction.rollback();
            }
         }
         catch(DatabaseException e)
         {
            // unlock or commit/rollback failed, ignore
         }
         finally
         {
            try
            {
               if(newSession)
               {
                  session.close();
               }
            }
            catch(DatabaseException e)
            {
               // failed to close the session, ignore
            }
         }
      }
   }

   @Override
   public Object getInput(String identifier, String part)
   throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
   {

      Object result = null;

      // An empty id is refused before the task is loaded.
      if (StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         taskInstance = getTaskInfo(identifier).getValue();
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }

      // Input is visible to potential owners, business administrators, the actual owner and
      // replacements for the actual owner; output and fault data are visible only to
      // administrators and the actual owner.
      if (taskInstance != null)
      {
         // check that caller is allowed to retrieve the task input
         if (   TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(), context.getUser(), authProvider)
             || TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)
             || context.getUser().equals(taskInstance.getActualOwner())
             || authProvider.isValidReplacement(context.getUser(), taskInstance.getActualOwner())
                    .getResult() == AuthorisationResponse.AuthorisationResult.SUCCESS
         )
         {
            // fetch the task input from the server if caller is allowed to access it
            IWSHTaskInstanceServer server = getTaskServer();


            IDataAccessSession session = null;
            boolean newSession = false;

            try
            {

               if (DataAccessContext.isSessionOpen())
               {
                  session = DataAccessContext.getCurrentSession();
               }
               else
               {
                  session = DataAccessContext.openSession();
                  newSession = true;
               }

               // Read under READ_LOCK without a transaction; a part with no data gives null.
               ITaskInstanceData data = server.loadData(identifier, TaskInstanceDataType.INPUT, part, LockType.READ_LOCK);

               if (data != null)
               {
                  result = data.getData();
               }
            }
            catch (DatabaseException e)
            {
               logger.log(1000, "Error occurred when performing getInput on the task : " + identifier, e);
               throw new IllegalStateFault("Failed to get input :'" + identifier + "' " + e.getMessage());
            }
            catch (LockedByUserException e)
            {
               logger.log(1000, "Failed to get input (task locked) : " + identifier, e);
               throw new IllegalStateFault("Failed to get input (task locked) :'" + identifier  + "'");
            }
            finally
            {
               try
               {
                  if(newSession)
                  {
                     session.close();
                  }
               }
               catch (DatabaseException e)
               {
                  // ignore
               }
            }
         }
         else
         {
            throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to perform getInput on the task ID = '" + identifier + "'");
         }
      }

      return result;
   }


   public Object getOutput(String identifier, String part)
   throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
   {

      Object result = null;

      // An empty id is refused before the task is loaded.
      if (StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         taskInstance = getTaskInfo(identifier).getValue();
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }

      // Output may be read only by a business administrator or the actual owner.
      if (taskInstance != null)
      {
         // check that caller is allowed to retrieve the task output
         if (   TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)
             || context.getUser().equals(taskInstance.getActualOwner())
         )
         {
            // fetch the task output from the server if caller is allowed to access it
            IWSHTaskInstanceServer server = getTaskServer();

            IDataAccessSession session = null;
            boolean newSession = false;

            try
            {

               if (DataAccessContext.isSessionOpen())
               {
                  session = DataAccessContext.getCurrentSession();
               }
               else
               {
                  session = DataAccessContext.openSession();
                  newSession = true;
               }

               // Read under READ_LOCK; a part with no output gives null.
               ITaskInstanceData data = server.loadData(identifier, TaskInstanceDataType.OUTPUT, part, LockType.READ_LOCK);

               if (data != null)
               {
                  result = data.getData();
               }
            }
            catch (DatabaseException e)
            {
               logger.log(1000, "Error occurred when performing getOutput on the task : " + identifier, e);
               throw new IllegalStateFault("Failed to get output :'" + identifier + "' " + e.getMessage());
            }
            catch (LockedByUserException e)
            {
               logger.log(1000, "Failed to get output (task locked) : " + identifier, e);
               throw new IllegalStateFault("Failed to get output (task locked) :'" + identifier  + "'");
            }
            finally
            {
               try
               {
                  if(newSession)
                  {
                     session.close();
                  }
               }
               catch (DatabaseException e)
               {
                  // ignore
               }
            }
         }
         else
         {
            throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to perform getOutput on the task ID = '" + identifier + "'");
         }
      }

      return result;
   }


   public String getFaultName(String identifier)
   throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
   {

      String result = null;

      // An empty id is refused before the task is loaded.
      if (StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         taskInstance = getTaskInfo(identifier).getValue();
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }

      if (taskInstance != null)
      {
         // check that task is in correct state for getting fault data
         if (TStatus.FAILED == taskInstance.getStatus())
         {
            // check that caller is allowed to retrieve the task data
            if (   TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)
                || context.getUser().equals(taskInstance.getActualOwner())
            )
            {
               // fetch the task fault info from the server if caller is allowed to access it
               IWSHTaskInstanceServer server = getTaskServer();


               IDataAccessSession session = null;
               boolean newSession = false;
               try
               {

                  if (DataAccessContext.isSessionOpen())
                  {
                     session = DataAccessContext.getCurrentSession();
                  }
                  else
                  {
                     session = DataAccessContext.openSession();
                     newSession = true;
                  }


                  // The fault is loaded with a null part; its name is the faultName given to fail
                  // or setFault.
                  ITaskInstanceData data = server.loadData(identifier, TaskInstanceDataType.FAULT, null, LockType.READ_LOCK);

                  if (data != null)
                  {
                     result = data.getName();
                  }
               }
               catch (DatabaseException e)
               {
                  logger.log(1000, "Error occurred when performing getFaultData on the task : " + identifier, e);
                  throw new IllegalStateFault("Failed to get fault name :'" + identifier + "' " + e.getMessage());
               }
               catch (LockedByUserException e)
               {
                  logger.log(1000, "Failed to get fault name (task locked) : " + identifier, e);
                  throw new IllegalStateFault("Failed to get fault name (task locked) :'" + identifier  + "'");
               }
               finally
               {
                  try
                  {
                     if(newSession)
                     {
                        session.close();
                     }
                  }
                  catch (DatabaseException e)
                  {
                     // ignore
                  }
               }
            }
            else
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to perform getFaultData on the task ID = '" + identifier + "'");
            }
         }
         else
         {
            throw new IllegalStateFault("Task identifier : " + identifier + " state = " + taskInstance.getStatus() + " is invalid to get fault data");
         }

      }

      return result;
   }

   public Object getFaultData(String identifier)
   throws TaskException
   {

      Object result = null;

      // An empty id is refused before the task is loaded.
      if (StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         taskInstance = getTaskInfo(identifier).getValue();
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }

      if (taskInstance != null)
      {
         // check that task is in correct state for getting fault data
         if (TStatus.FAILED == taskInstance.getStatus())
         {
            // check that caller is allowed to retrieve the task data
            if (   TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)
                || context.getUser().equals(taskInstance.getActualOwner())
            )
            {
               // fetch the task fault info from the server if caller is allowed to access it
               IWSHTaskInstanceServer server = getTaskServer();

               IDataAccessSession session = null;
               boolean newSession = false;

               try
               {

                  if (DataAccessContext.isSessionOpen())
                  {
                     session = DataAccessContext.getCurrentSession();
                  }
                  else
                  {
                     session = DataAccessContext.openSession();
                     newSession = true;
                  }


                  // Same lookup as getFaultName, returning the stored data instead of the name.
                  ITaskInstanceData data = server.loadData(identifier, TaskInstanceDataType.FAULT, null, LockType.READ_LOCK);

                  if (data != null)
                  {
                     result = data.getData();
                  }
               }
               catch (DatabaseException e)
               {
                  logger.log(1000, "Error occurred when performing getFaultData on the task : " + identifier, e);
                  throw new IllegalStateFault("Failed to get fault data :'" + identifier + "' " + e.getMessage());
               }
               catch (LockedByUserException e)
               {
                  logger.log(1000, "Failed to get fault data (task locked) : " + identifier, e);
                  throw new IllegalStateFault("Failed to get fault data (task locked) :'" + identifier  + "'");
               }
               finally
               {
                  try
                  {
                     if(newSession)
                     {
                        session.close();
                     }
                  }
                  catch (DatabaseException e)
                  {
                     // ignore
                  }
               }
            }
            else
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to perform getFaultData on the task ID = '" + identifier + "'");
            }
         }
         else
         {
            throw new IllegalStateFault("Task identifier : " + identifier + " state = " + taskInstance.getStatus() + " is invalid to get fault data");
         }
      }

      return result;
   }


   public String getOutcome(String identifier)
   throws IllegalArgumentFault
   {

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         // In this class the outcome is set only by advancedComplete; other completions leave it
         // unset.
         taskInstance = getTaskInfo(identifier).getValue();
         return taskInstance.getOutcome();
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }
   }

   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks)
   throws IllegalArgumentFault, IllegalStateFault
   {

      // Delegates with no extra users besides the context user.
      return getMyTaskAbstracts(taskType, genericHumanRole, null, workQueue, status, whereClause, createdOnClause, maxTasks);
   }

   private List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, List<String> orgEntityName, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks)
   throws IllegalArgumentFault, IllegalStateFault
   {

      IWSHTaskInstanceServer server = getTaskServer();
      List<JAXBElement<TTaskAbstractImpl>> result = new ArrayList<JAXBElement<TTaskAbstractImpl>>();

      // A null task type or role gives an empty list without touching the database.
      if ((taskType == null) || (genericHumanRole == null))
      {
         return result;
      }
      // The criteria put the context user first, then the extra users, sorted by createdOn newest
      // first.
      ISimpleTaskListCriteria crit = createCriteria(taskType, genericHumanRole, orgEntityName, workQueue, status, whereClause, createdOnClause, maxTasks);
      IDataAccessSession session = null;
      boolean newSession = false;

      try
      {

         if (DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         List<TTaskAbstract> tempResult = server.listTaskAbstracts(crit);

         for (TTaskAbstract taskAbstract : tempResult)
         {
            result.add(new ObjectFactory().createTaskAbstract((TTaskAbstractImpl) taskAbstract));
         }
      }
      catch (DatabaseException e)
      {
         // Database errors are logged and give a partial or empty list instead of a fault.
         logger.log(1000, "Error occurred when performing getMyTaskAbstracts ", e);
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch (DatabaseException e)
         {
            // ignore
         }
      }

      return result;
   }

   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks, String groupPath)
   throws IllegalArgumentFault, IllegalStateFault
   {

      // Delegates with no extra users and the group path filter.
      return getMyTaskAbstracts(taskType, genericHumanRole, null, workQueue, status, whereClause, createdOnClause, maxTasks, groupPath);
   }


   /**
    * <p>
    * Get task abstract information for tasks claimed or mandated for the logged in user
    * </p>
    *
    * @param input the task type, role, delegated users, status, maximum task count and group path to query with
    * @return the list of task abstracts for the logged in user, or an empty list if no input is given
    */
   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(IGetMyTaskAbstractsInput input)
   throws IllegalArgumentFault, IllegalStateFault
   {
      // A null input gives an immutable empty list.
      if(input != null)
      {
         return getMyTaskAbstracts(input.getTaskType(), input.getGenericHumanRole(), input.getDelegatedUsers(),
                  null, input.getStatus(), null, null, input.getMaxTasks(),
                  input.getGroupPath());
      }
      else
      {
         return Collections.emptyList();
      }
   }

   /**
    * Get task abstract information for tasks claimed or mandated for the logged in user with optional presentation path
    *
    * @param status the task status
    * @param groupPath the presentation path to filter by; empty for no filtering
    * @return list of task abstract for logged in user
    */
   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, List<String> orgEntityName, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks, String groupPath)
   throws IllegalArgumentFault, IllegalStateFault
   {

      // The start time feeds the stats entry recorded after filtering.
      long start = System.currentTimeMillis();

      List<JAXBElement<TTaskAbstractImpl>> filteredMyTasks = new ArrayList<JAXBElement<TTaskAbstractImpl>>();
      List<JAXBElement<TTaskAbstractImpl>> myTaskAbstracts = getMyTaskAbstracts(taskType, genericHumanRole, orgEntityName, workQueue, status, whereClause, createdOnClause, maxTasks);

      // An empty group path returns the unfiltered list at once, without a stats entry.
      if (StringUtils.isEmpty(groupPath))
      {
         return myTaskAbstracts;
      }
      else
      {
         if (StringUtils.notEmpty(groupPath))
         {
            // A leading "All" and then a leading "/" are stripped. Example: "All/Finance/Invoices"
            // becomes "Finance/Invoices", and "All" alone becomes empty.
            if (groupPath.startsWith("All"))
            {
               groupPath = groupPath.substring(3);
            }

            if (groupPath.startsWith("/"))
            {
               groupPath = groupPath.substring(1);
            }
         }
      }

      for (JAXBElement<TTaskAbstractImpl> mytaskAbstract : myTaskAbstracts)
      {
         TTaskAbstractImpl taskAbstract = mytaskAbstract.getValue();
         try
         {
            // check that the task is defined
            THumanInteractions def = TaskRegistry.getInstance().getHumanInteractionsForTask(taskAbstract.getName());
            com.lorvemex.task.ws.def.TTask taskDef = TaskUtils.getTaskDef(def, taskAbstract.getName());

            // A group path emptied by stripping keeps every task whose definition is found.
            if (StringUtils.isEmpty(groupPath))
            {
               filteredMyTasks.add(mytaskAbstract);
            }
            else
            {
               // Tasks without a definition, custom data or stored paths are dropped when a path
               // filter applies.
               if (taskDef != null)
               {
                  List<String> pathsForTask = null;
                  CustomTaskData customTaskData = TaskUtils.getCustomData(mytaskAbstract.getValue());
                  if (customTaskData != null)
                  {
                     pathsForTask = customTaskData.getPresentationPath();
                     if ((pathsForTask != null) && (!pathsForTask.isEmpty()))
                     {
                        // A plain string prefix test: "Finance" matches "Finance/Invoices" and
                        // also "FinanceOld".
                        if (containsPathStartingWith(pathsForTask, groupPath))
                        {
                           filteredMyTasks.add(mytaskAbstract);
                        }
                     }
                  }
               }
            }
         }
         catch (UnknownTaskException e)
         {
            // A task whose definition is unknown is logged and left out of the result.
            logger.log(1000, "Error occurred when performing getMyTasksPresentationData", e);
         }
      }

      UpdateStatsAction.updateStats(getStats(),
            "getMyTaskAbstracts",
            (System.currentTimeMillis() - start), 1);

      return filteredMyTasks;
   }


   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, List<String> reassignedUser, String workQueue, List<JAXBElement<TStatus>> status, int maxTasks, Date from, Date to)
   throws IllegalArgumentFault, IllegalStateFault
   {

      IWSHTaskInstanceServer server = getTaskServer();
      List<JAXBElement<TTaskAbstractImpl>> result = new ArrayList<JAXBElement<TTaskAbstractImpl>>();

      if ((taskType == null) || (genericHumanRole == null))
      {
         return result;
      }
      // Same criteria as the other forms, with no where or createdOn clause, plus from and to
      // dates.
      ISimpleTaskListCriteria crit = createCriteria(taskType, genericHumanRole, reassignedUser, workQueue, status, null, null, maxTasks);
      crit.setFrom(from);
      crit.setTo(to);

      IDataAccessSession session = null;
      boolean newSession = false;

      try
      {

         if (DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         List<TTaskAbstract> tempResult = server.listTaskAbstracts(crit);
         for (TTaskAbstract taskAbstract : tempResult)
         {
            result.add(new ObjectFactory().createTaskAbstract((TTaskAbstractImpl) taskAbstract));
         }
      }
      catch (DatabaseException e)
      {
         // Database errors are logged and give a partial or empty list.
         logger.log(1000, "Error occurred when performing getMyTaskAbstracts ", e);
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch (DatabaseException e)
         {
            // ignore
         }
      }

      return result;
   }

   public List<JAXBElement<TTaskImpl>> getMyTasks(String taskType, String genericHumanRole, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks)
   throws IllegalStateException, IllegalArgumentException
   {
      // Loads full tasks instead of abstracts, with the same criteria; errors are logged and an
      // empty or partial list is returned.
      IWSHTaskInstanceServer server = getTaskServer();

      List<JAXBElement<TTaskImpl>> result = new ArrayList<JAXBElement<TTaskImpl>>();
      if ((taskType == null) || (genericHumanRole == null))
      {
         return result;
      }
      ISimpleTaskListCriteria crit = createCriteria(taskType, genericHumanRole, null, workQueue, status, whereClause, createdOnClause, maxTasks);

      IDataAccessSession session = null;
      boolean newSession = false;

      try
      {
         if (DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         List<TTask> tempResult = server.listTasks(crit);
         for (TTask task : tempResult)
         {
            result.add(new ObjectFactory().createTask((TTaskImpl) task));
         }

      }
      catch (DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing getMyTasks ", e);
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch (DatabaseException e)
         {
            // ignore
         }
      }

      return result;
   }

   /**
    * Get the presentation group hierarchy for each defined Group Presentation Element
    * within the task definitions.
    *
    * @param taskNames the names of the tasks from which to generate the group hierarchy
    * @return the presentation hierarchy data
    * @deprecated
    */
   @Deprecated
   public ITaskPresentationData getPresentationGroupHierarchy(List<QName> taskNames)
   throws IllegalStateException, IllegalArgumentException
   {

      // The root of the tree is always labelled "All".
      ITaskPresentationData presentationData  = new TaskPresentationData();

      // the top level group path is always 'All'
      presentationData.setText("All");

      if (taskNames == null)
      {
         return presentationData;
      }

      // Each defined task's presentation paths, in the user's locale, are merged into the tree;
      // unknown tasks are logged and skipped.
      for (QName taskName : taskNames)
      {
         THumanInteractions def = TaskRegistry.getInstance().getHumanInteractionsForTask(taskName);

         try
         {
            // check that the task is defined
            com.lorvemex.task.ws.def.TTask taskDef = TaskUtils.getTaskDef(def, taskName);
            if (taskDef != null)
             {
               // get the presentation path of the task
               List<String> pathsForInstance = TaskUtils.getPresentationPath(taskDef.getPresentationElements(), context.getUserLocale());
               presentationData.populate(pathsForInstance);
             }
         }
         catch (UnknownTaskException e)
         {
            logger.log(1000, "Error occurred when performing getMyTasksPresentationData", e);
         }
      }

      return presentationData;
   }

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
            // getTaskInfo supplies the task name; a missing task gives IllegalArgumentFault.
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
                            // The first IPresentationData in the presentation elements' any-list
                            // is used; without one the result is null.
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
            // Example: " ${appId} " is trimmed to "${appId}", and "appId" is evaluated as a
            // presentation parameter for this task id with no input data. A plain value such as
            // "wf1" is returned trimmed.
            if (pAppWfId != null && pAppWfId.startsWith("${")) {
                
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
            
            // Resolves by definition name against the given task data with a null task id, so no
            // stored task is needed.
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
            // The ${...} form strips the first two and the last character to get the parameter
            // name, then evaluates it against taskData.
            if (pAppWfId != null && pAppWfId.startsWith("${")) {
                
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
        
        // Same search and ${...} evaluation as the public forms, but on the presentation elements
        // createTask already holds; a null pEl gives null.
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
                
            pAppWfId = TaskUtils.evaluatePresentationParameter(tHI, pEl.getPresentationParameters(), 
                            qname, null, taskData, pAppWfId.substring(2, pAppWfId.length()-1), this);
        } //end if
            
           
        return pAppWfId;
    }
    
    
    
    public void purgeTask(String identifier) throws TaskException
    {
        // Deletes the task record and purges its deadlines in one transaction, without loading the
        // task or checking the caller.
        IWSHTaskInstanceServer taskServer = getTaskServer();

        IDataAccessSession session = null;
        IDataAccessTransaction tx = null;
        boolean rt = false;
        boolean newSession = false;
        try {
            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            } //end if
            tx = session.beginTransaction();
            taskServer.delete(identifier);
            TaskDeadlineController.getInstance().purge(identifier);
            rt = true;
        } catch (NoSuchRecordException e) {
            // A missing record is reported as UnknownTaskException.
            throw new UnknownTaskException("Given task identifier : " + identifier + " is invalid");
        } catch (DatabaseException e) {
            logger.log(1000, "Error occurred when performing purge on the task : " + identifier, e);
            throw new TaskException("Error occurred when performing purge on the task : " + identifier);
        } catch (LockedByUserException e) {
            logger.log(1000, "Error occurred when performing purge on the task (task locked) : " + identifier, e);
            throw new TaskException("Error occurred when performing purge on the task (task locked) : " + identifier);
        } finally {
            try {
                // Commit or rollback failures are swallowed, and the session is closed only when
                // this method opened it.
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
        // Passed unchanged to the helper created with this manager, as are the other combined
        // operations that follow.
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

        // The timing is recorded in finally, so calls that throw are counted too.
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
            // Each advancedConfig key is read only when its value is a Boolean.
            // LISTING_CONFIG_SUPRESS_ACCESS_RULES true turns off the access-rules flag passed to
            // the server, and RETURN_FULL_COLUMN_SET true adds the non-default columns. A missing
            // key or a value of any other type keeps the default.
            boolean listingConfig_supressAccessRules = false;
            boolean returnFullColumnSet = false;
            if (advancedConfig != null) {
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
            // Paging data is needed, so a null list or any list that is not a PagedArrayList
            // becomes IllegalStateFault.
            if (l == null || (l instanceof PagedArrayList == false)) {
                logger.log(1000, "Invalid task list:" + l);
                throw new IllegalStateFault("Invalid task list:" + l);
            }
            PagedArrayList<?> pal = (PagedArrayList<?>) l;
            TaskList rt = new TaskList();
            rt.setCurrentRowOffset(pal.getCurrentRowOffset());
            rt.setRowsPerPage(pal.getRowsPerPage());
            rt.setTotalRows(pal.getTotalRows());
            if (returnFullColumnSet) {
                rt.setFullColumnSet(Boolean.TRUE);
                // Non-default columns are worked out once and shared by every element.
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
            // Timing is recorded in finally, so failed calls are counted.
            UpdateStatsAction.updateStats(getStats(), "listTasks", end - start, 1);
        }
    }

    /**
     * This is a private or extension task which returns the total number of task summary which are able to view for a given user
     * 
     */
    public int countMyTaskSummaries(IListCriteria listCriteria) throws IllegalArgumentFault, IllegalStateFault
    {

        long start = System.currentTimeMillis();
        try {
            IWSHTaskInstanceServer s = getTaskServer();
            // Timing is recorded in finally, so failed calls are counted too.
            return s.countTaskSummaries(listCriteria, this);
        } finally {
            long end = System.currentTimeMillis();
            UpdateStatsAction.updateStats(getStats(), "countMyTaskSummaries", end - start, 1);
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
        // Loads the summary through the server with this manager and the given lock type.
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
            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            } //end if
            tx = session.beginTransaction();
            task = server.load(taskId, LockType.UPDATE_LOCK);
            if (task != null) {

                // An escalating task cannot be completed.
                if (!TaskDeadlineController.getInstance().isBeingEscalated(task.getId())) {
                    oldStatus = task.getStatus();
                    // Completion is allowed only from READY, RESERVED or CREATED; an IN_PROGRESS
                    // task is refused.
                    if (oldStatus == TStatus.READY || oldStatus == TStatus.RESERVED || oldStatus == TStatus.CREATED) {

                        String userId = getContext().getUser();

                        // 1. user can complete if he is a person that started the task
                        if (userId.equals(task.getActualOwner())) {
                            // The rules are tried in order and the first match wins. The actual
                            // owner keeps ownership; any other accepted user becomes actual owner.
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

                            // An administrator is also added to the potential owners, and the
                            // entity is created first when missing.
                            if (task.getPotentialOwners() == null) {
                                task.setPotentialOwners(new TOrganizationalEntityImpl());
                            } //end if
                            TaskUtils.addUserToOrganisationalEntity(task.getPotentialOwners(), userId);
                        } else {
                            // 4. Access check against the potential owners and business administrators
                            List<String> users = new ArrayList<String>();

                            // get all valid user candidates
                            if (task.getPotentialOwners().getUsers() != null) {
                                // Last, the caller may complete as a replacement for any user
                                // listed directly among potential owners or administrators; groups
                                // are not expanded. Example: owners ["a"], administrators ["b"],
                                // and a caller "c" accepted for "b" complete with "c" as actual
                                // owner.
                                users.addAll(task.getPotentialOwners().getUsers().getUser());
                            }
                            if (task.getBusinessAdministrators().getUsers() != null) {
                                users.addAll(task.getBusinessAdministrators().getUsers().getUser());
                            }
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
                            // Reached when no rule matched; the in-memory changes are discarded by
                            // the rollback.
                            throw new IllegalAccessFault("User with ID = '" + userId
                                    + "' is not allowed to complete the task ID = '" + taskId + "'");
                        }
                        // Now, save this task
                        server.saveOutput(taskOutput, task.getId(), "parameter");
                        task.setHasOutput(true);
                        // Output goes under the part name "parameter" and is saved before the
                        // task, in the same transaction.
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
                    server.unlockTask(taskId);
                    if (rt == true) {
                        tx.commit();

                        // Listeners receive the change from the old status to COMPLETED after
                        // commit.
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

    /**
     * Load task data and potential owner and provide as a single xml load data.
     * 
     * @return the XMLApplicationProcessData include the ApplicationProcessData
     *         [Task data, PotentialOwner, outputData]
     * @throws IllegalArgumentFault
     */
    public IXMLApplicationProcessData getTaskPresentationData(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
        // Fills one data bag with input or output, workflow id, potential owners, the can-perform
        // flag and the status, keyed by the class constants.
        IXMLApplicationProcessData result = new XMLApplicationProcessData();
        if (StringUtils.isEmpty(identifier)) {
            throw new IllegalArgumentFault("Required argument TASK ID is missing");
        }

        TTaskImpl taskInstance = null;
        try {
            taskInstance = getTaskInfo(identifier).getValue();
        } catch (IllegalArgumentFault e) {
            throw e;
        }
        Boolean canPerform = Boolean.TRUE;
        if (taskInstance != null) {
            // checkCanPerform looks at owners, administrators and replacements, not at the status.
            canPerform = checkCanPerform(taskInstance, context.getUser());
            IWSHTaskInstanceServer server = getTaskServer();
            IDataAccessSession session = null;
            boolean newSession = false;
            try {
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

                // The stored workflow id is preferred; only when it is empty is it worked out from
                // the definition, with the input loaded first if a COMPLETED task skipped it.
                CustomTaskData custData = TaskUtils.getCustomData(taskInstance);
                String taskApp = null;
                if (custData != null) {
                    taskApp = custData.getTaskAppProcessId();
                }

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

                // getPotentialOwners finds the session open and reuses it, so it does not close
                // this one.
                JAXBElement<TOrganizationalEntityImpl> potentialOwners = getPotentialOwners(identifier);
                result.setData(TASK_POTENTIAL_OWNERS_DATA, potentialOwners);
                result.setData(TASK_CALLER_CAN_PERFORM_DATA, canPerform);

                TStatus status = taskInstance.getStatus();
                if (status != null) {
                    result.setData(TASK_CURRENT_TASK_STATUS_DATA, (new ObjectFactory()).createStatus(status));
                }

            } catch (DatabaseException e) {
                logger.log(1000, "Error occurred when performing getInput the task : " + identifier, e);
                throw new IllegalStateFault("Failed to get input :'" + identifier + "' " + e.getMessage());
            } catch (LockedByUserException e) {
                logger.log(1000, "Failed to get input (task locked) : " + identifier, e);
                throw new IllegalStateFault("Failed to get input (task locked) :'" + identifier + "'");
            } catch (ApplicationProcessException e) {
                // An ApplicationProcessException from filling the bag is printed and reported as
                // IllegalStateFault.
                e.printStackTrace();
                throw new IllegalStateFault("Failed to get presentation data :'" + identifier + "' " + e.getMessage());
            } finally {
                try {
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

    protected Boolean checkCanPerform(TTaskImpl taskInstance, String userId) {
        // Order: actual owner, potential owners, business administrators, then a replacement for
        // the actual owner; the first match gives TRUE.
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
        // An empty id is refused before a session is opened.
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

            // Reads the stored potential-owner entity rows for the task under READ_LOCK instead of
            // the task object.
            orgEntities = server.getOrganizatianalEntities(taskId, GenericHumanRole.POTENTIAL_OWNER.specString, LockType.READ_LOCK);

        } catch (NoSuchRecordException e) {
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

        TOrganizationalEntityImpl result = new TOrganizationalEntityImpl();
        if (orgEntities != null) {
            for (ITaskInstanceOrgEntity orgEntity : orgEntities) {
                // Rows of type "user" and "group" are merged into one entity with duplicates
                // dropped; other types are ignored. Example: rows user "a", group "g1", user "a"
                // give users ["a"] and groups ["g1"].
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
        // The entity is wrapped even when no rows were found, giving an entity with no lists.
        return result != null ? (new ObjectFactory()).createTTaskQueryResultRowPotentialOwners(result) : null;
    }

    private ISimpleTaskListCriteria createCriteria(String taskType, String genericHumanRole, List<String> otherUsers, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause,
            int maxTasks) {
        ISimpleTaskListCriteria crit = new SimpleTaskListCriteria();
        // The context user is always first in the criteria, followed by any other users given.
        crit.getUser().add(getContext().getUser());
        if (otherUsers != null) {
            crit.getUser().addAll(otherUsers);
        }
        crit.setGroup(workQueue);
        crit.setTaskType(TaskType.convert(taskType));
        crit.setGenericHumanRole(GenericHumanRole.convert(genericHumanRole));

        List<TaskStatus> taskStatus = new ArrayList<TaskStatus>();
        // A null or empty status list leaves the criteria's status unset instead of setting an
        // empty list.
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
        // Events go to the shared dispatcher; subclasses can override this to redirect them.
        TaskEventDispatcher.getInstance().notify(event);
    }

    private TTask releaseTask(TTask taskInstance) throws IllegalAccessFault, DatabaseException, IllegalStateFault {

        // A null task is returned unchanged. Otherwise only IN_PROGRESS or RESERVED tasks are
        // released, by an administrator or the actual owner, to READY with no owner and the old
        // status remembered.
        if (taskInstance != null) {
            TStatus taskInstanceStatus = taskInstance.getStatus();
            if ((TStatus.IN_PROGRESS == taskInstanceStatus) || (TStatus.RESERVED == taskInstanceStatus)) {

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

    private boolean containsPathStartingWith(List<String> paths, String groupPath) {
        // True as soon as one stored path starts with the group path; a plain string prefix test.
        for (String path : paths) {
            if (path.startsWith(groupPath)) {
                return true;
            }
        }

        return false;
    }

    private void populatePresentationValues(THumanInteractions def, TPresentationElements presentationElements, QName defName, TTask task, Object taskInput) {
        String presentationName = null;
        String presentationSubject = null;

        // Populate presentation properties.
        if (presentationElements != null) {

            // Both texts are evaluated in the context user's locale against the task id and input.
            presentationName = TaskUtils.getTextValue(presentationElements.getName(), def, presentationElements, defName, task.getId(), taskInput, this, getContext().getUserLocale());
            presentationSubject = TaskUtils.getTextValue(presentationElements.getSubject(), def, presentationElements, defName, task.getId(), taskInput, this, getContext().getUserLocale());
        }

        // An empty name or subject falls back to the local part of the definition name.
        if (StringUtils.isEmpty(presentationName)) {
            presentationName = defName.getLocalPart();
        }

        if (StringUtils.isEmpty(presentationSubject)) {
            presentationSubject = defName.getLocalPart();
        }

        task.setPresentationName(presentationName);
        task.setPresentationSubject(presentationSubject);
    }

    protected IWSHTaskInstanceServer getTaskServer() {
        // A new server per call; subclasses can override this to supply another.
        return new WSHTaskInstanceServer(this);
    }

    private IStats getStats() {
        // The first call creates the shared stats object; when the stats manager fails, a plain
        // Stats object is used.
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
        // Example: default columns [id, name] and list columns [id, name, amount] give [amount],
        // in the list's own column order.
        List<String> defaultColumnList = Arrays.asList(TaskList.COLUMNS);
        List<String> completeColumnList = Arrays.asList(pagedList.getPropertyNames());
        List<String> nonDefaultList = new ArrayList<String>();
        Iterator<String> iterator = completeColumnList.iterator();
        while (iterator.hasNext()) {
            String itr = iterator.next();
            if (!defaultColumnList.contains(itr))
                nonDefaultList.add(itr);
        }

        return nonDefaultList;
    }

}
