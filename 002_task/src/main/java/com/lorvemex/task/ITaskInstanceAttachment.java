package com.lorvemex.task;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;

import java.util.Date;

/**
 * An interface for entities of type {@code lorvemex.task.TaskInstanceAttachment}
 *
 */
public interface ITaskInstanceAttachment extends IKeyedEntity<ITaskInstanceAttachmentKey> {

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
	 * Get the task ID property of the entity.
	 *
	 * @return The task ID property.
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

	/**
	 * Set the access type property of the entity (whether the access to the
	 * attachment by the user holding the reference is READ or WRITE).
	 *
	 * @param accessType
	 *            The access type property of the entity (whether the access to
	 *            the attachment by the user holding the reference is READ or
	 *            WRITE)
	 * @throws PropertyValidationException
	 *             if this property is read-only or there is any other validation
	 *             error.
	 */
	public void setAccessType(String accessType) throws PropertyValidationException;

	/**
	 * Get the access type property of the entity (whether the access to the
	 * attachment by the user holding the reference is READ or WRITE).
	 *
	 * @return the access type property of the entity (whether the access to the
	 *         attachment by the user holding the reference is READ or WRITE).
	 */
	public String getAccessType();

	/**
	 * Set the content type property of the entity.
	 *
	 * @param contentType
	 *            The content type property of the entity.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setContentType(String contentType) throws PropertyValidationException;

	/**
	 * Get the content type property of the entity.
	 *
	 * @return The content type property of the entity.
	 */
	public String getContentType();

	/**
	 * Set the attachedAt property.
	 *
	 * @param attachedAt
	 *            Value to set
	 * @throws PropertyValidationException
	 *             When property is read-only or any other validation failure
	 *             occurs
	 */
	public void setAttachedAt(final Date attachedAt) throws PropertyValidationException;

	/**
	 * Get the attachedAt property.
	 *
	 * @return the attachedAt property.
	 */
	public Date getAttachedAt();

	/**
	 * Set the attachedBy property.
	 *
	 * @param attachedBy
	 *            Value to set
	 * @throws PropertyValidationException
	 *             When property is read-only or any other validation failure
	 *             occurs
	 */
	public void setAttachedBy(final String attachedBy) throws PropertyValidationException;

	/**
	 * Get the attachedBy property.
	 *
	 * @return the attachedBy property.
	 */
	public String getAttachedBy();

	/**
	 * Set the value of the attachment to be persisted.
	 *
	 * @param value
	 *            Value to set
	 * @throws PropertyValidationException
	 *             When property is read-only or any other validation failure
	 *             occurs
	 */
	public void setValue(Object value) throws PropertyValidationException;

	/**
	 * Get the value of the attachment to be persisted.
	 *
	 * @return the value of the attachment
	 */
	public Object getValue();

}
