package com.lorvemex.task;

import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * Instances of this interface play the role of keys for instances of
 * {@link ITaskInstanceParameters}.
 * 
 * 
 */
public interface ITaskInstanceParametersKey extends IEntityKey {

	/**
	 * The name of the taskId property
	 */
	static final String PROPERTY_TASK_ID = "taskId";

	/**
	 * Set the ID property of the entity
	 * 
	 * @param taskId
	 *            The (string) Task ID property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setTaskId(String taskId) throws PropertyValidationException;

	/**
	 * Get the task ID property of the entity.
	 * 
	 * @return The task ID property.
	 */
	public String getTaskId();

}
