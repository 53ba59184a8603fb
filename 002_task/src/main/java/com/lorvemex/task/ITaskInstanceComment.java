package com.lorvemex.task;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;

import java.util.Date;

/**
 * An interface for entities of type {@code lorvemex.task.TaskInstanceComment}
 * 
 * 
 */
public interface ITaskInstanceComment extends IKeyedEntity<ITaskInstanceCommentKey> {

	/**
	 * Set the task ID property of the entity
	 * 
	 * @param taskId
	 *            The (string) ID property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setTaskId(String taskId) throws PropertyValidationException;

	/**
	 * Get the Id property of the entity.
	 * 
	 * @return The ID property.
	 */
	public String getTaskId();

	/**
	 * Set the addedBy property of the entity
	 * 
	 * @param addedBy
	 *            The addedBy property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setAddedBy(String addedBy) throws PropertyValidationException;

	/**
	 * Get the addedBy property of the entity.
	 * 
	 * @return The addedBy property.
	 */
	public String getAddedBy();

	/**
	 * Set the addedAt property of the entity
	 * 
	 * @param addedAt
	 *            The addedAt property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setAddedAt(Date addedAt) throws PropertyValidationException;

	/**
	 * Get the addedAt property of the entity.
	 * 
	 * @return The addedAt property.
	 */
	public Date getAddedAt();

	/**
	 * Set the text property of the entity
	 * 
	 * @param text
	 *            The text property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setText(String text) throws PropertyValidationException;

	/**
	 * Get the text property of the entity.
	 * 
	 * @return The text property.
	 */
	public String getText();

}
