package com.lorvemex.task.listener;

/**
 * Implemented by code which is to be notified of task events.
 * 
 */
public interface ITaskEventListener {

	/**
	 * Receives every kind of task event; getEventData() on the notification may return null.
	 */
	public abstract void notify(ITaskEvent notification);

}
