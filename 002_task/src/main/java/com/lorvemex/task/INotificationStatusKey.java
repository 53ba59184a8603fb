package com.lorvemex.task;

import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * Instances of this interface play the role of composite keys for instances of
 * {@link INotificationStatus}.
 *
 */
public interface INotificationStatusKey extends IEntityKey {

	/**
	 * The name of the {@code taskId} property.
	 */
	static final String PROPERTY_TASK_ID = "taskId";

	/**
	 * Set the ID property of the key.
	 *
	 * @param taskId
	 *            The ID property of the key
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setTaskId(String taskId) throws PropertyValidationException;

	/**
	 * Get the ID property of the key.
	 *
	 * @return The ID property of the key.
	 */
	public String getTaskId();

}
