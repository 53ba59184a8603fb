package com.lorvemex.task;

import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * Instances of this interface play the role of composite keys for instances of
 * {@link ITaskInstanceParameter}.
 * 
 * 
 */
public interface ITaskInstanceParameterKey extends IEntityKey {

	/**
	 * The name of the taskId property
	 */
	static final String PROPERTY_TASK_ID = "taskId";
	/**
	 * The name of the name property
	 */
	static final String PROPERTY_NAME = "name";

	/**
	 * Set the ID property of the entity
	 * 
	 * @param taskId
	 *            The (string) ID property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setTaskId(String taskId) throws PropertyValidationException;

	/**
	 * Get the ID property of the entity.
	 * 
	 * @return The ID property.
	 */
	public String getTaskId();

	/**
	 * Set the name property of the entity
	 * 
	 * @param name
	 *            The name property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setName(String name) throws PropertyValidationException;

	/**
	 * Get the name property of the entity.
	 * 
	 * @return The name property.
	 */
	public String getName();

}
