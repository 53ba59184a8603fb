package com.lorvemex.task.listener;

import com.lorvemex.task.TaskStatus;

/**
 * Defines an interface to be used for notifications of task state change
 * related events.
 * <p>
 * Subscribers implement {@link ITaskEventListener} to receive
 * {@link ITaskEvent} notifications.
 * <p>
 * This notification is sent on the event of a state change.
 * 
 */
public interface ITaskStatusChangeEvent extends ITaskInstanceEvent {

	/**
	 * Method to return the old state of the task
	 * 
	 * @return The {@link TaskStatus} the task used to have.
	 */
	public TaskStatus getOldState();

	/**
	 * Method to return the new state of the task
	 * 
	 * @return The {@link TaskStatus} of the task which is now.
	 */
	public TaskStatus getNewState();
}
