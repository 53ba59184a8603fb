/*
 * Stores task deadlines through an entity server and fires each one when it falls due by running
 * its escalations. registerDeadline saves a deadline and, if it is due within one poll window,
 * schedules it at once on the executor; a daemon thread polls the database every refreshInterval
 * for LIVE deadlines due in the next window and schedules any that have no entry in futuresCache.
 * A fired deadline is marked MISSED, its matching escalations reassign the task, raise
 * notifications, change its status or start a business process, and the Tasks row's next-deadline
 * columns are recomputed. A task status listener cancels start deadlines once work begins and all
 * deadlines once the task ends. init must run before start or any scheduling, because the executor
 * and the TaskManager endpoint are created there.
 */
package com.lorvemex.task.deadline;

import com.lorvemex.core.business.process.BusinessProcessData;
import com.lorvemex.core.business.process.BusinessProcessUtil;
import com.lorvemex.core.business.process.IActivity;
import com.lorvemex.core.business.process.IBusinessProcess;
import com.lorvemex.core.business.process.IBusinessProcessData;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.query.UpdateQuery;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.executor.ILifecycleSupport;
import com.lorvemex.core.executor.LifecycleException;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.listFilters.ComparisonOperators;
import com.lorvemex.core.listFilters.DateValueFilter;
import com.lorvemex.core.listFilters.TextValueFilter;
import com.lorvemex.core.processConnections.IEndpointReference;
import com.lorvemex.core.processConnections.IProcessConnectionsContext;
import com.lorvemex.core.processConnections.ProcessConnectionsContext;
import com.lorvemex.core.queues.QueueException;
import com.lorvemex.core.queues.connection.IProcessConnectionResolver;
import com.lorvemex.core.queues.connection.ProcessConnectionResolver;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.servers.OrderByProperty;
import com.lorvemex.core.servers.SortDirection;
import com.lorvemex.core.shutdown.ShutdownManager;
import com.lorvemex.core.utilities.DateUtils;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.utilities.WebServicesUtil;
import com.lorvemex.core.webService.WebServiceInvocationException;
import com.lorvemex.core.webService.epr.IServiceEndpointReference;
import com.lorvemex.core.webService.epr.ISoapHttpEndpoint;
import com.lorvemex.core.xml.XMLDeserializerUtil;
import com.lorvemex.task.ITaskInstanceData;
import com.lorvemex.task.TaskEscalationHandler;
import com.lorvemex.task.TaskEventDispatcher;
import com.lorvemex.task.TaskInstanceDataType;
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.listener.ITaskEvent;
import com.lorvemex.task.listener.ITaskEventListener;
import com.lorvemex.task.listener.ITaskStatusChangeEvent;
import com.lorvemex.task.listener.TaskStatusChangeEvent;
import com.lorvemex.task.manager.TaskManager;
import com.lorvemex.task.manager.TaskManagerContext;
import com.lorvemex.task.registry.TaskRegistry;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.TDeadline;
import com.lorvemex.task.ws.def.TEscalation;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TReassignment;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;
import com.lorvemex.task.ws.type.server.WSHTaskInstanceServer;

import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;

/**
 * Singleton reached through getInstance; the private constructor does nothing, so all setup
 * happens in init and start.
 */
public class TaskDeadlineController implements ILifecycleSupport {

	private static Logger logger = Logger.getLogger(TaskDeadlineController.class);
	private static final TaskDeadlineController instance = new TaskDeadlineController();
	
	/**
	 * Serves as both the poll period and the scheduling horizon: a deadline goes on the executor
	 * only when it is due within refreshInterval plus overlap from now.
	 */
	private long refreshInterval = 30000; //30 seconds
	/**
	 * Added to the horizon so that consecutive poll windows overlap slightly; futuresCache stops a
	 * deadline that falls in two windows from being scheduled twice.
	 */
	private long overlap = 50; //50 ms
	/**
	 * Set by stop; it ends the lookup loop and makes a later start return without doing anything.
	 */
	private AtomicBoolean shuttingDown = new AtomicBoolean(false);
	/**
	 * Stays true until the TaskManager endpoint answers a ping; while it is true the lookup thread
	 * only checks readiness and schedules nothing.
	 */
	private AtomicBoolean startingUp = new AtomicBoolean(true);
	/**
	 * Resolved in init. It stays null if resolution fails or returns another kind of reference,
	 * and then checkSystemReady never reports ready.
	 */
	private IServiceEndpointReference taskManagerEpr = null;
	
	private DatabaseLookupThread databaseLookupThread = null;
	private ITaskEventListener taskEventListener = new TaskStatusChangeListener();
	private ITaskDeadlineServer server;
	
	/**
	 * Task loads, saves and unlocks go through this server, which is built for the user named by
	 * Task.SystemUser (default ADMIN).
	 */
	private IWSHTaskInstanceServer taskServer = new WSHTaskInstanceServer(
		PropertyRegistry.getCoreConfigs().getProperty("Task.SystemUser", "ADMIN"));
	
	/**
	 * Created in init with poolSize threads and shut down in destroy; with one thread, fired
	 * deadlines are handled one at a time.
	 */
	protected ScheduledThreadPoolExecutor internalExecutor;
	private int poolSize = 1;
	
	/**
	 * Maps a task instance id to the deadlines of that task that are currently scheduled in
	 * memory; the map and the lists in it are guarded by deadlineCacheSync.
	 */
	private Map<String, List<ITaskDeadline>> deadlineCache = new HashMap<String, List<ITaskDeadline>>();
	/**
	 * A one-permit semaphore used as a lock; the private helpers below acquire and release it
	 * around each single map operation.
	 */
	private Semaphore deadlineCacheSync = new Semaphore(1);
	
	/**
	 * Maps a deadline id to its pending future. An entry marks a deadline as already scheduled, so
	 * the poll skips it, and it lets purge and the listener cancel the deadline.
	 */
	private Map<String, ScheduledFuture<?>> futuresCache = new HashMap<String, ScheduledFuture<?>>();
	private Semaphore futuresCacheSync = new Semaphore(1);
	
