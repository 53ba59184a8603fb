package com.lorvemex.task;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * An interface for entities of type
 * {@code lorvemex.task.NotificationRecipientLog}, recording the status of a
 * notification for a recipient.
 *
 */
public interface INotificationRecipientLog extends IKeyedEntity<INotificationRecipientLogKey> {

	/**
	 * Name of the task ID property.
	 */
	static final String PROPERTY_TASK_ID = "taskId";

	/**
	 * Name of the recipient property.
	 */
	static final String PROPERTY_RECIPIENT = "recipient";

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
	 * @return The ID property.
	 */
	public String getTaskId();

	/**
	 * Set the Recipient property of the entity.
	 *
	 * @param recipient
	 *            The Recipient property of the entity.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setRecipient(final String recipient) throws PropertyValidationException;

	/**
	 * Get the Recipient property of the entity.
	 *
	 * @return The Recipient property.
	 */
	public String getRecipient();

	/**
	 * Set the status property of the entity.
	 *
	 * @param status
	 *            The task status of the entity.
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setStatus(final String status) throws PropertyValidationException;

	/**
	 * Get the status property of the entity.
	 *
	 * @return The status property.
	 */
	public String getStatus();

}
