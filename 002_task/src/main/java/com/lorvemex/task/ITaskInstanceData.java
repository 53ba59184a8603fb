package com.lorvemex.task;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * An interface for entities of type {@code lorvemex.task.TaskInstanceData}.
 *
 */
public interface ITaskInstanceData extends IKeyedEntity<ITaskInstanceDataKey> {

	/**
	 * The name of the taskId property.
	 */
	static final String PROPERTY_TASK_ID = "taskId";

	/**
	 * The name of the type property.
	 */
	static final String PROPERTY_TYPE = "type";

	/**
	 * The name of the name property.
	 */
	static final String PROPERTY_NAME = "name";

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
	 * Set the type property of the entity.
	 *
	 * @param type
	 *            The type property of the entity.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setType(final String type) throws PropertyValidationException;

	/**
	 * Get the type property of the entity.
	 *
	 * @return The type property of the entity.
	 */
	public String getType();

	/**
	 * Set the name property of the entity.
	 *
	 * @param name
	 *            The name property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setName(final String name) throws PropertyValidationException;

	/**
	 * Set the data property of the entity.
	 *
	 * @param data
	 *            The data property of the entity.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setData(final Object data) throws PropertyValidationException;

	/**
	 * Get the name property of the entity.
	 *
	 * @return The name property of the entity.
	 */
	public String getName();

	/**
	 * Get the data property of the entity.
	 *
	 * @return The data property of the entity.
	 */
	public Object getData();
}