	/**
	 * Holds the ids of tasks whose deadline is being handled. An id is added on entry to
	 * handleMissedDeadline and removed once the transaction is over, just before any business
	 * process is started.
	 */
	private List<String> beingEscalated = new ArrayList<String>();
	
	private String processConnectionsClientId;
	private String processConnectionsHostId;
	
	public static TaskDeadlineController getInstance() {
		
		return instance;
	}
	
	private TaskDeadlineController() {

		
	}
	
	/**
	 * Values of 100 ms or less are ignored. For example, setRefreshInterval(50) keeps the current
	 * interval, while setRefreshInterval(60000) polls each minute and widens the horizon to 60050
	 * ms.
	 */
	public void setRefreshInterval(long value) {
		
		if (value > 100) {
			this.refreshInterval = value;
		}
	}
	
	/**
	 * A deadline needs a task instance id, an XPath to its definition and a date; otherwise it is
	 * only logged. It is saved first, and since save logs its own failures, scheduling still goes
	 * ahead after a failed save. With the 30000 ms interval, a deadline due in 20 s is scheduled
	 * now, and one due in 5 min is left for the poll whose window reaches it.
	 */
	public void registerDeadline(ITaskDeadline deadline) {
		
		if (deadline != null && deadline.getTaskInstanceId() != null && deadline.getDeadlineXPath() != null && deadline.getDeadline() != null) {
			
			this.save(deadline);
			// Negative when the deadline has already passed. That also passes the test below, and
			// schedule then runs the deadline at once.
			long delay = deadline.getDeadline().getTime() - System.currentTimeMillis();
			
			if (delay < (this.refreshInterval + this.overlap)) {
				
				this.schedule(deadline);
			}
		}
		else {

			logger.log(300, "Ignoring invalid deadline " + deadline);
		}
	}
	
	/**
	 * Lets other code tell whether handleMissedDeadline is working on this task right now;
	 * contains searches the list linearly.
	 */
	public boolean isBeingEscalated(String taskInstanceId) {
		
		return this.beingEscalated.contains(taskInstanceId);
	}

	/**
	 * Cancels any scheduled deadlines of the task, then deletes its deadlines through the server.
	 * A DatabaseException from the server's purge reaches the caller, and if the server cannot be
	 * found only the in-memory part is done.
	 */
	public void purge(String taskInstanceId) throws DatabaseException {
		
		List<ITaskDeadline> deadlines = null;
		if ((deadlines = this.deadlineCacheRemove(taskInstanceId)) != null) {
		
			for (ITaskDeadline taskDeadline : deadlines) {

				ScheduledFuture<?> future = futuresCacheGet(taskDeadline.getDeadlineId());

				// Futures from ScheduledThreadPoolExecutor are Runnable, so remove takes them off
				// the work queue; a deadline that has already started running is not stopped by
				// this.
				if (future != null && future instanceof Runnable) {

					this.internalExecutor.remove((Runnable)future);
				}

				// The id is dropped even when no future was recorded.
				futuresCacheRemove(taskDeadline.getDeadlineId());
			}
		}
		
		// The entity server is looked up lazily and kept; the same lookup is repeated in save,
		// updateStatus and the poll.
		if (this.server == null) {
			
			try {
				server = (ITaskDeadlineServer)EntityServerProxy.getServer(TaskDeadline.ENTITY_QNAME);
			}
			catch (UnknownServerException e) {
				
				logger.log(1000, "Failed to get TaskDeadline server", e);
			}
		}
		
		if (this.server != null) {
			
			IDataAccessSession session = null;
			boolean newSession = false;
			
			try {
				
				// A session already open on this thread is reused and left open; only a session
				// opened here is closed in finally, which is the only use of the session variable.
				if (DataAccessContext.isSessionOpen()){
					session = DataAccessContext.getCurrentSession();
				}
				else {
					session = DataAccessContext.openSession();
					newSession = true;
				}
					
				this.server.purge(taskInstanceId);
			}
			finally {
				
				if (newSession) {
					DatabaseUtils.safeClose(session);
				}
			}
		}
	}
	
	/**
	 * Once shutdown begins, deadlines that are scheduled but not yet started are discarded rather
	 * than run.
	 */
	public void destroy() throws LifecycleException {

		if (this.internalExecutor != null) {
			this.internalExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
			this.internalExecutor.shutdown();
		}
	}

	/**
	 * Builds the executor, resolves the TaskManager service endpoint through process connections,
	 * and reads the host and client ids that are passed later when a business process is started.
	 */
	public void init() throws LifecycleException {

		this.internalExecutor = new ScheduledThreadPoolExecutor(this.poolSize);
		
		String processConnnDefId = PropertyRegistry.getCoreConfigs().getProperty("ProcessConnections.DefinitionId");
		
		String serviceDeviceId = PropertyRegistry.getCoreConfigs().getServiceDeviceId();
		String serviceDeviceType = PropertyRegistry.getCoreConfigs().getServiceDeviceType();
		
		String connectedProcessId = "TaskManager";
		String connectionPointId = "TaskManagerService";
		
		IProcessConnectionsContext context = new ProcessConnectionsContext(serviceDeviceId, serviceDeviceType);

		IProcessConnectionResolver resolver = ProcessConnectionResolver.getInstance(processConnnDefId);
		
		try {
			
			IEndpointReference ref = resolver.resolveEndpointReference(context, connectedProcessId, connectionPointId);
			if (ref instanceof IServiceEndpointReference) {
			
				this.taskManagerEpr = (IServiceEndpointReference)ref;
			}
			
		} catch (QueueException e) {

			// The endpoint stays null, so the readiness check at startup keeps failing.
			logger.log(1000, "Failed to resolve TaskManager endpoint");
		}
		
		// Both ids default to an empty string when unset.
		this.processConnectionsHostId = PropertyRegistry.getCoreConfigs().getProperty("Task.DeadlineController.ProcessConnections.HostId", "");
		this.processConnectionsClientId = PropertyRegistry.getCoreConfigs().getProperty("Task.DeadlineController.ProcessConnections.ClientId", "");
	}

