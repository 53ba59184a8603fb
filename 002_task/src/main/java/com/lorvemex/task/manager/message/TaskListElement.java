/*
 * One row of a task list, carrying the summary columns of a single task as nullable fields that
 * JAXB reads and writes directly, in the propOrder sequence. TaskList builds its table by calling
 * these getters in TaskList.COLUMNS order. The constructors go the other way: they fill the fields
 * from a generic keyed row using the same column names. Extra, non-default columns live in
 * otherColumnsMap, where dates are wrapped as DateTimeWithTimeZone and TaskList unwraps them with
 * getLocalDateTime. Getters replace null strings with "", null flags with false and a null
 * priority with 0, while dates, statuses and name are returned as stored, null included.
 */
package com.lorvemex.task.manager.message;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.dates.DateTimeWithTimeZone;
import com.lorvemex.core.dates.SimpleDateTimeWithTimeZone;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.jaxb.SimpleMapAdapter;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.task.TaskStatus;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * An implementation of task list elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="TaskListElement", namespace="http://www.lorvemex.com/core",
         propOrder={"taskId",
                    "presentationName",
                    "subject",
                    "name",
                    "taskStatus",
                    "actualOwner",
                    "initiator",
                    "appProcessId",
                    "createdOn",
                    "priority",
                    "bpInstanceId",
                    "bpTypeId",
                    "nextCompletionDeadline",
                    "nextDeadline",
                    "nextStartDeadline",
                    "outcome",
                    "previousStatus",
                    "startByExists",
                    "completeByExists",
                    "validInContext",
                    "lastUpdated",
                    "otherColumnsMap"
})
@XmlRootElement(name=TaskListElement.ENTITY_NAME, namespace="http://www.lorvemex.com/core")
public class TaskListElement implements ITaskListElement
{
    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(TaskListElement.class);

    /**
     * The generated serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The entity name.
     */
    public static final String ENTITY_NAME = "taskListElement";

    /**
     * The namespace qualified name for this entity.
     */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    /**
     * The entity data type name.
     */
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.TaskListElement";

    /**
     * The entity data type.
     */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(ENTITY_DATA_TYPE_NAME,
        ITaskListElement.class.getName());

    /**
     * The task ID.
     */
    private String taskId = null;

    /**
     * If end date exists.
     */
    private Boolean completeByExists = null;

    /**
     * The task deadline.
     */
    private Date nextCompletionDeadline = null;

    /**
     * The task status.
     */
    private TaskStatus taskStatus = null;

    /**
     * The entity owning the task.
     */
    private String actualOwner = null;

    /**
     * Task outcome.
     */
    private String outcome = null;

    /**
     * The date that the task was created.
     */
    private Date createdOn = null;

    /**
     * The task start deadline.
     */
    private Date nextStartDeadline = null;

    /**
     * The task priority.
     */
    private Integer priority = null;

    /**
     * The initiator of the task.
     */
    private String initiator = null;

    /**
     * If start date exists.
     */
    private Boolean startByExists = null;

    /**
     * The name of the task.
     */
    private QName name = null;

    /**
     * The previous state.
     */
    private TaskStatus previousStatus = null;

    /**
     * The subject of the task.
     */
    private String subject = null;

    /**
     * The application process ID.
     */
    private String appProcessId = null;

    /**
     * The next deadline.
     */
    private Date nextDeadline = null;

    /**
     * The name of the task to display in presentation.
     */
    private String presentationName = null;

    /**
     * The business protocol instance ID.
     */
    private String bpInstanceId = null;

    /**
     * The business protocol ID.
     */
    private String bpTypeId = null;

    /**
     * The context row the action is valid in.
     */
    private String validInContext = null;

    /**
     * The date that the task was last updated.
     */
    private Date lastUpdated = null;

    /**
     * The map of other columns.
     */
    @XmlJavaTypeAdapter(SimpleMapAdapter.class)
    private Map<String, Object> otherColumnsMap = new HashMap<>();

    /**
     * Creates a task list element
     */
    public TaskListElement()
    {
        // JAXB needs this no-argument constructor to create the object before it sets the fields
        // during unmarshalling.
        super();
    }

