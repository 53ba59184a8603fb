package com.lorvemex.task;

import com.lorvemex.core.servers.IOrderByProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The plain task list criteria: the users or the group (work queue) whose tasks are listed, in
 * which generic human role, the task type, statuses, the time span and the most tasks to list.
 * By default it asks for the potential owner role, every task type and status, and no limit
 * (maxTasks 0).
 */
public class SimpleTaskListCriteria implements ISimpleTaskListCriteria, Serializable
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The criteria id. */
    private String id;

    /** The task type. */
    private TaskType taskType = TaskType.ALL;

    /** The users whose tasks are listed. */
    private final List<String> user = new ArrayList<String>();

    /** The group (work queue) whose tasks are listed, or null for the users. */
    private String group;

    /** The generic human role the users or the group hold. */
    private GenericHumanRole genericHumanRole = GenericHumanRole.POTENTIAL_OWNER;

    /** The statuses, or null for any. */
    private List<TaskStatus> status;

    /** The where clause. */
    private String whereClause;

    /** The created-on clause. */
    private String createdOnClause;

    /** The most tasks to list; 0 for no limit. */
    private int maxTasks;

    /** The start of the time span, or null. */
    private Date from;

    /** The end of the time span, or null. */
    private Date to;

    /** The sort keys. */
    private final List<IOrderByProperty> orderByProperties = new ArrayList<IOrderByProperty>();

    /** {@inheritDoc} */
    public String getId()
    {
        return id;
    }

    /** {@inheritDoc} */
    public void setId(String id)
    {
        this.id = id;
    }

    /** {@inheritDoc} */
    public TaskType getTaskType()
    {
        return taskType;
    }

    /** {@inheritDoc} */
    public void setTaskType(TaskType taskType)
    {
        this.taskType = taskType;
    }

    /**
     * @return the users whose tasks are listed, modifiable
     */
    public List<String> getUser()
    {
        return user;
    }

    /** {@inheritDoc} */
    public String getGroup()
    {
        return group;
    }

    /** {@inheritDoc} */
    public void setGroup(String group)
    {
        this.group = group;
    }

    /** {@inheritDoc} */
    public GenericHumanRole getGenericHumanRole()
    {
        return genericHumanRole;
    }

    /** {@inheritDoc} */
    public void setGenericHumanRole(GenericHumanRole genericHumanRole)
    {
        this.genericHumanRole = genericHumanRole;
    }

    /** {@inheritDoc} */
    public List<TaskStatus> getStatus()
    {
        return status;
    }

    /** {@inheritDoc} */
    public void setStatus(List<TaskStatus> status)
    {
        this.status = status;
    }

    /** {@inheritDoc} */
    public String getWhereClause()
    {
        return whereClause;
    }

    /** {@inheritDoc} */
    public void setWhereClause(String whereClause)
    {
        this.whereClause = whereClause;
    }

    /** {@inheritDoc} */
    public String getCreatedOnClause()
    {
        return createdOnClause;
    }

    /** {@inheritDoc} */
    public void setCreatedOnClause(String createdOnClause)
    {
        this.createdOnClause = createdOnClause;
    }

    /**
     * @return the most tasks to list; 0 for no limit
     */
    public int getMaxTasks()
    {
        return maxTasks;
    }

    /** {@inheritDoc} */
    public void setMaxTasks(int maxTasks)
    {
        this.maxTasks = maxTasks;
    }

    /** {@inheritDoc} */
    public Date getFrom()
    {
        return from;
    }

    /** {@inheritDoc} */
    public void setFrom(Date from)
    {
        this.from = from;
    }

    /** {@inheritDoc} */
    public Date getTo()
    {
        return to;
    }

    /** {@inheritDoc} */
    public void setTo(Date to)
    {
        this.to = to;
    }

    /** {@inheritDoc} */
    public List<IOrderByProperty> getOrderByProperties()
    {
        return orderByProperties;
    }

    /** {@inheritDoc} */
    public void addOrderByProperty(IOrderByProperty orderByProperty)
    {
        orderByProperties.add(orderByProperty);
    }
}
