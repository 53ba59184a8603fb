/*
 * Entity class for a task deadline, bound to XML through JAXB field access and persisted by its
 * key. A deadline id is assigned at construction, from the argument or a random UUID, and getKey
 * builds a TaskDeadlineKey from it. Validation annotations on the setters declare required fields
 * and length limits, while the setters themselves only assign. The id, task instance id and
 * description getters return an empty string instead of null, whereas getDeadline,
 * getDeadlineXPath and getLastUpdated can return null.
 */
package com.lorvemex.task.deadline;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.ITimestampedEntity;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import java.util.Date;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * This class represents a task's deadline.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "TaskDeadline",
        namespace = "http://www.lorvemex.com/core",
        propOrder =
        {
                TaskDeadline.PROPERTY_DEADLINE_ID,
                TaskDeadline.PROPERTY_TASK_INSTANCE_ID,
                TaskDeadline.PROPERTY_DEADLINE,
                TaskDeadline.PROPERTY_STATUS,
                TaskDeadline.PROPERTY_TYPE,
                TaskDeadline.PROPERTY_DESCRIPTION,
                "deadlineXPath",
                "lastUpdated"
        })
@XmlRootElement(name = TaskDeadline.ENTITY_NAME, namespace = "http://www.lorvemex.com/core")
public class TaskDeadline implements ITaskDeadline, ITimestampedEntity
{

	private static final Logger logger = Logger.getLogger(TaskDeadline.class);

    private static final long serialVersionUID = 1L;

    /** The entity name. */
    public static final String ENTITY_NAME = "taskDeadline";

    /** The entity qualifiedName. */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    /** The BPM data type name for this entity. */
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.Deadline";

    /** The BPM data type for this entity. */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE =
            new ApplicationProcessDataType(ENTITY_DATA_TYPE_NAME, ITaskDeadline.class.getName());

    /** The maximum length of the deadline id. */
    public static final int MAX_DEADLINE_ID_LENGTH = 50;

    /** The maximum length of the task instance id. */
    public static final int MAX_TASK_INSTANCE_ID_LENGTH = 50;

    /** The maximum length of the description. */
    public static final int MAX_DESCRIPTION_LENGTH = 100;

    /** The last updated time. */
    private Date lastUpdated = null;

    /** The deadline id. */
    private String deadlineId = null;

    /** The task instance id. */
    private String taskInstanceId = null;

    /** The deadline. */
    private Date deadline = null;

    /** The description. */
    private String description = null;
    
    /** The deadline status. */
    private DeadlineStatus status = DeadlineStatus.LIVE;
    
    // Expected to hold ITaskDeadline.TYPE_START or TYPE_COMPLETION; it defaults to 0, which
    // toString reports as a deadline of unknown type.
    private int type;
    
    // Serialised under its own name in propOrder; unlike the id, task instance id and description
    // getters, its getter returns null when unset.
    private String deadlineXPath;
    
    /** The id. */
    @XmlTransient
    private String id = null;

    /**
     * Constructor.
     */
    public TaskDeadline()
    {

        // create a new deadline
        this(null);
    }

    /**
     * Constructor.
     * 
     * @param deadlineID
     *            The deadline id, if empty a random UUID is used
     */
    public TaskDeadline(String deadlineID)
    {
        // Both null and empty strings produce a generated id; new TaskDeadline("") gets a fresh
        // random UUID, for example.
        if (StringUtils.isEmpty(deadlineID))
        {
            this.deadlineId = UUID.randomUUID().toString();
        }
        else
        {
            this.deadlineId = deadlineID;
        }
    }
    
    // Carries no validation annotation and never actually throws, despite the declared exception.
    public void setLastUpdated(Date lastUpdated) throws PropertyValidationException {
    	this.lastUpdated = lastUpdated;
    }
    
    public Date getLastUpdated() {
    	return this.lastUpdated;
    }

    /** {@inheritDoc} */
    @Required
    @Key
    @ValidateString(maxLength = MAX_DEADLINE_ID_LENGTH)
    public void setDeadlineId(String deadlineId) throws PropertyValidationException
    {
        this.deadlineId = deadlineId;
    }

    /** {@inheritDoc} */
    public String getDeadlineId()
    {
        // Returns an empty string when no id is set, but getKey reads the raw field, so a null id
        // yields a key holding null.
        return this.deadlineId == null ? "" : this.deadlineId;
    }

