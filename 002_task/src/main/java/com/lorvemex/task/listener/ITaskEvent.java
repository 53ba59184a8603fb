package com.lorvemex.task.listener;

import javax.xml.namespace.QName;

/**
 * Defines the interface for all task events.
 * <p>
 * Subscribers implement {@link ITaskEventListener} to receive
 * {@link ITaskEvent} notifications.
 * 
 */
public interface ITaskEvent {

	/**
	 * Return the QName of the task to which the event relates
	 * 
	 * @return A fully qualified name for the task
	 */
	public QName getTaskName();

	/**
	 * Returns the data attached to the event, if any.
	 * 
	 * @return The data of the event, or null
	 */
	public Object getEventData();

}
