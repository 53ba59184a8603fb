/*
 * Delivers task events to registered listeners asynchronously through a single process-wide
 * instance. notify only appends to a queue guarded by one semaphore. A daemon thread wakes about
 * every 10 ms, drains the whole queue under that semaphore and releases it. It then hands each
 * event, in order, to a snapshot of the listener list, which a second semaphore guards. The
 * constructor starts the thread and registers a shutdown hook that calls stop, setting the flag
 * that ends the loop. Runtime exceptions from listeners are logged and do not stop delivery to the
 * others.
 */
package com.lorvemex.task;

import com.lorvemex.core.executor.ILifecycleSupport;
import com.lorvemex.core.shutdown.ShutdownManager;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.task.listener.ITaskEvent;
import com.lorvemex.task.listener.ITaskEventListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskEventDispatcher implements ILifecycleSupport
{
	private static Logger logger = Logger.getLogger(TaskEventDispatcher.class);

	/**
	 * Created eagerly when the class loads, so the dispatcher thread runs as soon as the class is
	 * used.
	 */
	private static TaskEventDispatcher instance = new TaskEventDispatcher();

	private List<ITaskEventListener> listener = new ArrayList<ITaskEventListener>();

	/**
	 * Both semaphores have one permit and act as mutexes, one for eventQueue and one for the
	 * listener list.
	 */
	private Semaphore queueAccess = new Semaphore(1);
	private Semaphore listenerAccess = new Semaphore(1);

	/**
	 * LinkedList is not synchronized itself; every access goes through queueAccess.
	 */
	private Queue<ITaskEvent> eventQueue = new LinkedList<ITaskEvent>();
	private DispatcherThread dispatcherThread = null;

	private AtomicBoolean shuttingDown = new AtomicBoolean(false);

	public static TaskEventDispatcher getInstance()
	{
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to reach the dispatcher.
	 */
	private TaskEventDispatcher()
	{
		start();
	}

	/**
	 * Adds a listener to the list of registered task event listeners.
	 * 
	 * @param listener
	 */
	public void addListener(ITaskEventListener listener)
	{
		try
		{
			listenerAccess.acquire();
			this.listener.add(listener);
			listenerAccess.release();
		} catch (InterruptedException e)
		{
			logger.log(300,
					"Interrupted while waiting for listenerAccess in addListener() "
							+ e.getMessage());
		}
	}

	/**
	 * Not necessary
	 */
	public void destroy()
	{

	}

	/**
	 * Not necessary
	 */
	public void init()
	{

	}

	public void start()
	{
		// After stop has set the flag, start returns at once, so a stopped dispatcher is not
		// restarted.
		if (shuttingDown.get())
		{
			return;
		}
		dispatcherThread = new DispatcherThread();
		// Daemon, so this thread does not keep the JVM alive.
		dispatcherThread.setDaemon(true);
		dispatcherThread.setName("TaskEventDispatcherThread");
		shuttingDown.set(false);
		dispatcherThread.start();
		ShutdownManager.registerShutdownHook(new Shutdown());
	}

	public void stop()
	{
		// The interrupt cuts short the thread's sleep; the flag set next ends the loop at its next
		// check.
		dispatcherThread.interrupt();
		shuttingDown.compareAndSet(false, true);
	}

	/**
	 * Removes a listener from the list of registered task event listeners.
	 * 
	 * @param listener
	 */
	public boolean removeListener(ITaskEventListener listener)
	{
		try
		{
			listenerAccess.acquire();
			boolean result = this.listener.remove(listener);
			listenerAccess.release();
			return result;
		} catch (InterruptedException e)
		{
			logger.log(300,
					"Interrupted while waiting for listenerAccess in removeListener() "
							+ e.getMessage());
			return false;
		}
	}

	/**
	 * Queues an event for dispatch to all registered listeners
	 * 
	 * @param event
	 */
	public void notify(ITaskEvent event)
	{
		try
		{
			// If interrupted while waiting, the event is dropped and only a log entry remains.
			queueAccess.acquire();
			eventQueue.add(event);
			queueAccess.release();
		} catch (InterruptedException e)
		{
			logger.log(300,
					"Interrupted while waiting for queueAccess in fireEvent() " + e.getMessage());
		}
	}

	/**
	 * Notify all listeners.
	 * 
	 * @param event
	 */
	private void notifyListeners(ITaskEvent event)
	{
		try
		{
			/* Ensure thread safety */
			// get a clone of the list of registered listeners
			List<ITaskEventListener> listenerCache = new ArrayList<ITaskEventListener>();

			listenerAccess.acquire();
			listenerCache.addAll(this.listener);
			listenerAccess.release();

			for(ITaskEventListener listener : listenerCache)
			{
				try
				{
					listener.notify(event);
				} catch (RuntimeException re)
				{
					logger.log(300,
							"Listener threw an exception in notifyListeners() "
									+ re.getMessage());
				}
			}

		} catch (InterruptedException e)
		{
			logger.log(300,
					"Interrupted while waiting for listenerAccess in notifyListeners() "
							+ e.getMessage());
		}
	}

	private class DispatcherThread extends Thread
	{
		public void run()
		{
			while (!shuttingDown.get())
			{
				try
				{
					// An interrupt during the sleep is swallowed; only the shuttingDown flag
					// decides when the loop stops.
					Thread.sleep(10);
				} catch (InterruptedException e1)
				{
				}
				try
				{
					queueAccess.acquire();

					List<ITaskEvent> events = new ArrayList<ITaskEvent>();

					// The whole queue is moved in one pass, so events are delivered in the order
					// notify added them.
					while (!eventQueue.isEmpty())
					{
						events.add(eventQueue.remove());
					}

					queueAccess.release();

					// once we have a list to process
					// the other thread can add events to the queue
					// again...
					for (ITaskEvent taskEvent : events)
					{
						notifyListeners(taskEvent);
					}
				} catch (InterruptedException e)
				{
					logger.log(300,
							"Interrupted while waiting for queueAccess in DispatcherThread "
									+ e.getMessage());

				}
			}
		}
	}

	private class Shutdown implements Runnable
	{
		public void run()
		{
			stop();
		}
	}

}