    /** {@inheritDoc} */
    @Required
    @ValidateString(maxLength = MAX_TASK_INSTANCE_ID_LENGTH, minLength = 1)
    public void setTaskInstanceId(String taskInstanceId) throws PropertyValidationException
    {
        this.taskInstanceId = taskInstanceId;
    }

    /** {@inheritDoc} */
    public String getTaskInstanceId()
    {
        return this.taskInstanceId == null ? "" : this.taskInstanceId;
    }

    /** {@inheritDoc} */
    @Required
    public void setDeadline(Date deadline) throws PropertyValidationException
    {
        this.deadline = deadline;
    }

    /** {@inheritDoc} */
    public Date getDeadline()
    {
        return this.deadline;
    }

    /** {@inheritDoc} */
    @ValidateString(maxLength = MAX_DESCRIPTION_LENGTH)
    public void setDescription(String description) throws PropertyValidationException
    {
        this.description = description;
    }

    /** {@inheritDoc} */
    public String getDescription()
    {
        // Returns an empty string when unset, but toString checks the raw field, so a null
        // description makes toString show the id instead.
        return this.description == null ? "" : this.description;
    }

    /** {@inheritDoc} */
    public DeadlineStatus getStatus()
    {
        return this.status;
    }

    /** {@inheritDoc} */
    public void setStatus(DeadlineStatus status)
    {
        // Nothing is validated here, so null is accepted and getStatus then returns null.
        this.status = status;
    }

    /** Sets the status from the name of a {@link DeadlineStatus} constant.
     */
    public void setStatus(String status) {
    	// The text must match a constant name exactly; Enum.valueOf throws
    	// IllegalArgumentException for an unknown name and NullPointerException for null.
    	this.status = DeadlineStatus.valueOf(status);
    }

    /** {@inheritDoc} */
    public String getDeadlineXPath()
    {
        return this.deadlineXPath;
    }

    /** {@inheritDoc} */
    public void setDeadlineXPath(String xpath)
    {
    	this.deadlineXPath = xpath;
    }


    /** {@inheritDoc} */
    public ITaskDeadlineKey getKey()
    {
        // A new key object is built on each call, so callers never share a key instance.
        return new TaskDeadlineKey(this.deadlineId);
    }

    /** {@inheritDoc} */
    public void setKeyProperties(ITaskDeadlineKey key)
    {
        // Copies only the deadline id from the key and leaves every other field as it is.
        this.deadlineId = key.getDeadlineID();
    }

    /** {@inheritDoc} */
    public String getId()
    {
        // This id is excluded from XML binding by XmlTransient and is separate from the deadline
        // id used in the key.
        return this.id;
    }

    /** {@inheritDoc} */
    public void setId(String id)
    {
        this.id = id;
    }    

    /* (non-Javadoc)
	 * @see com.lorvemex.task.deadline.ITaskDeadline#getType()
	 */
	@Override
	public int getType() {
		return type;
	}

	/* (non-Javadoc)
	 * @see com.lorvemex.task.deadline.ITaskDeadline#setType(int)
	 */
	@Override
	public void setType(int type) throws PropertyValidationException {
		this.type = type;
	}

	/** {@inheritDoc} */
    public IApplicationProcessDataType getEntityDataType()
    {
        // Every instance reports the shared ENTITY_DATA_TYPE, whose Java type name is the
        // ITaskDeadline interface rather than this class.
        return ENTITY_DATA_TYPE;
    }

    /** {@inheritDoc} */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
    
    // For a start deadline with description Review and status LIVE, this gives Start deadline :
    // Description('Review') Fire at '<date>' State('LIVE'); without a description the deadline id
    // is shown instead.
    @Override
    public String toString(){
        String text = "";
        if(this.type == ITaskDeadline.TYPE_START){
            text += "Start deadline : ";
        }else if(this.type == ITaskDeadline.TYPE_COMPLETION){
            text += "Completion deadline : ";
        }else{
            text += "Deadline of unknown type : ";
        }
        if(this.description != null){
            text += "Description('"+this.description+"') ";
        }else{
            text += "ID('"+this.deadlineId+"') ";
        }
        text += "Fire at '"+this.deadline+"' ";
        text += "State('"+this.status+"')";
        return text;
    }
    
}
