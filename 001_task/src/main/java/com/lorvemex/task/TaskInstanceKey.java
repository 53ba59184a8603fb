/*
 * Identifies a task instance by one task id, held in this class's own field. The constructor, the
 * primary-id hooks and the component array all pass through setTaskId and getTaskId, so the id is
 * the key's single component, named TASK_ID. The setter carries @Required, @Key and a 1 to 50
 * character @ValidateString rule, while its body only assigns.
 */
package com.lorvemex.task;

import com.lorvemex.core.entities.BaseEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Entity key implementation for TaskInstance
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceKey", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "taskInstanceKey", namespace = "http://www.lorvemex.com/core")
public class TaskInstanceKey extends BaseEntityKey implements ITaskInstanceKey
{

    /** entity name */
    public static final String ENTITY_NAME = "taskInstanceKey";
    /** entity QName */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    /** task id key property */
    public static final String TASK_ID = "TASK_ID";

    private static final long serialVersionUID = 1L;

    /** task id */
    @XmlTransient
    private String taskId;






    /**
     * default constructor
     */
    public TaskInstanceKey()
    {

    }

    /**
     * Constructor.
     *
     * @param taskId
     *            the task id
     */
    public TaskInstanceKey(String taskId)
    {
        // Uses the same setter as setPrimaryId, so both paths store the id in one field.
        this.setTaskId(taskId);
    }

    @Override
    public String getTaskId()
    {
        // Returns null for a key made with the default constructor, since taskId has no initial
        // value.
        return taskId;
    }

    /**
     * Set the task id of the Task Instance.
     *
     * @param taskId
     *            the task id of this Task Instance
     */
    @Required
    @Key
    @ValidateString(minLength = 1, maxLength = 50)
    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.BaseEntityKey#getComponents()
     */
    @Override
    public String[][] getComponents()
    {
        // One {name, value} row; for id "t-42" the result is {{"TASK_ID", "t-42"}}, and the value
        // is null if no id was set.
        return new String[][]
                                        {
            { TaskInstanceKey.TASK_ID, getTaskId() }
                                        };
    }


    @Override
    protected String getPrimaryId()
    {
        // The primary id is the task id itself, read through the public getter.
        return this.getTaskId();
    }

    @Override
    protected void setPrimaryId(String primaryId) throws PropertyValidationException
    {
        // Writing the primary id goes through setTaskId, so it replaces the task id.
        this.setTaskId( primaryId );
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntityKey#getKeyedEntityQName()
     */
    public QName getKeyedEntityQName()
    {
        // QName of TaskInstance, the entity this key identifies; the key's own QName comes from
        // getEntityQName.
        return TaskInstance.ENTITY_QNAME;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getEntityQName()
     */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
