package com.lorvemex.task;

import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * Instances of this interface play the role of composite keys for instances of
 * {@link ITaskInstanceOrgEntity}.
 * 
 * 
 */
public interface ITaskInstanceOrgEntityKey extends IEntityKey {

	/**
	 * The name of the taskId property
	 */
	static final String PROPERTY_TASK_ID = "taskId";
	/**
	 * The name of the genericHumanRole property
	 */
	static final String PROPERTY_GENERIC_HUMAN_ROLE = "genericHumanRole";
	/**
	 * The name of the type property
	 */
	static final String PROPERTY_TYPE = "type";
	/**
	 * The name of the name property
	 */
	static final String PROPERTY_NAME = "name";

	/**
	 * Set the task ID property of the entity
	 * 
	 * @param taskId
	 *            The (string) task ID property of the entity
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

	/**
	 * Set the generic human role property of the entity
	 * 
	 * @param genericHumanRole
	 *            The generic human role property of the entity.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setGenericHumanRole(String genericHumanRole) throws PropertyValidationException;

	/**
	 * Get the generic human role property of the entity.
	 * 
	 * @return The generic human role property of the entity.
	 */
	public String getGenericHumanRole();

	/**
	 * Set the type property of the entity
	 * 
	 * @param type
	 *            The type property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setType(String type) throws PropertyValidationException;

	/**
	 * Get the type property of the entity
	 * 
	 * @return The type property
	 */
	public String getType();

	/**
	 * Set the value of the name property
	 * 
	 * @param name
	 *            The name property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setName(String name) throws PropertyValidationException;

	/**
	 * Get the name property
	 * 
	 * @return The name property
	 */
	public String getName();

}
