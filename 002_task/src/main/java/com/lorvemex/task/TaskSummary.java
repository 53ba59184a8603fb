package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.IEntity;
import com.lorvemex.core.jaxb.JAXBFriendlyObjectAdapter;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.task.ws.ext.CustomTaskData;
import com.lorvemex.task.ws.type.TTaskAbstract;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * JAXB entity for one task in a task list. Identity, equality and hashing rest on the key alone,
 * while the full task is either supplied or rebuilt from the data map.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskSummary", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = TaskSummary.ENTITY_NAME, namespace = "http://www.lorvemex.com/core")
public class TaskSummary implements IEntity, ITaskSummary {

    /** The ENTITY_NAME. */
    public static final String   ENTITY_NAME           = "taskSummary";

    /** The ENTITY_QNAME entity fully qualified name */
    public static final QName    ENTITY_QNAME          = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    /** The ENTITY_DATA_TYPE_NAME. */
    public static final String   ENTITY_DATA_TYPE_NAME = "lorvemex.task.TaskSummary";

    /** The ENTITY_DATA_TYPE. */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE     = new ApplicationProcessDataType(
                                                                                 ENTITY_DATA_TYPE_NAME,
                                                                                 TaskSummary.class.getName());

    /** The serialVersionUID. */
    private static final long    serialVersionUID      = 1L;

    /**
     * The underlying webservice TTaskAbstract containing all task data elements - this is constructed on demand from {@link #getData()} if not set.
     */
    @XmlTransient
    private TTaskAbstract        task;

    /**
     * The map containing additional data for this task summary. You can change this data by calling {@link #setData(Map)}.
     */
    @XmlJavaTypeAdapter(value = JAXBFriendlyObjectAdapter.class)
    private Map<String, Object> data                 = null;

    /**
     * Declared as the interface but bound to TaskSummaryKey, so JAXB knows which concrete class to
     * create when reading.
     */
    @XmlElement(type = TaskSummaryKey.class)
    private ITaskSummaryKey      key                   = null;
    /**
     * Both flags stay null while at their default, so JAXB leaves them out of the XML and only a
     * non-default value is written.
     */
    private Boolean              selected              = null;
    private Boolean              selectable            = null;

    /**
     * Protected constructor for internal serialization.
     */
    protected TaskSummary() {

    }

    /**
     * Create a TaskSummary by task key.
     * 
     * @param key
     *            the task summary key
     */
    public TaskSummary(ITaskSummaryKey key) {
        this.key = key;
    }

    /**
     * Create a TaskSummary for the specified task.
     * 
     * @param task
     *            the task
     */
    public TaskSummary(TTaskAbstract task) {
        // A null task leaves both the task and the key unset.
        this.task = task;
        if (task != null)
            key = new TaskSummaryKey(task.getId());
    }

    /**
     * Returns the underlying task. If the task was not set it is created from the key and the data of this task summary.
     * 
     * @return the underlying task
     */
    @Override
    public TTaskAbstract getTask() {
        // The task is built once and cached, so data set after the first call has no effect on it.
        if (task == null) {
            task = createTaskAbstract();
        }
        return task;
    }

    @Override
    public String getPresentationName() {
        return getTask().getPresentationName();
    }

    /**
     * Returns the earlier of the next start deadline and the next completion deadline.
     */
    @Override
    public Date getDeadline() {
        // When the task carries no CustomTaskData this is an empty instance, so both deadlines are
        // null.
        CustomTaskData customTaskData = getCustomData();

        Date startDeadline = customTaskData.getNextStartDeadline();
        Date completionDeadline = customTaskData.getNextCompletionDeadline();

        // Null means no deadline, so the other date wins. Both null gives null. Example: start
        // 10:00 and completion 09:00 gives 09:00.
        if (startDeadline == null)
            return completionDeadline;
        if (completionDeadline == null)
            return startDeadline;

        if (startDeadline.before(completionDeadline))
            return startDeadline;
        return completionDeadline;
    }

    @Override
    public String getPresentationSubject() {
        return getTask().getPresentationSubject();
    }

    @Override
    public int getPriority() {
        return getTask().getPriority();
    }

    @Override
    public CustomTaskData getCustomData() {
        // Returns the first CustomTaskData found among the task's extra elements. Otherwise it
        // returns a new detached instance, and changes to that are not kept on the task.
        if (getTask().getAny().size() > 0) {
            for (Object obj : getTask().getAny()) {
                if (obj instanceof CustomTaskData) {
                    return (CustomTaskData) obj;
                }
            }
        }
        return new CustomTaskData();
    }

    public QName getEntityQName() {
        return ENTITY_QNAME;
    }

    public String getId() {
        return getTask().getId();
    }

    /**
     * Get the task key for this task summary (the key is the minimal element for referring to a task).
     * 
     * @return - the task summary key
     */
    @Override
    public ITaskSummaryKey getKey() {
        return key;
    }

