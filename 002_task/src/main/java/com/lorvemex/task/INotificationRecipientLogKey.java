package com.lorvemex.task;

import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * Instances of this interface play the role of composite keys for instances of
 * {@link INotificationRecipientLog}.
 * 
 */
public interface INotificationRecipientLogKey extends IEntityKey {

	/**
	 * The name of the {@code taskId} property.
	 */
	static final String PROPERTY_TASK_ID = "taskId";

	/**
	 * The name of the {@code recipient} property.
	 */
	static final String PROPERTY_RECIPIENT = "recipient";

	/**
	 * Set the ID property of the entity
	 * 
	 * @param taskId
	 *            The ID property of the entity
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
	 * Set the Recipient property of the entity
	 * 
	 * @param recipient
	 *            The Recipient property of the entity
	 * @throws PropertyValidationException
	 *             If this is a read-only property or there is a validation
	 *             error.
	 */
	public void setRecipient(String recipient) throws PropertyValidationException;

	/**
	 * Get the Recipient property of the entity.
	 * 
	 * @return The Recipient property.
	 */
	public String getRecipient();

}
