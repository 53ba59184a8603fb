package com.lorvemex.task.manager.message;

import com.lorvemex.core.entities.IEntity;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.task.TaskStatus;

import java.util.Date;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * This interface represents an element (task) in a task response.
 */
public interface ITaskListElement extends IEntity
{
    /**
     * Sets the task ID.
     *
     * @param taskId The task ID.
     * @throws PropertyValidationException On problem setting the ID.
     */
    public void setTaskId(String taskId) throws PropertyValidationException;

    /**
     * Gets the task ID.
     *
     * @return The task ID.
     */
    public String getTaskId();

    /**
     * Sets whether there is an end date on the task.
     *
     * @param completeByExists <code>true</code> if the deadline exists.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setCompleteByExists(boolean completeByExists) throws PropertyValidationException;

    /**
     * Gets whether there is an end date on the task.
     *
     * @return <code>true</code> if the deadline exists.
     */
    public boolean getCompleteByExists();

    /**
     * Sets the next date by which the task must be complete.
     *
     * @param completionDeadline The completion date of the task.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setNextCompletionDeadline(Date completionDeadline) throws PropertyValidationException;

    /**
     * Gets the next date by which the task must be complete.
     *
     * @return The completion date of the task.
     */
    public Date getNextCompletionDeadline();

    /**
     * Sets the task status.
     *
     * @param taskStatus The task status.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setTaskStatus(TaskStatus taskStatus) throws PropertyValidationException;

    /**
     * Gets the task status.
     *
     * @return The task status.
     */
    public TaskStatus getTaskStatus();

    /**
     * Sets the user the task is assigned to (or claimed by).
     *
     * @param actualOwner The user ID.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setActualOwner(String actualOwner) throws PropertyValidationException;

    /**
     * Gets the user the task is assigned to (or claimed by).
     *
     * @return The user ID.
     */
    public String getActualOwner();

    /**
     * Sets a generic outcome value for the task.
     *
     * @param outcome The outcome value.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setOutcome(String outcome) throws PropertyValidationException;

    /**
     * Gets a generic outcome value for the task.
     *
     * @return The outcome value.
     */
    public String getOutcome();

    /**
     * Sets the date on which the task was created.
     *
     * @param date The created on date.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setCreatedOn(Date date) throws PropertyValidationException;

    /**
     * Gets the date on which the task was created.
     *
     * @return The created on date.
     */
    public Date getCreatedOn();

    /**
     * Sets the date on which the task should start.
     *
     * @param date The task start date.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setNextStartDeadline(Date date) throws PropertyValidationException;

    /**
     * Gets the date on which the task should start.
     *
     * @return The task start date.
     */
    public Date getNextStartDeadline();

    /**
     * Sets the priority of the task.
     *
     * @param priority The priority value.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setPriority(int priority) throws PropertyValidationException;

    /**
     * Gets the priority of the task.
     *
     * @return The priority value.
     */
    public int getPriority();

    /**
     * Sets the user who created the task.
     *
     * @param userId The user ID.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setInitiator(String userId) throws PropertyValidationException;

    /**
     * Gets the user who created the task.
     *
     * @return The user ID.
     */
    public String getInitiator();

    /**
     * Sets whether the task has a start deadline.
     *
     * @param startByExists <code>true</code> if the start deadline exists.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setStartByExists(boolean startByExists) throws PropertyValidationException;

    /**
     * Gets whether the task has a start deadline.
     *
     * @return <code>true</code> if the start deadline exists.
     */
    public boolean getStartByExists();

    /**
     * Sets the task name.
     *
     * @param name The task name.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setName(QName name) throws PropertyValidationException;

    /**
     * Gets the task name.
     *
     * @return The task name.
     */
    public QName getName();

    /**
     * Sets the task's previous state.
     *
     * @param status The task status.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setPreviousStatus(TaskStatus status) throws PropertyValidationException;

    /**
     * Gets the task's previous state.
     *
     * @return The task status.
     */
    public TaskStatus getPreviousStatus();

    /**
     * Sets the general purpose task subject value.
     *
     * @param subject The subject value.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setSubject(String subject) throws PropertyValidationException;

    /**
     * Gets the general purpose task subject value.
     *
     * @return The subject value.
     */
    public String getSubject();

    /**
     * Sets the process ID used by the task protocol.
     *
     * @param appProcessId The process ID.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setAppProcessId(String appProcessId) throws PropertyValidationException;

    /**
     * Gets the process ID used by the task protocol.
     *
     * @return The process ID.
     */
    public String getAppProcessId();

    /**
     * Sets the task deadline.
     *
     * @param deadline The deadline or reminder date.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setNextDeadline(Date deadline) throws PropertyValidationException;

    /**
     * Gets the task deadline.
     *
     * @return The deadline or reminder date.
     */
    public Date getNextDeadline();

    /**
     * Sets the name of the task, formatted for output.
     *
     * @param name The task name.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setPresentationName(String name) throws PropertyValidationException;

    /**
     * Gets the name of the task, formatted for output.
     *
     * @return The formatted task name.
     */
    public String getPresentationName();

    /**
     * Sets the ID of the business protocol process that started the task.
     *
     * @param instanceId The business protocol instance ID.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setBPInstanceId(String instanceId) throws PropertyValidationException;

    /**
     * Gets the ID of the business protocol instance that started the task.
     *
     * @return The instance ID.
     */
    public String getBPInstanceId();

    /**
     * Sets the ID of the business protocol that started the task.
     *
     * @param bpTypeId The protocol ID.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setBPTypeId(String bpTypeId) throws PropertyValidationException;

    /**
     * Gets the ID of the business protocol that started the task.
     *
     * @return The protocol ID.
     */
    public String getBPTypeId();

    /**
     * Sets the context in which the action is valid.
     *
     * @param value The context.
     * @throws PropertyValidationException On problem setting value.
     */
    public void setValidInContext(String value) throws PropertyValidationException;

    /**
     * Gets the context in which the action is valid.
     *
     * @return The context.
     */
    public String getValidInContext();

    /**
     * @return last updated date.
     */
    public Date getLastUpdated();

    /**
     * @param lastUpdated The lastupdated date to be set.
     */
    public void setLastUpdated(Date lastUpdated);

    /**
     * @return The map of other columns.
     */
    public Map<String, Object> getOtherColumnsMap();

    /**
     * @param otherColumnsMap The map of other columns to set.
     */
    public void setOtherColumnsMap(Map<String, Object> otherColumnsMap);
}
