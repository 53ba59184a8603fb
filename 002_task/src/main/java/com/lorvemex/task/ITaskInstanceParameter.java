package com.lorvemex.task;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;

import java.util.Date;

/**
 * An interface for entities of type {@code lorvemex.task.TaskInstanceParameter}
 * 
 * 
 */
public interface ITaskInstanceParameter extends IKeyedEntity<ITaskInstanceParameterKey> {

	/**
	 * The property name of the {@code taskId} property.
	 */
	static final String PROPERTY_TASK_ID = "taskId";
	/**
	 * The property name of the "name" property.
	 */
	static final String PROPERTY_NAME = "name";

	/**
	 * Set the ID property of the entity
	 * 
	 * @param taskId
	 *            The (string) ID property of the entity, Task ID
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
	 * Set the value of the parameter.
	 * 
	 * @param value
	 *            The parameter's value.
	 */
	public void setValue(Object value) throws PropertyValidationException;

	/**
	 * Get the name property of the entity.
	 * 
	 * @return The name property.
	 */
	public String getName();

	/**
	 * Set the value of the parameter as a string.
	 * 
	 * @param value
	 *            The string value to set.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setStringValue(String value) throws PropertyValidationException;

	/**
	 * Get this as a string value
	 * 
	 * @return The string value of the parameter.
	 */
	public String getStringValue();

	/**
	 * Set the value of the parameter as an int.
	 * 
	 * @param value
	 *            The integer value to set.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setIntegerValue(int value) throws PropertyValidationException;

	/**
	 * Get this as an int value.
	 * 
	 * @return The int value of the parameter.
	 */
	public int getIntegerValue();

	/**
	 * Set the value of the parameter as a float.
	 * 
	 * @param value
	 *            The float value to set.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setFloatValue(float value) throws PropertyValidationException;

	/**
	 * Get this as a float value.
	 * 
	 * @return The float value of the parameter.
	 */
	public float getFloatValue();

	/**
	 * Set the value of the parameter as a date.
	 * 
	 * @param value
	 *            The date value to set.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setDateValue(Date value) throws PropertyValidationException;

	/**
	 * Get this as a date value.
	 * 
	 * @return The date value of the parameter.
	 */
	public Date getDateValue();

	/**
	 * Set the value of the parameter as a boolean (true/false).
	 * 
	 * @param value
	 *            The boolean (true/false) value to set.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setBooleanValue(boolean value) throws PropertyValidationException;

	/**
	 * Get this as a boolean value.
	 * 
	 * @return The boolean value of the parameter.
	 */
	public boolean getBooleanValue();

	/**
	 * Get the value of the parameter.
	 * 
	 * @return The value of the parameter.
	 */
	public Object getValue();

}
