package com.lorvemex.task;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;

import java.util.List;

/**
 * An interface for entities of type {@code lorvemex.task.TaskInstanceParameters}
 * 
 * 
 */
public interface ITaskInstanceParameters extends IKeyedEntity<ITaskInstanceParametersKey> {

	/**
	 * The name of the {@code taskId} property.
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

	/**
	 * Set the parameter property of the entity.
	 * 
	 * @param parameter
	 *            The list of parameters associated with the task.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setParameter(List<ITaskInstanceParameter> parameter) throws PropertyValidationException;

	/**
	 * Get the parameter property of the entity.
	 * 
	 * @return The parameter property of the entity.
	 */
	public List<ITaskInstanceParameter> getParameter();

	/**
	 * Retrieve the parameter with the specified name.
	 * 
	 * @param name
	 *            The name of the parameter to return.
	 * @return The parameter entity matching the specified name.
	 */
	public ITaskInstanceParameter getParameter(String name);

}