	/**
	 * Once stop has set shuttingDown, this returns at once, so the controller cannot be restarted.
	 * Otherwise it starts the polling thread, registers stop as a shutdown hook and subscribes to
	 * task events.
	 */
	public void start() {

		if (this.shuttingDown.get()) {
			return;
		}
		
		this.databaseLookupThread = new DatabaseLookupThread();
		// As a daemon, this thread does not keep the JVM alive on its own.
		this.databaseLookupThread.setDaemon(true);
		this.databaseLookupThread.setName("TaskDeadlineDBLookup");
		
		this.shuttingDown.set(false);
		
		this.databaseLookupThread.start();
		
		ShutdownManager.registerShutdownHook(new Shutdown());
		
		TaskEventDispatcher.getInstance().addListener(this.taskEventListener);
	}

	public void stop() {

		this.shuttingDown.compareAndSet(false, true);
		
		this.databaseLookupThread.interrupt();
		
		TaskEventDispatcher.getInstance().removeListener(this.taskEventListener);
	}

	/**
	 * Wraps the deadline in a callable, records its future under the deadline id and adds the
	 * deadline to its task's list in deadlineCache. An overdue deadline gets a delay of zero: one
	 * that is 1500 ms past is logged with -1500 and runs as soon as the executor thread is free.
	 */
	private void schedule(ITaskDeadline deadline) {
		
		long delay = deadline.getDeadline().getTime() - System.currentTimeMillis();
		logger.log(300, "scheduling " + deadline + " for execution in " + delay + " ms");
		
		delay = (delay > 0) ? delay : 0;
		
		ScheduledFuture<?> future = this.internalExecutor.schedule(new CallableInstructionWrapper(deadline), delay, TimeUnit.MILLISECONDS);
		this.futuresCachePut(deadline.getDeadlineId(), future);
		
		// The list is registered in the map before the deadline is added, so that purge and the
		// listener can find the deadline by task id.
		List<ITaskDeadline> instanceDeadlinesCache = this.deadlineCacheGet(deadline.getTaskInstanceId());
		
		if (instanceDeadlinesCache == null) {
			
			instanceDeadlinesCache = new ArrayList<ITaskDeadline>();
			
			this.deadlineCachePut(deadline.getTaskInstanceId(), instanceDeadlinesCache);
		}
		
		// The list is reachable by other threads through the map, so the add takes the same
		// semaphore as map access.
		this.deadlineCacheSync.acquireUninterruptibly();
		try {
			instanceDeadlinesCache.add(deadline);
		}
		finally {
			this.deadlineCacheSync.release();
		}
	}

	/**
	 * If acquire is interrupted, no permit was taken, so the put waits uninterruptibly for one
	 * instead; either way, finally releases the single permit that was taken. Semaphore.acquire
	 * clears the thread's interrupt status when it throws.
	 */
	private void futuresCachePut(String deadlineId, ScheduledFuture<?> future) {

		try {
			
			this.futuresCacheSync.acquire();
			this.futuresCache.put(deadlineId, future);
			
		} catch (InterruptedException e) {

			logger.log(300, "Error - interrupted", e);
			this.futuresCacheSync.acquireUninterruptibly();
			this.futuresCache.put(deadlineId, future);
		}
		finally {
			
			this.futuresCacheSync.release();
		}
	}
	
	private ScheduledFuture<?>futuresCacheGet(String deadlineId) {
		
		ScheduledFuture<?> result = null;
		
		// The map is read under the semaphore. Null is returned when the id is absent.
		try {

			this.futuresCacheSync.acquire();
			result = this.futuresCache.get(deadlineId);
		} 
		catch (InterruptedException e) {

			logger.log(300, "Error - interrupted", e);
			this.futuresCacheSync.acquireUninterruptibly();
			result = this.futuresCache.get(deadlineId);
		}
		finally {
			
			this.futuresCacheSync.release();
		}
		
		return result;
	}
	
	/**
	 * Uses the same locking pattern as futuresCachePut and returns the removed future, or null if
	 * the id was not present.
	 */
	private ScheduledFuture<?>futuresCacheRemove(String deadlineId) {
		
		ScheduledFuture<?> result = null;
		
		try {

			this.futuresCacheSync.acquire();
			result = this.futuresCache.remove(deadlineId);
		} 
		catch (InterruptedException e) {

			logger.log(300, "Error - interrupted", e);
			this.futuresCacheSync.acquireUninterruptibly();
			result = this.futuresCache.remove(deadlineId);
		}
		finally {
			
			this.futuresCacheSync.release();
		}
		
		return result;
	}

	/**
	 * Uses the same locking pattern as futuresCachePut; a second put for the same task replaces
	 * the earlier list.
	 */
	private void deadlineCachePut(String taskInstanceId,
			List<ITaskDeadline> deadlines) {

		try {
			
			this.deadlineCacheSync.acquire();
			this.deadlineCache.put(taskInstanceId, deadlines);
			
		} catch (InterruptedException e) {

			logger.log(300, "Error - interrupted", e);
			this.deadlineCacheSync.acquireUninterruptibly();
			this.deadlineCache.put(taskInstanceId, deadlines);
		}
		finally {
			
			this.deadlineCacheSync.release();
		}
	}
	
	/**
	 * Returns the live list itself, not a copy, so callers must take deadlineCacheSync before
	 * changing or walking it.
	 */
	private List<ITaskDeadline>deadlineCacheGet(String taskInstanceId) {
		
		List<ITaskDeadline> result = null;
		
		try {

			this.deadlineCacheSync.acquire();
			result = this.deadlineCache.get(taskInstanceId);
		} 
		catch (InterruptedException e) {

			logger.log(300, "Error - interrupted", e);
			this.deadlineCacheSync.acquireUninterruptibly();
			result = this.deadlineCache.get(taskInstanceId);
		}
		finally {
			
			this.deadlineCacheSync.release();
		}
		
		return result;
	}
	
