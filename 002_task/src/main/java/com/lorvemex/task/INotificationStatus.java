package com.lorvemex.task;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * An interface for entities of type {@code lorvemex.task.NotificationStatus},
 * recording the status of a notification.
 * 
 * 
 */
public interface INotificationStatus extends IKeyedEntity<INotificationStatusKey> {

	/**
	 * Name of the ID property.
	 */
	static final String PROPERTY_TASK_ID = "taskId";

	/**
	 * Set the ID property of the entity.
	 * 
	 * @param taskId
	 *            The ID property of the entity.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setTaskId(final String taskId) throws PropertyValidationException;

	/**
	 * Get the ID property of the entity.
	 * 
	 * @return The ID property of the entity.
	 */
	public String getTaskId();

	/**
	 * Set the status property of the entity.
	 * 
	 * @param status
	 *            The status property
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setStatus(final String status) throws PropertyValidationException;

	/**
	 * Get the status property of the entity.
	 * 
	 * @return The status property.
	 */
	public String getStatus();
}