    /**
     * Creates a task list element.
     *
     * @param element The list element.
     */
    public TaskListElement(IKeyedListElement<?> element)
    {
        super();

        // Each value is looked up by the column name used in TaskList.COLUMNS, so these keys must
        // stay in step with that array. Each cast throws ClassCastException if a column holds
        // another type.
        this.taskId = (String) element.getData().get("taskId");
        this.completeByExists = (Boolean) element.getData().get("completeByExists");
        this.nextCompletionDeadline = (Date) element.getData().get("nextCompletionDeadline");
        // The column is named "status", not "taskStatus", to match the name TaskList writes for
        // getTaskStatus.
        this.taskStatus = (TaskStatus) element.getData().get("status");
        this.actualOwner = (String) element.getData().get("actualOwner");
        this.lastUpdated = (Date) element.getData().get("lastUpdated");
        this.outcome = (String) element.getData().get("outcome");
        this.createdOn = (Date) element.getData().get("createdOn");
        this.nextStartDeadline = (Date) element.getData().get("nextStartDeadline");
        // A null priority column leaves the field null, and getPriority then reports 0.
        this.priority = (Integer) element.getData().get("priority");
        // The "taskInitiator" column feeds the initiator field, which getInitiator reads back into
        // the same column.
        this.initiator = (String) element.getData().get("taskInitiator");
        this.startByExists = (Boolean) element.getData().get("startByExists");
        this.name = (QName) element.getData().get("name");
        this.previousStatus = (TaskStatus) element.getData().get("previousStatus");
        // The "presentationSubject" column fills subject, the same column TaskList fills from
        // getSubject.
        this.subject = (String) element.getData().get("presentationSubject");
        this.appProcessId = (String) element.getData().get("taskAppProcessId");
        this.nextDeadline = (Date) element.getData().get("nextDeadline");
        this.presentationName = (String) element.getData().get("presentationName");
        // The prefixed keys "bpi:instanceId" and "bp:processType.processTypeId" are looked up
        // exactly as written, with the prefixes kept.
        this.bpInstanceId = (String) element.getData().get("bpi:instanceId");
        this.bpTypeId = (String) element.getData().get("bp:processType.processTypeId");
        this.validInContext = (String) element.getData().get("validInContext");
    }

