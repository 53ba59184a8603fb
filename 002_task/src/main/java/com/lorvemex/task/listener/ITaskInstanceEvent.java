package com.lorvemex.task.listener;

/**
 * Defines the interface for all task instance events.
 * <p>
 * Subscribers implement {@link ITaskEventListener} to receive
 * {@link ITaskEvent} notifications.
 * <p>
 * Events which inherit from this interface relate to a particular
 * instance of a task, identified by its task identifier.
 * 
 */
public interface ITaskInstanceEvent extends ITaskEvent {

	/**
	 * Returns the identifier of the task instance to which the event relates.
	 * 
	 * @return The identifier of the task instance
	 */
	public String getTaskIdentifier();

}