    /**
     * The key fixes identity and is used for equals and hashCode, so it cannot be changed after
     * construction.
     */
    public void setId(String id) {
        throw new UnsupportedOperationException("Task summary is immutable");
    }

    @Override
    public void setKeyProperties(ITaskSummaryKey key) {
        throw new UnsupportedOperationException("Task summary is immutable");
    }

    @Override
    public Map<String, Object> getData() {
        if (data != null) {
            return data;
        }
        // An unset map reads as an empty read-only map, so callers never get null, but they cannot
        // write through it.
        return Collections.emptyMap();
    }

    /**
     * Store task specific data
     * 
     * @param data
     *            the ITaskAbstract data
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public String getDescription() {
        return getPresentationSubject();
    }

    public String getIndentationHint() {
        return null;
    }

    public int getIndentationLevel() {
        return 0;
    }

    /**
     * An unset flag means selectable.
     */
    public boolean getSelectable() {
        return (selectable != null) ? selectable : true;
    }

    /**
     * Sets that this item can be selected.
     * 
     * @param selectable
     *            true if the task can be selected
     */
    public void setSelectable(boolean selectable) {
        // Only false is stored. True goes back to null, the default.
        if (!selectable)
            this.selectable = selectable;
        else
            this.selectable = null;
    }

    public boolean getSelected() {
        return (selected != null) ? selected : false;
    }

    public void setSelected(boolean selected) {
        // Only true is stored. False goes back to null, the default.
        if (selected)
            this.selected = selected;
        else
            this.selected = null;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses only the key, matching equals. Two summaries with the same key but different data
        // hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass instance is never equal to a TaskSummary.
        if (getClass() != obj.getClass())
            return false;
        final TaskSummary other = (TaskSummary) obj;
        if (key == null) {
            if (other.key != null)
                return false;
        }
        else if (!key.equals(other.key))
            return false;
        return true;
    }


    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return key != null ? key.toString() : "";
    }

    /**
     * Create a TTaskAbstract by the internal data contained in the tasksummary.
     * 
     * @return converted task abstract
     */
    private TTaskAbstract createTaskAbstract() {

        CustomTaskData customTaskData = new CustomTaskData();
        TTaskAbstract ttask = new TTaskAbstractImpl();
        // The key must be set and hold a task id.
        ttask.setId(getKey().getTaskId()); // task id must be present

        ttask.setActivationTime((Date) getData().get("activationTime"));
        ttask.setCompleteByExists((Boolean) getData().get("completeByExists"));
        ttask.setCreatedOn((Date) getData().get("createdOn"));
        ttask.setEscalated((Boolean) getData().get("escalated"));
        ttask.setExpirationTime((Date) getData().get("expirationTime"));
        ttask.setHasAttachments((Boolean) getData().get("hasAttachments"));
        ttask.setHasComments((Boolean) getData().get("hasComments"));
        ttask.setHasFault((Boolean) getData().get("hasFault"));
        ttask.setHasOutput((Boolean) getData().get("hasOutput"));
        ttask.setHasPotentialOwners((Boolean) getData().get("hasPotentialOwners"));
        ttask.setIsSkipable((Boolean) getData().get("isSkipable"));
        ttask.setName((QName) getData().get("name"));
        ttask.setOutcome((String) getData().get("outcome"));
        ttask.setPresentationName((String) getData().get("presentationName"));
        ttask.setPresentationSubject((String) getData().get("presentationSubject"));
        ttask.setPriority((Integer) getData().get("priority"));
        ttask.setStartByExists((Boolean) getData().get("startByExists"));
        // The data map must hold a TaskStatus under "status", because it is dereferenced without a
        // check.
        ttask.setStatus(((TaskStatus) getData().get("status")).getWsTaskStatus());

        String presentationPaths = (String) getData().get("storedPresentationPath");
        String taskInitiator = (String) getData().get("taskInitiator");
        String actualOwner = (String) getData().get("actualOwner");
        Date lastUpdated = (Date) getData().get("lastUpdated");

        customTaskData = new CustomTaskData();
        // The instance added to the task's extra elements is the one filled in below, so
        // getCustomData finds these values later.
        ttask.getAny().add(customTaskData = new CustomTaskData());
        // The stored path is a comma-separated list, e.g. "a,b" becomes the two elements "a" and
        // "b". A null or empty path adds nothing.
        if ((presentationPaths != null) && (presentationPaths.length() > 0)) {
            String[] pathElements = StringUtils.splitString(presentationPaths, ",");
            customTaskData.getPresentationPath().addAll(Arrays.asList(pathElements));
        }
        customTaskData.setTaskInitiator(taskInitiator);
        customTaskData.setActualOwner(actualOwner);
        customTaskData.setLastUpdated(lastUpdated);
        customTaskData.setActivationTime((Date) getData().get("activationTime"));
        customTaskData.setNextCompletionDeadline((Date) getData().get("nextCompletionDeadline"));
        customTaskData.setNextStartDeadline((Date) getData().get("nextStartDeadline"));

        return ttask;
    }
}