    /**
     * Creates a task list element for generic list.
     *
     * @param element The list element.
     * @param diff The property difference.
     */
    public TaskListElement(IKeyedListElement<?> element, List<String> diff)
    {
        // The default columns are filled first; then each extra property named in diff is copied
        // into otherColumnsMap.
        this(element);

        // TaskList takes the extra column names only from the first element's map, so every
        // element in one list should be built from the same diff for its columns to line up.
        for (String property : diff)
        {
            // Each name in diff becomes a key in otherColumnsMap even when the looked-up value is
            // null, because null fails the instanceof test and is stored unchanged by the else
            // branch.
            Object value = element.getData().get(property);
            if (value instanceof Date)
            {
                // A Date is placed in a Calendar in the JVM's default time zone and wrapped as a
                // DateTimeWithTimeZone. For example, a "dueOn" Date column becomes a zoned value,
                // which TaskList turns back into a local date-time with getLocalDateTime.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime((Date) value);
                DateTimeWithTimeZone dateTimeWithTimeZone = SimpleDateTimeWithTimeZone.getInstance(calendar);
                otherColumnsMap.put(property, dateTimeWithTimeZone);
            }
            else
            {
                // Values that are not dates, such as strings and numbers, are stored as they are.
                otherColumnsMap.put(property, value);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTaskId(String taskId) throws PropertyValidationException
    {
        // The value is stored as given, null included; the substitution for null happens only in
        // the getter.
        this.taskId = taskId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTaskId()
    {
        // A null id is reported as "", so TaskList always gets a non-null id from this class when
        // it builds a TaskSummaryKey.
        return taskId == null ? "" : taskId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCompleteByExists(boolean completeByExists) throws PropertyValidationException
    {
        // Autoboxing stores a non-null Boolean, so after any call to this setter the field can no
        // longer be null.
        this.completeByExists = completeByExists;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getCompleteByExists()
    {
        // An unset flag (null) reads as false, so the getter cannot tell "never set" apart from
        // "set to false".
        return completeByExists == null ? false : completeByExists;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNextCompletionDeadline(Date deadline) throws PropertyValidationException
    {
        this.nextCompletionDeadline = deadline;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getNextCompletionDeadline()
    {
        // May return null when no deadline was loaded; TaskList copies it into its column
        // unchanged.
        return nextCompletionDeadline;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTaskStatus(TaskStatus status) throws PropertyValidationException
    {
        this.taskStatus = status;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TaskStatus getTaskStatus()
    {
        // May return null; TaskList puts this value in the "status" column as is.
        return taskStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setActualOwner(String owner) throws PropertyValidationException
    {
        this.actualOwner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getActualOwner()
    {
        // A null owner becomes "", so the owner column never holds null.
        return actualOwner == null ? "" : actualOwner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOutcome(String outcome) throws PropertyValidationException
    {
        this.outcome = outcome;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getOutcome()
    {
        return outcome == null ? "" : outcome;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCreatedOn(Date createdOn) throws PropertyValidationException
    {
        this.createdOn = createdOn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getCreatedOn()
    {
        // May return null; no default is substituted for dates.
        return createdOn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNextStartDeadline(Date startDeadline) throws PropertyValidationException
    {
        this.nextStartDeadline = startDeadline;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getNextStartDeadline()
    {
        return nextStartDeadline;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPriority(int priority) throws PropertyValidationException
    {
        // The int is boxed, so once this setter is called the field is never null.
        this.priority = priority;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPriority()
    {
        // An unset priority reads as 0, so the getter cannot tell "unset" apart from an explicit
        // priority of 0.
        return priority == null ? 0 : priority;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInitiator(String userId) throws PropertyValidationException
    {
        this.initiator = userId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInitiator()
    {
        return initiator == null ? "" : initiator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setStartByExists(boolean startByExists) throws PropertyValidationException
    {
        this.startByExists = startByExists;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getStartByExists()
    {
        // An unset flag reads as false, the same rule as getCompleteByExists.
        return startByExists == null ? false : startByExists;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(QName name) throws PropertyValidationException
    {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QName getName()
    {
        // May return null; the QName is returned as stored.
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPreviousStatus(TaskStatus status) throws PropertyValidationException
    {
        this.previousStatus = status;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TaskStatus getPreviousStatus()
    {
        // May return null when no previous status was loaded.
        return previousStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSubject(String subject) throws PropertyValidationException
    {
        this.subject = subject;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSubject()
    {
        // This value fills the "presentationSubject" column, and a null subject is reported as "".
        return subject == null ? "" : subject;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAppProcessId(String id) throws PropertyValidationException
    {
        this.appProcessId = id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAppProcessId()
    {
        // This value fills the "taskAppProcessId" column, and a null is reported as "".
        return appProcessId == null ? "" : appProcessId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNextDeadline(Date deadline) throws PropertyValidationException
    {
        this.nextDeadline = deadline;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getNextDeadline()
    {
        // May return null; no default is substituted for dates.
        return nextDeadline;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPresentationName(String name) throws PropertyValidationException
    {
        this.presentationName = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPresentationName()
    {
        // A null presentation name becomes "".
        return presentationName == null ? "" : presentationName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBPInstanceId(String id) throws PropertyValidationException
    {
        this.bpInstanceId = id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBPInstanceId()
    {
        // This value fills the "bpi:instanceId" column, and a null is reported as "".
        return bpInstanceId == null ? "" : bpInstanceId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBPTypeId(String id) throws PropertyValidationException
    {
        this.bpTypeId = id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBPTypeId()
    {
        // This value fills the "bp:processType.processTypeId" column, and a null is reported as
        // "".
        return bpTypeId == null ? "" : bpTypeId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValidInContext(String value) throws PropertyValidationException
    {
        this.validInContext = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValidInContext()
    {
        // A null context becomes "".
        return validInContext == null ? "" : validInContext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getLastUpdated()
    {
        // Unlike the string getters, this returns null unchanged when no date was set.
        return this.lastUpdated;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLastUpdated(Date lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> getOtherColumnsMap()
    {
        // Returns the element's own map, not a copy, so changes made by a caller alter this
        // element's extra columns. TaskList reads this map's keys, and for the first element also
        // its key order, to build the extra columns.
        return otherColumnsMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOtherColumnsMap(Map<String, Object> otherColumnsMap)
    {
        // The given map is kept by reference. TaskList's full-column conversion calls keySet and
        // get on it, so it is expected to be non-null there.
        this.otherColumnsMap = otherColumnsMap;
    }

    /**
     * {@inheritDoc}
     */
    public IApplicationProcessDataType getEntityDataType()
    {
        // Returns the shared static data type, the same object for every element.
        return ENTITY_DATA_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    public QName getEntityQName()
    {
        // Returns the shared static qualified name, under the "core" namespace prefix.
        return ENTITY_QNAME;
    }
}