	/**
	 * Returns the removed list, or null when the task had no deadlines scheduled in memory.
	 */
	private List<ITaskDeadline>deadlineCacheRemove(String taskInstanceId) {
		
		List<ITaskDeadline> result = null;
		
		try {

			this.deadlineCacheSync.acquire();
			result = this.deadlineCache.remove(taskInstanceId);
		} 
		catch (InterruptedException e) {

			logger.log(300, "Error - interrupted", e);
			this.deadlineCacheSync.acquireUninterruptibly();
			result = this.deadlineCache.remove(taskInstanceId);
		}
		finally {
			
			this.deadlineCacheSync.release();
		}
		
		return result;
	}

	/**
	 * Stores the deadline through the entity server, in the thread's session or a new one. A
	 * DatabaseException is logged and not rethrown, so the caller cannot tell that the save
	 * failed.
	 */
	private void save(ITaskDeadline deadline) {

		if (this.server == null) {
			
			try {
				server = (ITaskDeadlineServer)EntityServerProxy.getServer(TaskDeadline.ENTITY_QNAME);
			}
			catch (UnknownServerException e) {
				
				logger.log(1000, "Failed to get TaskDeadline server", e);
			}
		}
		
		if (this.server != null) {
			
			IDataAccessSession session = null;
			boolean newSession = false;
			
			try {
				
				if (DataAccessContext.isSessionOpen()){
					session = DataAccessContext.getCurrentSession();
				}
				else {
					session = DataAccessContext.openSession();
					newSession = true;
				}
					
				this.server.save(deadline);
			}
			catch (DatabaseException e) {
				
				logger.log(1000, "Database error", e);
			}
			finally {
				
				if (newSession) {
					DatabaseUtils.safeClose(session);
				}
			}
		}
	}
	
