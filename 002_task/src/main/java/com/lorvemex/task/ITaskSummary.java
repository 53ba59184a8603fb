/*
 * Read-only task summary for listings: the web-service task plus its display name, subject,
 * deadline, priority and custom data, identified by a task-summary key.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.task.ws.ext.CustomTaskData;
import com.lorvemex.task.ws.type.TTaskAbstract;

import java.util.Date;

public interface ITaskSummary extends IKeyedEntity<ITaskSummaryKey>, IKeyedListElement<ITaskSummaryKey>
{
    public TTaskAbstract getTask();

    public String getPresentationName();

    public String getPresentationSubject();

    public Date getDeadline();

    public int getPriority();

    public CustomTaskData getCustomData();
}
