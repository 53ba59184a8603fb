package com.lorvemex.task.deadline;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;

import java.util.Date;

/**
 * This interface represents a task's deadline.
 * 
 */
public interface ITaskDeadline extends IKeyedEntity<ITaskDeadlineKey>
{
    
    /**
     * The values accepted for the deadline type. TaskDeadline.toString labels any other value,
     * including an unset 0, as an unknown type.
     */
    public static final int TYPE_START = 1;
    public static final int TYPE_COMPLETION = 2;
    
    /**
     * Property names used for this entity. This one is "deadlineId", while ITaskDeadlineKey uses
     * "deadlineID"; the two differ in case and are not interchangeable.
     */
    static final String PROPERTY_DEADLINE_ID = "deadlineId";
    static final String PROPERTY_TASK_INSTANCE_ID = "taskInstanceId";
    static final String PROPERTY_DEADLINE = "deadline";
    /**
     * This property holds a DeadlineStatus constant.
     */
    static final String PROPERTY_STATUS = "status";
    static final String PROPERTY_DESCRIPTION = "description";
    static final String PROPERTY_TYPE = "type";
    
    /**
     * Set the deadline id.
     * 
     * @param deadlineId
     *            The deadline id.
     * @throws PropertyValidationException
     *             If the specified id is invalid.
     */
    public void setDeadlineId(String deadlineId) throws PropertyValidationException;

    /**
     * Get the deadline id.
     * 
     * @return The deadline id, or null if not set.
     */
    public String getDeadlineId();

    /**
     * Set the task instance id.
     * 
     * @param taskInstanceId
     *            The task instance id.
     * @throws PropertyValidationException
     *             If the specified id is invalid.
     */
    public void setTaskInstanceId(String taskInstanceId) throws PropertyValidationException;

    /**
     * Get the task instance id.
     * 
     * @return The task instance id, or null if not set.
     */
    public String getTaskInstanceId();

    /**
     * Set the deadline date.
     * 
     * @param deadline
     *            The deadline date.
     * @throws PropertyValidationException
     *             If the specified deadline is invalid.
     */
    public void setDeadline(Date deadline) throws PropertyValidationException;

    /**
     * Get the deadline date.
     * 
     * @return The deadline date, or null if not set.
     */
    public Date getDeadline();

    /**
     * Set the status of the deadline.
     * 
     * @param status
     *            The status of the deadline.
     * @throws PropertyValidationException
     *             If the specified status is invalid.
     */
    public void setStatus(DeadlineStatus status) throws PropertyValidationException;

    /**
     * Get the status of the deadline.
     * 
     * @return The status of the deadline date, or null if not set.
     */
    public DeadlineStatus getStatus();

    /**
     * Set the description.
     * 
     * @param description
     *            The description.
     * @throws PropertyValidationException
     *             If the specified description is invalid.
     */
    public void setDescription(String description) throws PropertyValidationException;

    /**
     * Get the description.
     * 
     * @return The description, or null if not set.
     */
    public String getDescription();
    
    /**
     * Sets the last updated time. This interface has no getter for it; TaskDeadline provides
     * getLastUpdated.
     */
    public void setLastUpdated(Date lastUpdated) throws PropertyValidationException;

    /**
     * Set the type.
     * 
     * @param type
     *            The type.
     * @throws PropertyValidationException
     *             If the specified type is invalid.
     */
    public void setType(int type) throws PropertyValidationException;

    /**
     * Get the type.
     * 
     * @return The type.
     */
    public int getType();
    
    /**
     * Set the deadlineXPath.
     * 
     * @param xpath
     *            The deadline XPath.
     */
    public void setDeadlineXPath(String xpath);

    /**
     * Get the deadlineXPath.
     * 
     * @return The deadlineXPath, or null if not set.
     */
    public String getDeadlineXPath();
}