	/**
	 * Runs on the executor thread when a deadline falls due. In one transaction it locks the task,
	 * marks the deadline MISSED, fires the matching escalations and recomputes the task's deadline
	 * columns; a business process named by an escalation handler is started only after that
	 * transaction has ended. It always returns null, which becomes the callable's result.
	 */
	private Object handleMissedDeadline(ITaskDeadline deadline) {

		logger.log(300, "Firing deadline : " + deadline.toString());
		
		this.beingEscalated.add(deadline.getTaskInstanceId());
		
		TTask task = null;
		String bpId = null;
		Object[] bpInput = null;
		
		IDataAccessSession session = null;
		IDataAccessTransaction tx = null;
		PreparedStatement taskDeadlineColUpdate = null;
		
		boolean newSession = false;
		boolean success = true;
		
		try {
				
			if (DataAccessContext.isSessionOpen()){
				session = DataAccessContext.getCurrentSession();
			}
			else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			
			// All database work in steps 1 to 3 shares this transaction, so any exception rolls
			// back every step, including the MISSED status.
			tx = session.beginTransaction();
			
			// Loaded with an update lock, which finally releases through unlockTask whether or not
			// handling succeeds.
			task = this.taskServer.load(deadline.getTaskInstanceId(), LockType.UPDATE_LOCK);
				
			IListCriteria criteria = new ListCriteria();
			criteria.getFilters().add(new TextValueFilter("TaskInstanceId", deadline.getTaskInstanceId()));
			criteria.getFilters().add(new TextValueFilter("Status", DeadlineStatus.LIVE.toString()));
			
			// Listed before this deadline is marked MISSED, so the list still contains it;
			// updateDeadlineColumnsInTasks skips it by id.
			List<?> allDeadlines = this.server.listAll(criteria);
		
			THumanInteractions hiDef = TaskRegistry.getInstance().getHumanInteractionsForTask(task.getName());
			
			//STEP 1. Update status 
			List<ITaskDeadline> instanceDeadlines = this.deadlineCacheGet(deadline.getTaskInstanceId());
			// The deadline leaves the in-memory list, but its future stays in futuresCache until
			// handling ends, which stops the poll from scheduling it again in the meantime.
			if (instanceDeadlines != null) {
				this.deadlineCacheSync.acquireUninterruptibly();
				try {
					instanceDeadlines.remove(deadline);
				}
				finally {
					this.deadlineCacheSync.release();
				}
			}
			deadline.setStatus(DeadlineStatus.MISSED);
			this.server.save(deadline);
			String deadlineXPath = deadline.getDeadlineXPath();
			
			Map<String, String> prefixMap = new HashMap<String, String>();
			// Binds htd to the ws-humantask namespace so the stored deadline XPath can be
			// evaluated against the human interactions definition.
			prefixMap.put("htd", "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803");
			
			//STEP 2. Get the deadline definition
			Object defObj = TaskUtils.evaluateExpression(hiDef, "urn:ws-ht:sublang:xpath1.0", "Jaxb", deadlineXPath, prefixMap);
			
			TDeadline def = null;
			if (defObj instanceof TDeadline) {
				
				def = (TDeadline)defObj;
			}
			
			// A missing or non-TDeadline result aborts handling and rolls back, which leaves the
			// deadline LIVE, so a later poll schedules it again.
			if (def == null) {

				throw new Exception("Failed to get the deadline definition from " + deadlineXPath);
			}

			List<TEscalation> escalations = def.getEscalation();
			// Escalations are chosen in this loop and acted on in the next, so every condition is
			// evaluated against the task as loaded, before any reassignment or status change.
			List<TEscalation> escalationsToFire = new LinkedList<TEscalation>();
			boolean hasReassign = false;
			
			Object inputData = null;
			boolean noInputData = false;
			
			for (TEscalation escalation : escalations) {

				boolean fire = false;

				// Only a condition whose content is a single string is evaluated. An escalation
				// with no condition always fires, and one whose condition has other content never
				// does.
				if (escalation.getCondition() != null && escalation.getCondition().getContent().size() == 1
						&& escalation.getCondition().getContent().get(0) instanceof String) {
				
					String condition = ((String)escalation.getCondition().getContent().get(0)).trim();
					
					// Input data is loaded at most once, and only when the condition text contains
					// getInput after its first character; noInputData records that a load found
					// nothing, so the load is not repeated.
					if (condition.indexOf("getInput") > 0 && inputData == null && !noInputData) {

						ITaskInstanceData data = this.taskServer.loadData(task.getId(),
								TaskInstanceDataType.INPUT, null, LockType.READ_LOCK);

						if (data != null) {
							inputData = data.getData();
						}

						if (inputData == null) {
							noInputData = true;
						}
					}

					Object conditionResult = TaskUtils.evaluateExpression("urn:ws-ht:sublang:xpath1.0", condition,
							TaskRegistry.getInstance().getPrefixMap(def, task.getName()), task, hiDef, inputData);
					
					
					// Anything other than Boolean true, whether null or a non-Boolean value,
					// leaves the escalation unfired.
					if (conditionResult != null && conditionResult instanceof Boolean && (Boolean)conditionResult) {
						
						fire = true;
					}
				}
				else if (escalation.getCondition() == null) {
					
					fire = true;
				}
				
				if (fire) {
				
					// hasReassign lets only the first firing escalation with a reassignment in
					// through this branch; a notification escalation is taken only when it has no
					// reassignment.
					if (escalation.getReassignment() != null && !hasReassign) {
						
						hasReassign = true;
						escalationsToFire.add(escalation);
					}
					else if (escalation.getReassignment() == null 
							&& (escalation.getLocalNotification() != null || escalation.getNotification() != null)) {
						
						escalationsToFire.add(escalation);
					}
					else if (escalation.getAny().size() > 0 && escalation.getAny().get(0) instanceof TaskEscalationHandler) {
					
						// A handler escalation may need the input for its process-id expression
						// and as process input, so the input is loaded here if no load has been
						// tried yet.
						escalationsToFire.add(escalation);

						if (inputData == null && !noInputData) {

							ITaskInstanceData data = this.taskServer.loadData(task.getId(),
									TaskInstanceDataType.INPUT, null, LockType.READ_LOCK);

							if (data != null) {
								inputData = data.getData();
							}

							if (inputData == null) {
								noInputData = true;
							}
						}
					}
				}
			}
			
			for (TEscalation escalation : escalationsToFire) {
				
				if (escalation.getReassignment() != null) {
					
					TReassignment reassignment = escalation.getReassignment();
					// The new potential owners come from the reassignment's from expression,
					// evaluated with the task name, the definition and the input data.
					TOrganisationalEntity reassignedTo = TaskUtils.getOrgEntity(reassignment.getPotentialOwners().getFrom(), task.getName(), hiDef, inputData);
					
					task.setPotentialOwners(reassignedTo);
					this.taskServer.save(task);
				}
				else if (escalation.getLocalNotification() != null || escalation.getNotification() != null) {
					
					if (escalation.getLocalNotification() != null && escalation.getLocalNotification().getPeopleAssignments() != null) {
						
					}
					
					// The referenced notification, or the inline one by its name in the definition's
					// namespace, is created by the system user from the task's input.
					QName notificationName = escalation.getLocalNotification() != null ? escalation.getLocalNotification().getReference()
							: new QName(hiDef.getTargetNamespace(), escalation.getNotification().getName());
					// The input is loaded again for each notification, apart from inputData, and
					// is passed as null when the task has none.
					ITaskInstanceData input = this.taskServer.loadData(task.getId(), TaskInstanceDataType.INPUT, null, LockType.READ_LOCK);
					// The notification is started in a TaskManager context whose user is the
					// system user, taken from the same property that the task server uses.
					TaskManagerContext systemContext = new TaskManagerContext();
					systemContext.setUser(PropertyRegistry.getCoreConfigs().getProperty("Task.SystemUser", "ADMIN"));
					new TaskManager(systemContext).initNotification(notificationName,
							input == null ? null : input.getData(), null, null);
				}
				else if (escalation.getAny().size() > 0 && escalation.getAny().get(0) instanceof TaskEscalationHandler) {
					
					TaskEscalationHandler handler = (TaskEscalationHandler)escalation.getAny().get(0);
					
					//handle state change
					if (handler.getFinalState() != null) {

						TStatus oldStatus = task.getStatus();
						// The old status is kept so that the status change event carries both
						// states; the event goes out through the same dispatcher this controller
						// subscribes to in start.
						task.setStatus(handler.getFinalState().getWsTaskStatus());

						this.taskServer.save(task);

						TaskEventDispatcher.getInstance().notify(
								new TaskStatusChangeEvent(task.getName(), task.getId(),
										TaskStatus.convert(oldStatus), handler.getFinalState()));
					}

					//handle BP invocation
					if (handler.getBusinessProcessId() != null) {

						// The business process id is itself an expression, evaluated against the
						// handler, task, definition and input. If several handlers name a process,
						// each one overwrites bpId and bpInput, so only the last process is
						// started.
						String bpIdExpression = handler.getBusinessProcessId();

						bpId = (String) TaskUtils.evaluateExpression("urn:ws-ht:sublang:xpath1.0", bpIdExpression, handler, task, hiDef,
								inputData);

						// Slot 0 holds the input data when some was found and stays null
						// otherwise; the later step uses it either as the process data or as the
						// timeout input.
						bpInput = new Object[4];

						if (!noInputData) {

							bpInput[0] = inputData;
						}

						bpInput[1] = null;
						bpInput[2] = "BPEL_RT_SYSTEM";
						bpInput[3] = Boolean.FALSE;
					}
				}
			}
			
			//STEP 3. Find the remaining Live deadlines for the given Task Instance and update the deadline columns in Tasks
			taskDeadlineColUpdate = this.updateDeadlineColumnsInTasks(deadline, session,
					allDeadlines);
		}
		catch (Exception e) {
			
			logger.log(1000, "Failed to handle missed deadline!! Deadline=" + deadline.toString(), e);
			success = false;
		}
		finally {
			
			// Cleanup order: unlock the task, close the update statement, commit or roll back, and
			// close the session only if this method opened it.
			if (task != null) {
				
				try {
					
					this.taskServer.unlockTask(task.getId());
				} catch (DatabaseException e) {
					logger.log(1000, "Failed to unlock task " + task.getId(), e);
				}
			}

			if (taskDeadlineColUpdate != null) {

				DatabaseUtils.safeClose(taskDeadlineColUpdate);
			}

			if (success) {
				
				DatabaseUtils.safeCommit(tx);
			}
			else {
				
				DatabaseUtils.safeRollback(tx);
			}
			
			if (newSession) {
				
				DatabaseUtils.safeClose(session);
			}
		}
		
		// The future is dropped once the transaction has ended. If handling failed, the deadline
		// can only be picked up again by a later poll, and only while it is still LIVE in the
		// database.
		futuresCacheRemove(deadline.getDeadlineId());
		
		logger.log(300, "Fired deadline : " + deadline.toString());

		// remove drops a single occurrence of the id, matching the single add on entry.
		this.beingEscalated.remove(deadline.getTaskInstanceId());
		
		// The process is started outside the transaction, after the task has been unlocked and the
		// MISSED status has been committed or rolled back.
		if (bpId != null) {
			
			try {
				
				boolean timeoutHandled = false;
				// When slot 0 is an XML element of business process data, it is rebuilt as an
				// object so that the process can resume at the activity after the one it last
				// recorded, with the outcome Timeout and the task id as the reference.
				if (bpInput[0] instanceof OMElement && BusinessProcessData.ENTITY_QNAME.equals(((OMElement)bpInput[0]).getQName())) {

					OMElement bpdElement = (OMElement)bpInput[0];

					StringWriter writer = new StringWriter();
					bpdElement.serialize(writer);
					writer.close();

					Object bpdObj = XMLDeserializerUtil.getInstance().createFromXML(writer.toString());

					if (bpdObj instanceof IBusinessProcessData) {

						IBusinessProcess bp = new BusinessProcessUtil().loadProcess(bpId);
						IBusinessProcessData bpd = (IBusinessProcessData)bpdObj;

						// If no next activity is found, the process data is passed on unchanged.
						IActivity currentActivity = new BusinessProcessUtil().getNextActivity(bp, bpd.getLastActivityId(), bpd.getLastActivityOutcome());

						if (currentActivity != null) {

							bpd.setLastActivityId(currentActivity.getActivityId());
							bpd.setLastActivityOutcome("Timeout");
							bpd.setLastActivityReference(deadline.getTaskInstanceId());
						}

						bpInput[0] = bpd;
						
						BusinessProcessUtil.invokeBusinessProcess(bp, bpInput, new Object[0], this.processConnectionsClientId, this.processConnectionsHostId, 60000L);
						timeoutHandled = true;
					}
				}

				// Otherwise the timeout entry point receives only the input; with no input at all,
				// the thrown exception leads to the MISSED_FAILED path below.
				if (!timeoutHandled && bpInput[0] != null) {

					BusinessProcessUtil.invokeBusinessProcessTimeout(bpId, new Object[] { bpInput[0] }, new Object[0],
							this.processConnectionsClientId, this.processConnectionsHostId);
				}
				else if (!timeoutHandled) {
					
					throw new NullPointerException("Failed to find the task data of a timed out task. Task ID = "	+ deadline.getTaskInstanceId() + ". Business Process ID = " + bpId);
				}
			} catch (Exception e) {
				
				// A failed start marks the deadline MISSED_FAILED in a fresh transaction, so it is
				// no longer LIVE and the poll does not pick it up again. The reused variables are
				// reset because the first transaction has already ended.
				logger.log(300, "Error in firing custom buisness process escallation.", e);
				
				session = null;
				tx = null;
				newSession = false;
				success = true;
				
				try {
					
					if (DataAccessContext.isSessionOpen()){
						session = DataAccessContext.getCurrentSession();
					}
					else {
						session = DataAccessContext.openSession();
						newSession = true;
					}
					
					tx = session.beginTransaction();
					
					deadline.setStatus(DeadlineStatus.MISSED_FAILED);
					this.server.save(deadline);
				}
				catch (Exception e1) {
					logger.log(1000, "Failed to mark deadline as failed. Deadline=" + deadline.toString(), e1);
					success = false;
					
				}
				finally {
					
					if (success) {

						DatabaseUtils.safeCommit(tx);
					}
					else {

						DatabaseUtils.safeRollback(tx);
					}

					if (newSession) {

						DatabaseUtils.safeClose(session);
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * Sets the Tasks row's next start, next completion and overall next deadline from the LIVE
	 * deadlines other than the one just missed. For example, remaining start deadlines at 10:00
	 * and 12:00 and a completion deadline at 11:00 give Next_Start_Deadline 10:00,
	 * Next_Completion_Deadline 11:00, Next_Deadline 10:00 and both exists flags true. The
	 * statement is returned still open, so the caller closes it.
	 */
	private PreparedStatement updateDeadlineColumnsInTasks(ITaskDeadline deadline, IDataAccessSession session,
			List<?> allDeadlines) throws DatabaseException, SQLException {
		
		Date nextStartDeadline = null;
		Date nextCompletionDeadline = null;
		Date nextDeadline = null;
		
		for (Object taskDeadline : allDeadlines) {

			// Elements without a task deadline key are skipped; the data map of each element must
			// hold a Date under deadline and an Integer under type.
			if (taskDeadline instanceof IKeyedListElement
					&& ((IKeyedListElement<?>) taskDeadline).getKey() instanceof ITaskDeadlineKey) {

				ITaskDeadlineKey key = (ITaskDeadlineKey) ((IKeyedListElement<?>) taskDeadline).getKey();

				if (!key.getDeadlineID().equals(deadline.getDeadlineId())) {

					Date deadlineDate = (Date) ((IKeyedListElement<?>) taskDeadline).getData()
							.get("deadline");
					int deadlineType = (Integer) ((IKeyedListElement<?>) taskDeadline).getData()
							.get("type");

					// type 1 = start deadline, type 2 = completion deadline
					if (deadlineType == 1) {

						if (nextStartDeadline == null
								|| DateUtils.compareDates(deadlineDate, nextStartDeadline) < 0) {

							nextStartDeadline = deadlineDate;
						}
					} else if (deadlineType == 2) {

						if (nextCompletionDeadline == null
								|| DateUtils.compareDates(deadlineDate, nextCompletionDeadline) < 0) {

							nextCompletionDeadline = deadlineDate;
						}
					}
				}
			}
		}
		
		// On equal dates the completion deadline is chosen, since only a strictly earlier start
		// date wins. With neither kind left, all three dates are bound as null and both flags as
		// false.
		if (nextStartDeadline != null && nextCompletionDeadline != null) {
			
			if (DateUtils.compareDates(nextStartDeadline, nextCompletionDeadline) < 0) {
				
				nextDeadline = nextStartDeadline;
			}
			else {
				
				nextDeadline = nextCompletionDeadline;
			}
		}
		else if (nextStartDeadline == null) {
			
			nextDeadline = nextCompletionDeadline;
		}
		else if (nextCompletionDeadline == null) {
			
			nextDeadline = nextStartDeadline;
		}
		
		//OK now the DB update
		IQueryTranslator translator = session.getQueryTranslator();
		
		UpdateQuery update = new UpdateQuery(translator, LockType.UPDATE_LOCK);
		update.setTableName("Tasks");
		
		update.addColumn(translator.escapeReservedWords("Next_Deadline"));
		update.addColumn(translator.escapeReservedWords("Next_Start_Deadline"));
		update.addColumn(translator.escapeReservedWords("Start_By_Exists"));
		update.addColumn(translator.escapeReservedWords("Next_Completion_Deadline"));
		update.addColumn(translator.escapeReservedWords("Complete_By_Exists"));
		
		update.addFilterColumn(translator.escapeReservedWords("Task_Id"));
		
		IDBConnection dbConnection = (IDBConnection) session.getConnection();
		PreparedStatement taskDeadlineColUpdate = dbConnection.prepareStatement(update.getSQL(), false);
		int count = 1;
		
		// The binding order must match the order in which the columns were added above, with the
		// Task_Id filter last; count runs from 1 to 6.
		translator.bindVariable(taskDeadlineColUpdate, count++, nextDeadline, DataType.DATE);
		translator.bindVariable(taskDeadlineColUpdate, count++, nextStartDeadline, DataType.DATE);
		translator.bindVariable(taskDeadlineColUpdate, count++, nextStartDeadline != null, DataType.BOOLEAN);
		
		translator.bindVariable(taskDeadlineColUpdate, count++, nextCompletionDeadline, DataType.DATE);
		translator.bindVariable(taskDeadlineColUpdate, count++, nextCompletionDeadline != null, DataType.BOOLEAN);
		
		translator.bindVariable(taskDeadlineColUpdate, count++, deadline.getTaskInstanceId(), DataType.STRING);

		taskDeadlineColUpdate.executeUpdate();
		
		return taskDeadlineColUpdate;
	}
	
	/**
	 * Passes the change to the entity server, in the thread's session or a new one, and lets a
	 * DatabaseException reach the caller; the listener passes either TYPE_START or -1 as the type.
	 */
	private void updateStatus(String taskInstanceId, DeadlineStatus status, int type, DeadlineStatus newStatus) throws DatabaseException {
		
		if (this.server == null) {
			
			try {
				server = (ITaskDeadlineServer)EntityServerProxy.getServer(TaskDeadline.ENTITY_QNAME);
			}
			catch (UnknownServerException e) {
				
				logger.log(1000, "Failed to get TaskDeadline server", e);
			}
		}
		
		if (this.server != null) {
			
			IDataAccessSession session = null;
			boolean newSession = false;
			
			try {
				
				if (DataAccessContext.isSessionOpen()){
					session = DataAccessContext.getCurrentSession();
				}
				else {
					session = DataAccessContext.openSession();
					newSession = true;
				}
					
				this.server.updateStatus(taskInstanceId, status, type, newStatus);
			}
			finally {
				
				if (newSession) {
					DatabaseUtils.safeClose(session);
				}
			}
		}
	}
	
	/**
	 * Ready only when the resolved endpoint is a SOAP HTTP endpoint that answers the ping; an
	 * invocation error counts as not ready.
	 */
	private boolean checkSystemReady() {
		
		if (this.taskManagerEpr != null && this.taskManagerEpr instanceof ISoapHttpEndpoint) {
		
			try {

				if (WebServicesUtil.pingWebService((ISoapHttpEndpoint)this.taskManagerEpr, "ping", 30000L)) {
					
					return true;
				}
				else {
					
					return false;
				}
			} catch (WebServiceInvocationException e) {
				
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Each pass sleeps for refreshInterval, then either checks readiness during startup or
	 * schedules the LIVE deadlines due within the next window, earliest first.
	 */
	private class DatabaseLookupThread extends Thread {
		
		public void run() {
			
			while(!shuttingDown.get()) {
				
				try {
					
					sleep(refreshInterval);
				}
				catch(InterruptedException e) {
				
					// The interrupt from stop lands here and is only logged; the pass goes on, and
					// shuttingDown is checked only at the top of the loop.
					logger.log(300, "Error - interrupted", e);
				}
				
				if (startingUp.get()) {
					
					// The pass that finds the system ready still schedules nothing, so scheduling
					// starts one interval later; with 30000 ms, the first lookup comes no sooner
					// than 60 s after start.
					if (checkSystemReady()) {
					
						startingUp.set(false);
						logger.log(600, "Starting Task Deadline Controller");
						continue;
					}
					else {
						
						logger.log(800, "Waiting for Task Manager availability. Retrying in " + (refreshInterval/1000) + " seconds");
						continue;
					}
				}
				
				// The window ends at now plus refreshInterval plus overlap; with the defaults, a
				// pass at 12:00:00.000 looks up to 12:00:30.050.
				long fireBeforeMills = System.currentTimeMillis() + refreshInterval + overlap;
				Date fireBefore = new Date(fireBeforeMills);
				
				ListCriteria byDeadline = new ListCriteria();

				DateValueFilter dateFilter = new DateValueFilter("Deadline", fireBefore);
				dateFilter.setComparisonOperator(ComparisonOperators.LESS_THAN_OR_EQUALS);
				
				byDeadline.getFilters().add(dateFilter);
				byDeadline.getFilters().add(new TextValueFilter("Status", DeadlineStatus.LIVE.toString()));
				byDeadline.addOrderByProperty(new OrderByProperty("deadline", SortDirection.ASCENDING));
				
				IDataAccessSession session = null;
				boolean newSession = false;
				
				try {
					
					if (DataAccessContext.isSessionOpen()){
						session = DataAccessContext.getCurrentSession();
					}
					else {
						session = DataAccessContext.openSession();
						newSession = true;
					}
					
					if (server == null) {
						
						try {
							server = (ITaskDeadlineServer)EntityServerProxy.getServer(TaskDeadline.ENTITY_QNAME);
						}
						catch (UnknownServerException e) {
							
							logger.log(1000, "Failed to get TaskDeadline server", e);
						}
					}
						
					// If the lookup above failed, server is still null and this call throws; the
					// outer catch logs it, and the pass is skipped.
					List<?> list = server.listAll(byDeadline, false);
					
					for (Object listObj : list) {
		
						if (listObj instanceof IKeyedListElement<?>) {
							
							IKeyedListElement<?> element = (IKeyedListElement<?>)listObj;
							
							if (element.getKey() instanceof ITaskDeadlineKey) {
								
								ITaskDeadlineKey key = (ITaskDeadlineKey)element.getKey();
								
								// A deadline with a recorded future is already scheduled or being
								// handled, so it is skipped; this stops overlapping windows and
								// the eager scheduling in registerDeadline from firing it twice.
								if (futuresCacheGet(key.getDeadlineID()) == null) {
									
									try {

										// Each deadline is loaded on its own, so one that fails to
										// load is logged and the rest of the list is still
										// scheduled.
										ITaskDeadline deadline = (ITaskDeadline) server.load((ITaskDeadlineKey) element.getKey(), LockType.READ_LOCK);
										
										schedule(deadline);
									}
									catch (Exception e) {
										
										logger.log(1000, "Error in loading task deadline!!", e);
									}
								}
							}
						}
					}
						
				} catch (Exception e) {
					
					logger.log(1000, "Error in loading task deadline!!", e);
				} finally {
					
					if (newSession) {
						DatabaseUtils.safeClose(session);
					}
				}
			}
		}
	}
	
	/**
	 * Registered with the shutdown manager in start, so stop runs at shutdown.
	 */
	private class Shutdown implements Runnable {

		public void run() {
			
			stop();
		}
	}
	
	/**
	 * Keeps the in-memory schedules and the stored deadline status in step with task status
	 * events, for both start and final-state transitions.
	 */
	private class TaskStatusChangeListener implements ITaskEventListener {

		public void notify(ITaskEvent event) {
			
			if (event instanceof ITaskStatusChangeEvent) {
				
				ITaskStatusChangeEvent statusEvent = (ITaskStatusChangeEvent)event;
				
				String taskInstanceId = statusEvent.getTaskIdentifier();

				//start deadlines
				if (statusEvent.getNewState() == TaskStatus.IN_PROGRESS && statusEvent.getOldState() != null) {
					
					List<ITaskDeadline> deadlines = null;
					
					// Start deadlines are cancelled and their futures dropped, but they stay in
					// the task's list; deadlines of other types stay scheduled.
					if ((deadlines = deadlineCacheGet(taskInstanceId)) != null) {

						try {

							// futuresCacheGet and futuresCacheRemove take the other semaphore, so
							// holding this one while the list is walked does not block them.
							deadlineCacheSync.acquire();
							
							for (ITaskDeadline taskDeadline : deadlines) {
								
								if (taskDeadline.getType() == ITaskDeadline.TYPE_START) {

									ScheduledFuture<?> future = futuresCacheGet(taskDeadline.getDeadlineId());

									if (future != null && future instanceof Runnable) {

										internalExecutor.remove((Runnable) future);
									}

									futuresCacheRemove(taskDeadline.getDeadlineId());
								}
							}
						}
						catch (InterruptedException e) {

							logger.log(300, "Error - interrupted", e);
						}
						finally {
							
							deadlineCacheSync.release();
						}
					}
					
					try {
						
						// The task's LIVE start deadlines in the database become ACHIEVED, so the
						// poll no longer lists them.
						updateStatus(taskInstanceId, DeadlineStatus.LIVE, ITaskDeadline.TYPE_START, DeadlineStatus.ACHIEVED);
					}
					catch (DatabaseException e) {
						
						logger.log(1000, "Failed to mark deadlines as achieved in the DB!!", e);
					}
				}
				//all deadlines of a task in a final state
				else if (TaskStatus.isFinalState(statusEvent.getNewState())) {
					
					List<ITaskDeadline> deadlines = null;
					
					// The task's list is taken out of the map and each pending future in it is
					// cancelled, so nothing for the task stays scheduled in memory.
					if ((deadlines = deadlineCacheRemove(taskInstanceId)) != null) {
						
						for (ITaskDeadline taskDeadline : deadlines) {
							
							ScheduledFuture<?> future = futuresCacheGet(taskDeadline.getDeadlineId());
							
							if (future != null && future instanceof Runnable) {
								
								internalExecutor.remove((Runnable)future);
							}
							
							futuresCacheRemove(taskDeadline.getDeadlineId());
						}
					}
					
					try {
						
						// Passes -1 as the type where the start case passes TYPE_START; LIVE
						// deadlines matched this way become ACHIEVED.
						updateStatus(taskInstanceId, DeadlineStatus.LIVE, -1, DeadlineStatus.ACHIEVED);
					}
					catch (DatabaseException e) {
						
						logger.log(1000, "Failed to mark deadlines as achieved in the DB!!", e);
					}
				}
			}
		}
	}

	/**
	 * Lets the executor run a deadline as a Callable, so that schedule gets back a ScheduledFuture
	 * it can store and later cancel.
	 */
	protected class CallableInstructionWrapper implements Callable<Object> {
		
		protected ITaskDeadline deadline;
		
		public CallableInstructionWrapper(ITaskDeadline instructionSubmission) {
			
			this.deadline = instructionSubmission;
		}
		
		/**
		 * Runs on the executor thread; an exception that escapes handleMissedDeadline is captured
		 * by the future instead of reaching the thread.
		 */
		public Object call() throws Exception {
			
			return handleMissedDeadline(deadline);
		}
	}
}
