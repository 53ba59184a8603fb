/*
 * Key identifying a task summary by one task id string, exposed as property taskId.
 */
package com.lorvemex.task;

import com.lorvemex.core.entities.IEntityKey;

public interface ITaskSummaryKey extends IEntityKey
{
    public static final String PROPERTY_TASK_ID = "taskId";

    public abstract void setTaskId(String taskId);

    public abstract String getTaskId();
}
