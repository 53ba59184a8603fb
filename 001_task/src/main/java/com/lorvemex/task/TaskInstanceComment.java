package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * WS enabled Task Instance Comment. A comment is identified by its generic id alone, so the key
 * is a TaskInstanceCommentKey holding that id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceComment", namespace = "http://www.lorvemex.com/core", propOrder = {
        "taskId", "addedBy", "addedAt", "text" })
@XmlRootElement(name = TaskInstanceComment.ENTITY_NAME, namespace = "http://www.lorvemex.com/core")
public class TaskInstanceComment implements ITaskInstanceComment
{

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity Name.  */
    public static final String ENTITY_NAME = "taskInstanceComment";
    /** Entity QName.  */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core",
            ENTITY_NAME, "core");
    /** Entity Data Type Name.  */
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.ws.type.Impl";
    /** Entity Data Type. */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(
            ENTITY_DATA_TYPE_NAME, ITaskInstanceComment.class.getName());

    /** Maximum string length for the taskId string.  */
    public static final int MAX_TASK_ID_LENGTH = 50;
    /** Maximum string length for the addedBy string.  */
    public static final int MAX_ADDED_BY_LENGTH = 100;

    /** The ID of the Task Instance commented on */
    private String taskId = null;
    /** The user who added the comment */
    private String addedBy = null;
    /** When the comment was added */
    private Date addedAt = null;
    /** The text of the comment */
    private String text = null;

    /** Generic id, which is also the key.   */
    @XmlTransient
    private String id = null;

    /**
     * Default constructor
     */
    public TaskInstanceComment()
    {
    }

    /**
     * Set the ID of the Task Instance
     * @param taskId
     *          a String containing the ID of the Task Instance the comment belongs to
     * @throws PropertyValidationException
     *          when the task id is not valid
     */
    @Override
    @Required
    @ValidateString(maxLength = MAX_TASK_ID_LENGTH)
    public void setTaskId(String taskId) throws PropertyValidationException
    {
        this.taskId = taskId;
    }

    /**
     * Get the ID of the Task Instance
     * @return
     *          the ID of the Task Instance the comment belongs to
     */
    @Override
    public String getTaskId()
    {
        return this.taskId;
    }

    /**
     * Set the user who added the comment
     * @param addedBy
     *          the user name
     * @throws PropertyValidationException
     *          when the name is not valid
     */
    @Override
    @ValidateString(maxLength = MAX_ADDED_BY_LENGTH)
    public void setAddedBy(String addedBy) throws PropertyValidationException
    {
        this.addedBy = addedBy;
    }

    /**
     * Get the user who added the comment
     * @return
     *          the user name
     */
    @Override
    public String getAddedBy()
    {
        return this.addedBy;
    }

    /**
     * Set when the comment was added
     * @param addedAt
     *          the time
     * @throws PropertyValidationException
     *          when the time is not valid
     */
    @Override
    public void setAddedAt(Date addedAt) throws PropertyValidationException
    {
        this.addedAt = addedAt;
    }

    /**
     * Get when the comment was added
     * @return
     *          the time
     */
    @Override
    public Date getAddedAt()
    {
        return this.addedAt;
    }

    /**
     * Set the text of the comment
     * @param text
     *          the text
     * @throws PropertyValidationException
     *          when the text is not valid
     */
    @Override
    public void setText(String text) throws PropertyValidationException
    {
        this.text = text;
    }

    /**
     * Get the text of the comment
     * @return
     *          the text
     */
    @Override
    public String getText()
    {
        return this.text;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getEntityDataType()
     */
    public IApplicationProcessDataType getEntityDataType()
    {
        return ENTITY_DATA_TYPE;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IKeyedEntity#getKey()
     */
    @Override
    public ITaskInstanceCommentKey getKey()
    {
        return new TaskInstanceCommentKey(this.id);
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IKeyedEntity#setKeyProperties(com.lorvemex.core.entities.IEntityKey)
     */
    @Override
    public void setKeyProperties(ITaskInstanceCommentKey key)
    {
        this.id = key.getId();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getEntityQName()
     */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IKeyedEntity#getId()
     */
    public String getId()
    {
        return this.id;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IKeyedEntity#setId(java.lang.String)
     */
    public void setId(String id)
    {
        this.id = id;
    }
}
