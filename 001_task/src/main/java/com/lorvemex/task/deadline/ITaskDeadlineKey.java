package com.lorvemex.task.deadline;

import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

/**
 * This interface represents a task deadline's key.
 * <p>
 * The fields in the key are the ones required to uniquely identify a deadline. 
 * 
 */
public interface ITaskDeadlineKey extends IEntityKey
{
    /**
     * Uses a capital "ID", unlike ITaskDeadline.PROPERTY_DEADLINE_ID ("deadlineId"). The exact
     * case must match wherever key properties are named.
     */
    public static final String PROPERTY_DEADLINE_ID = "deadlineID";

    /**
     * Set the deadline id.
     * 
     * @param deadlineID
     *            The deadline id.
     * @throws PropertyValidationException
     *             If the specified id is invalid.
     */
    public void setDeadlineID(String deadlineID) throws PropertyValidationException;

    /**
     * Get the deadline id.
     * 
     * @return The deadline id, or null if not set.
     */
    public String getDeadlineID();
}
