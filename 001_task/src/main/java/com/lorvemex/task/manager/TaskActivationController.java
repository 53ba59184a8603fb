/*
 * Schedules the delayed activation of tasks on a scheduled thread pool, as a single shared
 * instance. scheduleForActivation works out the delay from the activation time, submits a
 * CallableInstructionWrapper to the executor and records the returned future under the task id.
 * When the wrapper fires, activateTask loads the task under an update lock, moves a CREATED task
 * to RESERVED or READY, saves it and dispatches a status change event. init must run before any
 * scheduling because it creates the executor, and destroy shuts the executor down.
 */
package com.lorvemex.task.manager;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.executor.ILifecycleSupport;
import com.lorvemex.core.executor.LifecycleException;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.shutdown.ShutdownManager;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.task.TaskEventDispatcher;
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.listener.TaskStatusChangeEvent;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;
import com.lorvemex.task.ws.type.server.WSHTaskInstanceServer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskActivationController implements ILifecycleSupport {
	
	private static Logger logger = Logger.getLogger(TaskActivationController.class);

	private static final TaskActivationController instance = new TaskActivationController();
	
	private AtomicBoolean shuttingDown = new AtomicBoolean(false);
	
	/**
	 * The task server acts as the user named by the core property "Task.SystemUser", which
	 * defaults to "ADMIN" when unset.
	 */
	private IWSHTaskInstanceServer taskServer = new WSHTaskInstanceServer(PropertyRegistry.getCoreConfigs().getProperty("Task.SystemUser", "ADMIN"));
	
	protected ScheduledThreadPoolExecutor internalExecutor;

	/**
	 * With one thread, due activations run one after another in order of their scheduled time.
	 */
	private int poolSize = 1;
	
	
	/**
	 * Pending futures keyed by task id; while an id is present, scheduleForActivation ignores
	 * further requests for it.
	 */
	private Map<String, ScheduledFuture<?>> futuresCache = new HashMap<String, ScheduledFuture<?>>();
	
	/**
	 * A single permit makes this semaphore a mutex around every read and write of futuresCache.
	 */
	private Semaphore futuresCacheSync = new Semaphore(1);
	
	public static TaskActivationController getInstance(){
		return instance;
	}
	
	private TaskActivationController(){
	}

	/**
	 * Example: an activation time 5000 ms in the past logs a delay of -5000, which is then clamped
	 * to 0, so the task activates at once.
	 */
	public synchronized void scheduleForActivation(String taskId, Date activationTime) {
		if(futuresCache.containsKey(taskId) || activationTime == null)
			return;
		
		long delay = activationTime.getTime() - System.currentTimeMillis();
		logger.log(300, "scheduling " + taskId + " for activation in " + delay + " ms");
		
		delay = delay > 0?delay:0;
		
		// This needs init to have run first; otherwise internalExecutor is still null.
		ScheduledFuture<?> future = 
			internalExecutor.schedule(new CallableInstructionWrapper(taskId), delay, TimeUnit.MILLISECONDS);
		futuresCachePut(taskId, future);
	}

	@Override
	public void destroy() {
		
		// The null check lets destroy be called even when init never ran.
		if(internalExecutor != null)
			internalExecutor.shutdown();
	}

	@Override
	public void init() throws LifecycleException {
		
		internalExecutor = new ScheduledThreadPoolExecutor(poolSize);		
	}

	@Override
	public void start() {

		if(shuttingDown.get()){
			return;
		}
		
		shuttingDown.set(false);
		
		// The hook calls stop, which only sets the flag; it does not cancel scheduled futures or
		// shut down the executor.
		ShutdownManager.registerShutdownHook(new Shutdown());
	}

	@Override
	public void stop() {
		
		shuttingDown.compareAndSet(false, true);
	}
	
	private class Shutdown implements Runnable{

		@Override
		public void run() {
			
			stop();
		}		
	}

	
	protected class CallableInstructionWrapper implements Callable<Object>{
		
		private String taskId;
		
		public CallableInstructionWrapper(String taskId){
		
			this.taskId = taskId;
			
			// The wrapper is built before schedule returns and before futuresCachePut runs, so
			// this removes any earlier entry for the id, not the future about to be stored.
			futuresCacheRemove(taskId);
		}

		@Override
		public Object call() throws Exception {
			
			// The boolean from activateTask becomes the result of the scheduled future.
			return activateTask(taskId);
		}		
	}
	
	private void futuresCachePut(String taskId, ScheduledFuture<?> future){
		
		try {
			futuresCacheSync.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// If interrupted, the future still runs but is not recorded, so the same id can be
			// scheduled again.
			return;
		}
		try {
			futuresCache.put(taskId, future);
		}
		finally{
			futuresCacheSync.release();
		}
	}
	
	private ScheduledFuture<?> futuresCacheGet(String taskId){
		
		if(futuresCache.containsKey(taskId)){
			try {
				futuresCacheSync.acquire();
				return futuresCache.get(taskId);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finally{
				futuresCacheSync.release();
			}
		}
		
		return null;
	}
	
	/**
	 * This takes both the instance monitor and the semaphore permit, so it cannot interleave with
	 * scheduleForActivation.
	 */
	private synchronized ScheduledFuture<?> futuresCacheRemove(String taskId){
		
		if(futuresCache.containsKey(taskId)){
			try {
				futuresCacheSync.acquire();
			} catch (InterruptedException e) {
				e.printStackTrace();
				return null;
			}
			try {
				return futuresCache.remove(taskId);
			}
			finally{
				futuresCacheSync.release();
			}
		}
		
		return null;
	}

	private boolean activateTask(String taskId) {
		
		boolean isActivated = false;
		
		// Clearing the entry when the task fires lets the same id be scheduled again later.
		futuresCacheRemove(taskId);
		
		TTask task = null;
		boolean newSession = false;
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		try {
			
			// A session already open in this context is reused, and only a session opened here is
			// closed in the finally block.
			if(DataAccessContext.isSessionOpen()){
				session = DataAccessContext.getCurrentSession();
			}
			else{
				session = DataAccessContext.openSession();
				newSession = true;
			}
			
			task = taskServer.load(taskId, LockType.UPDATE_LOCK);
			// Only CREATED tasks change; a task in any other status is left unchanged and the
			// method returns false.
			if(task.getStatus() == TStatus.CREATED){
				if(task.getActualOwner() != null)
					task.setStatus(TStatus.RESERVED);
				else 
					task.setStatus(TStatus.READY);
				taskServer.save(task);
				
				// The event carries CREATED as the old status and RESERVED or READY as the new
				// one.
				TaskStatusChangeEvent event = new TaskStatusChangeEvent(
							task.getName(),
							taskId, 
							TaskStatus.convert(TStatus.CREATED), 
							TaskStatus.convert(task.getStatus())
					);
					TaskEventDispatcher.getInstance().notify(event);
					
					isActivated = true;
			}
			
		} catch (NoSuchRecordException e) {
			// Each of these failures is printed and the method returns false.
			e.printStackTrace();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (LockedByUserException e) {
			e.printStackTrace();
		}
		finally{
			try {
				// The unlock runs whether or not the load or save succeeded.
				taskServer.unlockTask(taskId);
				
				if(transaction != null)
					transaction.commit();
			} catch (DatabaseException e) {
				e.printStackTrace();
			}
			finally{
				if(newSession && session != null)
					try {
						session.close();
					} catch (DatabaseException e) {
						e.printStackTrace();
					}
			}
		}
		
		return isActivated;
	}
}
