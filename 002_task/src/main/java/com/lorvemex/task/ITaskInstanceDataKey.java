package com.lorvemex.task;

import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * Instances of this interface play the role of composite IDs for instances of
 * {@link ITaskInstanceData}.
 *
 */
public interface ITaskInstanceDataKey extends IEntityKey {

	/**
	 * The property name of taskId.
	 */
	static final String PROPERTY_TASK_ID = "taskId";
	/**
	 * The property name of type.
	 */
	static final String PROPERTY_TYPE = "type";
	/**
	 * The property name of name.
	 */
	static final String PROPERTY_NAME = "name";

	/**
	 * Set the ID property of the key
	 *
	 * @param taskId
	 *            The (string) ID property of the key
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setTaskId(final String taskId) throws PropertyValidationException;

	/**
	 * Get the ID property of the key.
	 *
	 * @return The ID property of the key.
	 */
	public String getTaskId();

	/**
	 * Set the type property of the key.
	 *
	 * @param type
	 *            The type property of the key.
	 * @throws PropertyValidationException
	 *             If this is a read-only property, or there is a validation
	 *             error.
	 */
	public void setType(final String type) throws PropertyValidationException;

	/**
	 * Get the type property of the key.
	 *
	 * @return The type property of the key.
	 */
	public String getType();

	/**
	 * Set the name property of the key.
	 *
	 * @param name
	 *            The name property of the key.
	 * @throws PropertyValidationException
	 *             If this is a read-only property, or there is a validation
	 *             error.
	 */
	public void setName(final String name) throws PropertyValidationException;

	/**
	 * Get the name property of the key.
	 *
	 * @return The name property of the key.
	 */
	public String getName();

}
