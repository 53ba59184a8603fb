package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * WS enabled Task Instance: the stored state of one human task or notification, kept in the
 * Tasks table. Its people are TaskInstanceOrgEntity rows, its data TaskInstanceData rows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstance", namespace = "http://www.lorvemex.com/core", propOrder = {
        "taskId", "taskType", "name", "status", "previousStatus", "priority", "taskInitiator",
        "actualOwner", "createdOn", "createdBy", "activationTime", "expirationTime", "isSkipable",
        "hasPotentialOwners", "startByExists", "completeByExists", "hasOutput", "hasFault",
        "hasAttachments", "hasComments", "escalated", "primarySearchBy", "outcome",
        "presentationName", "presentationSubject", "taskAppProcessId", "presentationPath",
        "nextDeadline", "nextStartDeadline", "nextCompletionDeadline", "lastUpdated" })
@XmlRootElement(name = TaskInstance.ENTITY_NAME, namespace = "http://www.lorvemex.com/core")
public class TaskInstance implements ITaskInstance
{

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity Name.  */
    public static final String ENTITY_NAME = "taskInstance";
    /** Entity QName.  */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core",
            ENTITY_NAME, "core");
    /** Entity Data Type Name.  */
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.ws.type.Impl";
    /** Entity Data Type. */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(
            ENTITY_DATA_TYPE_NAME, ITaskInstance.class.getName());

    /** Maximum string length for the taskId string.  */
    public static final int MAX_TASK_ID_LENGTH = 50;
    /** Maximum string length of a user name.  */
    public static final int MAX_USER_LENGTH = 100;
    /** Maximum string length of the primary search value.  */
    public static final int MAX_SEARCH_BY_LENGTH = 255;
    /** Maximum string length of the outcome.  */
    public static final int MAX_OUTCOME_LENGTH = 255;
    /** Maximum string length of the presentation name and subject.  */
    public static final int MAX_PRESENTATION_LENGTH = 1000;
    /** Separator of the presentation path elements in their stored form.  */
    public static final String PRESENTATION_PATH_SEPARATOR = ",";

    /** The ID of the task. */
    private String taskId = null;

    /** The type of the task (task or notification). */
    private TaskType taskType = null;

    /** The qualified name of the task definition. */
    private QName name = null;

    /** The status of the task. */
    private TaskStatus status = null;

    /** The status the task had before it was suspended. */
    private TaskStatus previousStatus = null;

    /** The priority of the task. */
    private Integer priority = null;

    /** The user who initiated the task. */
    private String taskInitiator = null;

    /** The actual owner of the task. */
    private String actualOwner = null;

    /** When the task was created. */
    private Date createdOn = null;

    /** Who created the task. */
    private String createdBy = null;

    /** When the task becomes active. */
    private Date activationTime = null;

    /** When the task expires. */
    private Date expirationTime = null;

    /** Whether the task can be skipped. */
    private Boolean isSkipable = null;

    /** Whether the task has potential owners. */
    private Boolean hasPotentialOwners = null;

    /** Whether a start deadline exists. */
    private Boolean startByExists = null;

    /** Whether a completion deadline exists. */
    private Boolean completeByExists = null;

    /** Whether the task has output. */
    private Boolean hasOutput = null;

    /** Whether the task has a fault. */
    private Boolean hasFault = null;

    /** Whether the task has attachments. */
    private Boolean hasAttachments = null;

    /** Whether the task has comments. */
    private Boolean hasComments = null;

    /** Whether the task was escalated. */
    private Boolean escalated = null;

    /** The primary search value of the task. */
    private String primarySearchBy = null;

    /** The outcome of the task. */
    private String outcome = null;

    /** The presentation name of the task. */
    private String presentationName = null;

    /** The presentation subject of the task. */
    private String presentationSubject = null;

    /** The id of the application process of the task. */
    private String taskAppProcessId = null;

    /** The presentation path of the task, stored joined by commas. */
    private List<String> presentationPath = new ArrayList<String>();
    /** The earliest of the next start and completion deadlines. */
    private Date nextDeadline = null;
    /** The next live start deadline. */
    private Date nextStartDeadline = null;
    /** The next live completion deadline. */
    private Date nextCompletionDeadline = null;
    /** When the task was last saved. */
    private Date lastUpdated = null;

    /** Generic id.   */
    @XmlTransient
    private String id = null;

    /**
     * Default constructor
     */
    public TaskInstance()
    {
    }

    /**
     * Get the ID of the task.
     * @return
     *          the ID of the task
     */
    @Override
    public String getTaskId()
    {
        return this.taskId;
    }

    /**
     * Set the ID of the task.
     * @param taskId
     *          the ID of the task
     */
    @Override
    @Required
    @Key
    @ValidateString(minLength = 1, maxLength = MAX_TASK_ID_LENGTH)
    public void setTaskId(final String taskId)
    {
        this.taskId = taskId;
    }

    /**
     * Get the type of the task (task or notification).
     * @return
     *          the type of the task (task or notification)
     */
    @Override
    public TaskType getTaskType()
    {
        return this.taskType;
    }

    /**
     * Set the type of the task (task or notification).
     * @param taskType
     *          the type of the task (task or notification)
     */
    @Override
    @Required
    public void setTaskType(final TaskType taskType)
    {
        this.taskType = taskType;
    }

    /**
     * Get the qualified name of the task definition.
     * @return
     *          the qualified name of the task definition
     */
    @Override
    public QName getName()
    {
        return this.name;
    }

    /**
     * Set the qualified name of the task definition.
     * @param name
     *          the qualified name of the task definition
     */
    @Override
    @Required
    public void setName(final javax.xml.namespace.QName name)
    {
        this.name = name;
    }

    /**
     * Get the status of the task.
     * @return
     *          the status of the task
     */
    @Override
    public TaskStatus getStatus()
    {
        return this.status;
    }

    /**
     * Set the status of the task.
     * @param status
     *          the status of the task
     */
    @Override
    @Required
    public void setStatus(final TaskStatus status)
    {
        this.status = status;
    }

    /**
     * Get the status the task had before it was suspended.
     * @return
     *          the status the task had before it was suspended
     */
    @Override
    public TaskStatus getPreviousStatus()
    {
        return this.previousStatus;
    }

    /**
     * Set the status the task had before it was suspended.
     * @param previousStatus
     *          the status the task had before it was suspended
     */
    @Override
    public void setPreviousStatus(final TaskStatus previousStatus)
    {
        this.previousStatus = previousStatus;
    }

    /**
     * Get the priority of the task.
     * @return
     *          the priority of the task
     */
    @Override
    public Integer getPriority()
    {
        return this.priority;
    }

    /**
     * Set the priority of the task.
     * @param priority
     *          the priority of the task
     */
    @Override
    public void setPriority(final Integer priority)
    {
        this.priority = priority;
    }

    /**
     * Get the user who initiated the task.
     * @return
     *          the user who initiated the task
     */
    @Override
    public String getTaskInitiator()
    {
        return this.taskInitiator;
    }

    /**
     * Set the user who initiated the task.
     * @param taskInitiator
     *          the user who initiated the task
     */
    @Override
    @ValidateString(maxLength = MAX_USER_LENGTH)
    public void setTaskInitiator(final String taskInitiator)
    {
        this.taskInitiator = taskInitiator;
    }

    /**
     * Get the actual owner of the task.
     * @return
     *          the actual owner of the task
     */
    @Override
    public String getActualOwner()
    {
        return this.actualOwner;
    }

    /**
     * Set the actual owner of the task.
     * @param actualOwner
     *          the actual owner of the task
     */
    @Override
    @ValidateString(maxLength = MAX_USER_LENGTH)
    public void setActualOwner(final String actualOwner)
    {
        this.actualOwner = actualOwner;
    }

    /**
     * Get when the task was created.
     * @return
     *          when the task was created
     */
    @Override
    public Date getCreatedOn()
    {
        return this.createdOn;
    }

    /**
     * Set when the task was created.
     * @param createdOn
     *          when the task was created
     */
    @Override
    public void setCreatedOn(final Date createdOn)
    {
        this.createdOn = createdOn;
    }

    /**
     * Get who created the task.
     * @return
     *          who created the task
     */
    @Override
    public String getCreatedBy()
    {
        return this.createdBy;
    }

    /**
     * Set who created the task.
     * @param createdBy
     *          who created the task
     */
    @Override
    @ValidateString(maxLength = MAX_USER_LENGTH)
    public void setCreatedBy(final String createdBy)
    {
        this.createdBy = createdBy;
    }

    /**
     * Get when the task becomes active.
     * @return
     *          when the task becomes active
     */
    @Override
    public Date getActivationTime()
    {
        return this.activationTime;
    }

    /**
     * Set when the task becomes active.
     * @param activationTime
     *          when the task becomes active
     */
    @Override
    public void setActivationTime(final Date activationTime)
    {
        this.activationTime = activationTime;
    }

    /**
     * Get when the task expires.
     * @return
     *          when the task expires
     */
    @Override
    public Date getExpirationTime()
    {
        return this.expirationTime;
    }

    /**
     * Set when the task expires.
     * @param expirationTime
     *          when the task expires
     */
    @Override
    public void setExpirationTime(final Date expirationTime)
    {
        this.expirationTime = expirationTime;
    }

    /**
     * Get whether the task can be skipped.
     * @return
     *          whether the task can be skipped
     */
    @Override
    public Boolean getIsSkipable()
    {
        return this.isSkipable;
    }

    /**
     * Set whether the task can be skipped.
     * @param isSkipable
     *          whether the task can be skipped
     */
    @Override
    public void setIsSkipable(final Boolean isSkipable)
    {
        this.isSkipable = isSkipable;
    }

    /**
     * Get whether the task has potential owners.
     * @return
     *          whether the task has potential owners
     */
    @Override
    public Boolean getHasPotentialOwners()
    {
        return this.hasPotentialOwners;
    }

    /**
     * Set whether the task has potential owners.
     * @param hasPotentialOwners
     *          whether the task has potential owners
     */
    @Override
    public void setHasPotentialOwners(final Boolean hasPotentialOwners)
    {
        this.hasPotentialOwners = hasPotentialOwners;
    }

    /**
     * Get whether a start deadline exists.
     * @return
     *          whether a start deadline exists
     */
    @Override
    public Boolean getStartByExists()
    {
        return this.startByExists;
    }

    /**
     * Set whether a start deadline exists.
     * @param startByExists
     *          whether a start deadline exists
     */
    @Override
    public void setStartByExists(final Boolean startByExists)
    {
        this.startByExists = startByExists;
    }

    /**
     * Get whether a completion deadline exists.
     * @return
     *          whether a completion deadline exists
     */
    @Override
    public Boolean getCompleteByExists()
    {
        return this.completeByExists;
    }

    /**
     * Set whether a completion deadline exists.
     * @param completeByExists
     *          whether a completion deadline exists
     */
    @Override
    public void setCompleteByExists(final Boolean completeByExists)
    {
        this.completeByExists = completeByExists;
    }

    /**
     * Get whether the task has output.
     * @return
     *          whether the task has output
     */
    @Override
    public Boolean getHasOutput()
    {
        return this.hasOutput;
    }

    /**
     * Set whether the task has output.
     * @param hasOutput
     *          whether the task has output
     */
    @Override
    public void setHasOutput(final Boolean hasOutput)
    {
        this.hasOutput = hasOutput;
    }

    /**
     * Get whether the task has a fault.
     * @return
     *          whether the task has a fault
     */
    @Override
    public Boolean getHasFault()
    {
        return this.hasFault;
    }

    /**
     * Set whether the task has a fault.
     * @param hasFault
     *          whether the task has a fault
     */
    @Override
    public void setHasFault(final Boolean hasFault)
    {
        this.hasFault = hasFault;
    }

    /**
     * Get whether the task has attachments.
     * @return
     *          whether the task has attachments
     */
    @Override
    public Boolean getHasAttachments()
    {
        return this.hasAttachments;
    }

    /**
     * Set whether the task has attachments.
     * @param hasAttachments
     *          whether the task has attachments
     */
    @Override
    public void setHasAttachments(final Boolean hasAttachments)
    {
        this.hasAttachments = hasAttachments;
    }

    /**
     * Get whether the task has comments.
     * @return
     *          whether the task has comments
     */
    @Override
    public Boolean getHasComments()
    {
        return this.hasComments;
    }

    /**
     * Set whether the task has comments.
     * @param hasComments
     *          whether the task has comments
     */
    @Override
    public void setHasComments(final Boolean hasComments)
    {
        this.hasComments = hasComments;
    }

    /**
     * Get whether the task was escalated.
     * @return
     *          whether the task was escalated
     */
    @Override
    public Boolean getEscalated()
    {
        return this.escalated;
    }

    /**
     * Set whether the task was escalated.
     * @param escalated
     *          whether the task was escalated
     */
    @Override
    public void setEscalated(final Boolean escalated)
    {
        this.escalated = escalated;
    }

    /**
     * Get the primary search value of the task.
     * @return
     *          the primary search value of the task
     */
    @Override
    public String getPrimarySearchBy()
    {
        return this.primarySearchBy;
    }

    /**
     * Set the primary search value of the task.
     * @param primarySearchBy
     *          the primary search value of the task
     */
    @Override
    @ValidateString(maxLength = MAX_SEARCH_BY_LENGTH)
    public void setPrimarySearchBy(final String primarySearchBy)
    {
        this.primarySearchBy = primarySearchBy;
    }

    /**
     * Get the outcome of the task.
     * @return
     *          the outcome of the task
     */
    @Override
    public String getOutcome()
    {
        return this.outcome;
    }

    /**
     * Set the outcome of the task.
     * @param outcome
     *          the outcome of the task
     */
    @Override
    @ValidateString(maxLength = MAX_OUTCOME_LENGTH)
    public void setOutcome(final String outcome)
    {
        this.outcome = outcome;
    }

    /**
     * Get the presentation name of the task.
     * @return
     *          the presentation name of the task
     */
    @Override
    public String getPresentationName()
    {
        return this.presentationName;
    }

    /**
     * Set the presentation name of the task.
     * @param presentationName
     *          the presentation name of the task
     */
    @Override
    @ValidateString(maxLength = MAX_PRESENTATION_LENGTH)
    public void setPresentationName(final String presentationName)
    {
        this.presentationName = presentationName;
    }

    /**
     * Get the presentation subject of the task.
     * @return
     *          the presentation subject of the task
     */
    @Override
    public String getPresentationSubject()
    {
        return this.presentationSubject;
    }

    /**
     * Set the presentation subject of the task.
     * @param presentationSubject
     *          the presentation subject of the task
     */
    @Override
    @ValidateString(maxLength = MAX_PRESENTATION_LENGTH)
    public void setPresentationSubject(final String presentationSubject)
    {
        this.presentationSubject = presentationSubject;
    }

    /**
     * Get the id of the application process of the task.
     * @return
     *          the id of the application process of the task
     */
    @Override
    public String getTaskAppProcessId()
    {
        return this.taskAppProcessId;
    }

    /**
     * Set the id of the application process of the task.
     * @param taskAppProcessId
     *          the id of the application process of the task
     */
    @Override
    @ValidateString(maxLength = MAX_TASK_ID_LENGTH)
    public void setTaskAppProcessId(final String taskAppProcessId)
    {
        this.taskAppProcessId = taskAppProcessId;
    }

    /**
     * Get the presentation path of the task, a live list.
     * @return
     *          the presentation path elements
     */
    @Override
    public List<String> getPresentationPath()
    {
        return this.presentationPath;
    }

    /**
     * Get the presentation path in its stored form, the elements joined by commas.
     * @return
     *          the joined path, or null when the path is empty
     */
    public String getStoredPresentationPath()
    {
        if (this.presentationPath.isEmpty())
        {
            return null;
        }
        StringBuilder path = new StringBuilder();
        String separator = "";
        for (String element : this.presentationPath)
        {
            path.append(separator).append(element);
            separator = PRESENTATION_PATH_SEPARATOR;
        }
        return path.toString();
    }

    /**
     * Set the presentation path from its stored form, replacing the elements.
     * @param storedPresentationPath
     *          the elements joined by commas, or null for none
     */
    public void setStoredPresentationPath(String storedPresentationPath)
    {
        this.presentationPath.clear();
        if (storedPresentationPath != null && storedPresentationPath.length() > 0)
        {
            for (String element : storedPresentationPath.split(PRESENTATION_PATH_SEPARATOR))
            {
                this.presentationPath.add(element);
            }
        }
    }

    /**
     * Get the earliest of the next start and completion deadlines.
     * @return
     *          the next deadline, or null when there is none
     */
    @Override
    public Date getNextDeadline()
    {
        return this.nextDeadline;
    }

    /**
     * Set the next deadline as stored.
     * @param nextDeadline
     *          the next deadline
     */
    public void setNextDeadline(Date nextDeadline)
    {
        this.nextDeadline = nextDeadline;
    }

    /**
     * Get the next live start deadline.
     * @return
     *          the next start deadline, or null
     */
    @Override
    public Date getNextStartDeadline()
    {
        return this.nextStartDeadline;
    }

    /**
     * Set the next live start deadline; the next deadline becomes the earliest of the two.
     * @param nextStartDeadline
     *          the next start deadline, or null
     */
    public void setNextStartDeadline(Date nextStartDeadline)
    {
        this.nextStartDeadline = nextStartDeadline;
        updateNextDeadline();
    }

    /**
     * Get the next live completion deadline.
     * @return
     *          the next completion deadline, or null
     */
    @Override
    public Date getNextCompletionDeadline()
    {
        return this.nextCompletionDeadline;
    }

    /**
     * Set the next live completion deadline; the next deadline becomes the earliest of the two.
     * @param nextCompletionDeadline
     *          the next completion deadline, or null
     */
    public void setNextCompletionDeadline(Date nextCompletionDeadline)
    {
        this.nextCompletionDeadline = nextCompletionDeadline;
        updateNextDeadline();
    }

    /**
     * The next deadline is the earlier of the start and completion deadlines; null ones are
     * skipped.
     */
    private void updateNextDeadline()
    {
        if (this.nextStartDeadline == null)
        {
            this.nextDeadline = this.nextCompletionDeadline;
        }
        else if (this.nextCompletionDeadline == null || this.nextStartDeadline.before(this.nextCompletionDeadline))
        {
            this.nextDeadline = this.nextStartDeadline;
        }
        else
        {
            this.nextDeadline = this.nextCompletionDeadline;
        }
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.ITimestampedEntity#getLastUpdated()
     */
    @Override
    public Date getLastUpdated()
    {
        return this.lastUpdated;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.ITimestampedEntity#setLastUpdated(java.util.Date)
     */
    @Override
    public void setLastUpdated(Date lastUpdated)
    {
        this.lastUpdated = lastUpdated;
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
    public ITaskInstanceKey getKey()
    {
        return new TaskInstanceKey(this.taskId);
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IKeyedEntity#setKeyProperties(com.lorvemex.core.entities.IEntityKey)
     */
    @Override
    public void setKeyProperties(ITaskInstanceKey key)
    {
        this.taskId = key.getTaskId();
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
