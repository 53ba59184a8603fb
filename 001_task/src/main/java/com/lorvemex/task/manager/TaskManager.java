package com.lorvemex.task.manager;

import com.lorvemex.commonUI.stats.UpdateStatsAction;
import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.stats.IStats;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.deadline.ITaskDeadline;
import com.lorvemex.task.deadline.TaskDeadlineController;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.TaskInitiationException;
import com.lorvemex.task.fault.UnknownTaskException;
import com.lorvemex.task.listener.TaskStatusChangeEvent;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TParameter;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.ext.CustomTaskData;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Task manager that creates tasks and notifications and nominates owners. Each operation joins the
 * session already open on the thread or opens its own. It commits only when every step succeeded
 * and rolls back otherwise.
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
     * Name of the Current Task Status data.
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
     * Shared by all instances because it is static.
     */
    private static IStats tmStats = null;

    /**
     * The current task manager context.
     */
	private ITaskManagerContext context = null;
	
	/**
	 * The authentication provider (to be used to check if a user belongs to a organization or not)
	 */
	private AuthProvider authProvider = null;

	/**
	 * Holds a reference to this manager, so it is created with every instance, including those
	 * built with the no-arg constructor.
	 */
	private CustomTaskManager customTaskManager = new CustomTaskManager(this);
	
	/**
	 * Leaves the context null. setContext must be called before nominate, which reads the user
	 * from the context.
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
		// Timing starts before createTask, so the logged duration and the stats include building
		// the task in memory as well as saving it.
		long start = System.currentTimeMillis();
		List<ITaskDeadline> deadlinesToInstall=new ArrayList<ITaskDeadline>();
		Map<TParameter, Object> parameters=new HashMap<TParameter, Object>();
		
		//Create a task instance (in memory)
		TTask task = createTask(taskName, inputData, null, deadlinesToInstall, initiator, parameters);
		
		IWSHTaskInstanceServer server = getTaskServer();
		
		// newSession records whether this method opened the session. Only such a session is closed
		// here, so a caller's open session stays usable after this returns.
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		// Set only as the last step of the try block. Any exception thrown before it, checked or
		// not, leaves it false, so the finally block rolls back.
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
			
			//Register the deadlines of the task
			if (deadlinesToInstall!=null){
				// Deadlines are registered inside the transaction, before the commit in the
				// finally block.
				for(ITaskDeadline taskDeadline: deadlinesToInstall){
					TaskDeadlineController.getInstance().registerDeadline(taskDeadline);
				}
			}

			//Notify the listeners that a task instance has been successfully initialized
			TaskStatusChangeEvent event = new TaskStatusChangeEvent(taskName, task.getId(), null, TaskStatus.convert(task.getStatus())); 
			// The old status is null because the task did not exist before this call.
			notifyListeners(event);
			
			// The log text treats a task still in CREATED as one without potential owners, since
			// it cannot yet be claimed.
			if (task.getStatus()==TStatus.CREATED){
				logger.log(800, "Task created without any potential owners. ID="+task.getId()+", Name="+task.getPresentationName()+", Subject="+task.getPresentationSubject());
			}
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
				// The transaction is null when opening the session or beginning the transaction
				// failed, so there is nothing to end.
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
				// Failures when ending the transaction or closing the session are swallowed. The
				// method still returns the task id, or rethrows the earlier exception.
				try{
					if (newSession){
						session.close();
					}
				}catch(DatabaseException e){
					//issue with closing the session
				}
			}
		}
		// Reached only when no exception escaped, so failed initiations are neither logged here
		// nor counted in the stats.
		logger.log(300, "Task initiation took "+(System.currentTimeMillis()-start)+" mils");
		UpdateStatsAction.updateStats(getStats(), "initTask", System.currentTimeMillis()-start, 1);
		return task.getId();
	}

	/**
	 * {@inheritDoc}
	 */
	public String initNotification(QName notificationName, Object inputData, String instanceId, String initiator)
			throws TaskInitiationException, UnknownTaskException {
		
		
		// Unlike initTask, this method does not register the deadlines collected here and does not
		// notify listeners.
		List<ITaskDeadline> deadlinesToInstall=new ArrayList<ITaskDeadline>();
		Map<TParameter, Object> parameters=new HashMap<TParameter, Object>();
		
		//Create a notification instance (in memory)
		TTask task = createNotification(notificationName, inputData, instanceId, deadlinesToInstall, initiator, parameters);
		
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
						
			if (task.getStatus()==TStatus.CREATED){
				logger.log(800, "Notification created without any potential owners. ID="+task.getId()+", Name="+task.getPresentationName()+", Subject="+task.getPresentationSubject());
			}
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
		// No timing or stats are recorded for notifications.
		return task.getId();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public IInitTaskResult initTaskAdvanced(QName taskName, Object inputData, String taskInstanceId, String initiator, String canPerformUser)
			throws TaskInitiationException, UnknownTaskException {
		long start = System.currentTimeMillis();
		List<ITaskDeadline> deadlinesToInstall=new ArrayList<ITaskDeadline>();
		IInitTaskResult result=new InitTaskResult();
		Map<TParameter, Object> parameters=new HashMap<TParameter, Object>();
		
		//Create a task instance (in memory)
		TTask task = createTask(taskName, inputData, taskInstanceId, deadlinesToInstall, initiator, parameters);
		
		// The id is known before anything is saved. The result is only returned when saving
		// succeeded, because failures throw.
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
			
			// Stays false unless a user is given and the task starts out RESERVED or READY.
			boolean canPerformCheck = false;
			
			if (StringUtils.notEmpty(canPerformUser) && (TStatus.RESERVED==task.getStatus() || TStatus.READY==task.getStatus()) && task!=null){
				if (canPerformUser.equals(task.getActualOwner())){
					canPerformCheck = true;
				}
				canPerformCheck = TaskUtils.isUserInOrganisationalEntity(task.getPotentialOwners(), canPerformUser, getAuthProvider());
			}
			result.setCanPerformCheck(canPerformCheck);
			// The task application id and abstract are filled in only when the check passes.
			// Otherwise they stay unset in the result.
			if (canPerformCheck){
				//Retrieve the task application ID
				CustomTaskData customData = TaskUtils.getCustomData(task);
				if (customData!=null){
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
				for(ITaskDeadline taskDeadline: deadlinesToInstall){
					TaskDeadlineController.getInstance().registerDeadline(taskDeadline);
				}
			}

			//Notify the listeners that a task instance has been successfully initialized
			TaskStatusChangeEvent event = new TaskStatusChangeEvent(taskName, task.getId(), null, TaskStatus.convert(task.getStatus())); 
			notifyListeners(event);
			
			if (task.getStatus()==TStatus.CREATED){
				logger.log(800, "Task created without any potential owners. ID="+task.getId()+", Name="+task.getPresentationName()+", Subject="+task.getPresentationSubject());
			}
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
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void nominate(String identifier, JAXBElement<TOrganizationalEntityImpl> organizationalEntity)
			throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		// Unlike the init methods, nominate uses the context user, so the context must not be
		// null.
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
			
			// The update lock keeps the task from changing until commit. A lock held by another
			// user ends up as an IllegalStateFault.
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// If no task comes back, success stays false. The transaction is rolled back and the
			// method returns without any fault.
			if (taskInstance!=null){
				//Check the admin has the rights to perform the nominate operation
				if (!TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)){
					throw new IllegalAccessFault("User with ID = '" + context.getUser()+"' is not allowed to perform nominate operation" +
							" on the task ID = '"+identifier+"'");
				}
				
				// Nomination is allowed only from CREATED. Nominating an already nominated task
				// fails here.
				if (taskInstance.getStatus()!=TStatus.CREATED){
					throw new IllegalStateFault("Task identifier : "+identifier+" state = "+taskInstance.getStatus()+" is invalid to nominate");
				}
				
				TOrganisationalEntity entity = organizationalEntity.getValue();
					
				// A single user goes straight to RESERVED with that user as actual owner. Any
				// other entity leaves the task READY for one of the potential owners to claim.
				if (TaskUtils.isSingleUser(entity)){
					//This was a single assignment
					//Has to go straight to reserved and an Actual Owner is to be added
					taskInstance.setStatus(TStatus.RESERVED);
					// With a single-user entity but an empty user list, the task is RESERVED
					// without an actual owner.
					if (entity.getUsers()!=null && entity.getUsers().getUser().size()>0){
						taskInstance.setActualOwner((String)entity.getUsers().getUser().get(0));
					}
				}else{
					//Task goes to ready
					taskInstance.setStatus(TStatus.READY);
				}
				//Set the potential owners
				taskInstance.setPotentialOwners(entity);
				
				//Update task status with nominated state
				server.save(taskInstance);
				// The lock is released before the commit in the finally block runs.
				server.unlockTask(identifier);
				success=true;
			}			
		}catch(NoSuchRecordException e){
			// An unknown identifier is reported as a bad argument rather than a state problem.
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



}
