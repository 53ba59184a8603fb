package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.jaxb.JAXBFriendlyObjectAdapter;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * WS enabled Task Instance Attachment. An attachment is identified by its generic id alone, so the
 * key is a TaskInstanceAttachmentKey holding that id; its value is kept in the entity's XML form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceAttachment", namespace = "http://www.lorvemex.com/core", propOrder = {
        "taskId", "name", "accessType", "contentType", "attachedAt", "attachedBy", "value" })
@XmlRootElement(name = TaskInstanceAttachment.ENTITY_NAME, namespace = "http://www.lorvemex.com/core")
public class TaskInstanceAttachment implements ITaskInstanceAttachment
{

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity Name.  */
    public static final String ENTITY_NAME = "taskInstanceAttachment";
    /** Entity QName.  */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core",
            ENTITY_NAME, "core");
    /** Entity Data Type Name.  */
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.ws.type.Impl";
    /** Entity Data Type. */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(
            ENTITY_DATA_TYPE_NAME, ITaskInstanceAttachment.class.getName());

    /** Maximum string length for the taskId string.  */
    public static final int MAX_TASK_ID_LENGTH = 50;
    /** Maximum string length for the name string.  */
    public static final int MAX_NAME_LENGTH = 255;
    /** Maximum string length for the access and content type strings.  */
    public static final int MAX_TYPE_LENGTH = 255;
    /** Maximum string length for the attachedBy string.  */
    public static final int MAX_ATTACHED_BY_LENGTH = 100;

    /** The ID of the Task Instance the attachment belongs to */
    private String taskId = null;
    /** The name of the attachment */
    private String name = null;
    /** The access type of the attachment (e.g. inline or URL) */
    private String accessType = null;
    /** The content type of the attachment */
    private String contentType = null;
    /** When the attachment was added */
    private Date attachedAt = null;
    /** The user who added the attachment */
    private String attachedBy = null;
    /** The value of the attachment */
    @XmlJavaTypeAdapter(JAXBFriendlyObjectAdapter.class)
    private Object value = null;

    /** Generic id, which is also the key.   */
    @XmlTransient
    private String id = null;

    /**
     * Default constructor
     */
    public TaskInstanceAttachment()
    {
    }

    /**
     * Set the ID of the Task Instance
     * @param taskId
     *          a String containing the ID of the Task Instance the attachment belongs to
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
     *          the ID of the Task Instance the attachment belongs to
     */
    @Override
    public String getTaskId()
    {
        return this.taskId;
    }

    /**
     * Set the name of the attachment
     * @param name
     *          the name of the attachment
     * @throws PropertyValidationException
     *          when the value is not valid
     */
    @Override
    @ValidateString(maxLength = MAX_NAME_LENGTH)
    public void setName(String name) throws PropertyValidationException
    {
        this.name = name;
    }

    /**
     * Get the name of the attachment
     * @return
     *          the name of the attachment
     */
    @Override
    public String getName()
    {
        return this.name;
    }

    /**
     * Set the access type of the attachment
     * @param accessType
     *          the access type of the attachment
     * @throws PropertyValidationException
     *          when the value is not valid
     */
    @Override
    @ValidateString(maxLength = MAX_TYPE_LENGTH)
    public void setAccessType(String accessType) throws PropertyValidationException
    {
        this.accessType = accessType;
    }

    /**
     * Get the access type of the attachment
     * @return
     *          the access type of the attachment
     */
    @Override
    public String getAccessType()
    {
        return this.accessType;
    }

    /**
     * Set the content type of the attachment
     * @param contentType
     *          the content type of the attachment
     * @throws PropertyValidationException
     *          when the value is not valid
     */
    @Override
    @ValidateString(maxLength = MAX_TYPE_LENGTH)
    public void setContentType(String contentType) throws PropertyValidationException
    {
        this.contentType = contentType;
    }

    /**
     * Get the content type of the attachment
     * @return
     *          the content type of the attachment
     */
    @Override
    public String getContentType()
    {
        return this.contentType;
    }

    /**
     * Set when the attachment was added
     * @param attachedAt
     *          when the attachment was added
     * @throws PropertyValidationException
     *          when the value is not valid
     */
    @Override
    public void setAttachedAt(Date attachedAt) throws PropertyValidationException
    {
        this.attachedAt = attachedAt;
    }

    /**
     * Get when the attachment was added
     * @return
     *          when the attachment was added
     */
    @Override
    public Date getAttachedAt()
    {
        return this.attachedAt;
    }

    /**
     * Set the user who added the attachment
     * @param attachedBy
     *          the user who added the attachment
     * @throws PropertyValidationException
     *          when the value is not valid
     */
    @Override
    @ValidateString(maxLength = MAX_ATTACHED_BY_LENGTH)
    public void setAttachedBy(String attachedBy) throws PropertyValidationException
    {
        this.attachedBy = attachedBy;
    }

    /**
     * Get the user who added the attachment
     * @return
     *          the user who added the attachment
     */
    @Override
    public String getAttachedBy()
    {
        return this.attachedBy;
    }

    /**
     * Set the value of the attachment
     * @param value
     *          the value of the attachment
     * @throws PropertyValidationException
     *          when the value is not valid
     */
    @Override
    public void setValue(Object value) throws PropertyValidationException
    {
        this.value = value;
    }

    /**
     * Get the value of the attachment
     * @return
     *          the value of the attachment
     */
    @Override
    public Object getValue()
    {
        return this.value;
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
    public ITaskInstanceAttachmentKey getKey()
    {
        return new TaskInstanceAttachmentKey(this.id);
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IKeyedEntity#setKeyProperties(com.lorvemex.core.entities.IEntityKey)
     */
    @Override
    public void setKeyProperties(ITaskInstanceAttachmentKey key)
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
