package com.lorvemex.task.manager.message;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.list.ListElement;
import com.lorvemex.core.database.list.PageableArrayList;
import com.lorvemex.core.database.list.PagedArrayList;
import com.lorvemex.core.dates.DateTimeWithTimeZone;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.task.TaskSummaryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * An implementation of internal task lists.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="TaskList", namespace="http://www.lorvemex.com/core", propOrder={"elements", "returnFullColumnSet"})
@XmlRootElement(name=TaskList.ENTITY_NAME, namespace="http://www.lorvemex.com/core")
public class TaskList extends PageableArrayList<ITaskListElement> implements ITaskList
{
    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(TaskList.class);

    /**
     * The generated serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The entity name.
     */
    public static final String ENTITY_NAME = "taskList";

    /**
     * The namespace qualified name for this entity.
     */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    /**
     * The entity data type name.
     */
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.TaskList";

    /**
     * The entity data type.
     */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(ENTITY_DATA_TYPE_NAME,
        ITaskList.class.getName());

    /**
     * Default column set for the internal task list.
     */
    public static final String[] COLUMNS = { "taskId",
                                             "completeByExists",
                                             "nextCompletionDeadline",
                                             "status",
                                             "actualOwner",
                                             "lastUpdated",
                                             "outcome",
                                             "createdOn",
                                             "nextStartDeadline",
                                             "priority",
                                             "taskInitiator",
                                             "startByExists",
                                             "name",
                                             "previousStatus",
                                             "presentationSubject",
                                             "taskAppProcessId",
                                             "nextDeadline",
                                             "presentationName",
                                             "bpi:instanceId",
                                             "bp:processType.processTypeId",
                                             "validInContext"};

    /**
     * The elements of the internal task list.
     */
    @XmlElementWrapper(name="elements")
    @XmlElement(name="element")
    private TaskListElement[] elements;

    /**
     * Whether to return the full set of columns, including the custom ones.
     */
    private Boolean returnFullColumnSet = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IKeyedListElement<?>> convertToPagedList()
    {
        // A null flag passed to setFullColumnSet would fail when unboxed here, so callers must
        // pass true or false.
        if (returnFullColumnSet)
        {
            return convertToFullColumnPagedList();
        }

        // The header comes from COLUMNS, but the values come from populateDefaultColumns. Both
        // must list the same columns in the same order, or values land under the wrong heading.
        PagedArrayList<IKeyedListElement<?>> results = new PagedArrayList<>(COLUMNS);
        // The paging state is copied so the presentation shows the same page position and total as
        // this list.
        results.setCurrentRowOffset(getCurrentRowOffset());
        results.setRowsPerPage(getRowsPerPage());
        results.setTotalRows(getTotalRows());
        for (ITaskListElement task : this)
        {
            // The array is sized exactly for the default columns. A column added to COLUMNS
            // without a matching write in populateDefaultColumns leaves a null, and the reverse
            // overruns the array.
            Object[] values = new Object[COLUMNS.length];
            int i = 0;
            i = populateDefaultColumns(task, values, i);

            ListElement element = new ListElement(results, values,
                new TaskSummaryKey(task.getTaskId()), "presentationSubject");
            results.add(element);
        }
        return results;
    }

    /**
     * Decides whether to return the full column set, including the custom one, or just the default columns.
     *
     * @param returnFullColumnSet whether to return the full column set.
     */
    public void setFullColumnSet(Boolean returnFullColumnSet)
    {
        // This must not be null, because convertToPagedList unboxes it.
        this.returnFullColumnSet = returnFullColumnSet;
    }

    /**
     * {@inheritDoc}
     */
    public IApplicationProcessDataType getEntityDataType()
    {
        return ENTITY_DATA_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

    /**
     * JAXB callback after unmarshalling.
     *
     * @param unmarshaller Hook into unmarshalling process
     * @param parent  Parent object to unmarshalled object
     */
    protected void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
    {
        // Only replace the contents when elements were unmarshalled.
        if (elements != null)
        {
            // Any current contents are replaced by the unmarshalled elements. The array is then
            // dropped so the list is the only copy.
            clear();
            addAll(Arrays.asList(elements));
            elements = null;
        }
    }

    /**
     * JAXB callback before marshalling.
     *
     * @param marshaller Hook into marshalling process
     */
    protected void beforeMarshal(Marshaller marshaller)
    {
        // Keep the existing elements if the list is empty.
        if (!isEmpty() || elements == null)
        {
            // This throws ArrayStoreException unless every entry is a TaskListElement. After this
            // the list is empty and the array holds the data. A later marshal of the empty list
            // therefore reuses that array.
            elements = toArray(new TaskListElement[0]);
            clear();
        }
    }

    /**
     * Converts the custom list to a list that can de used by all presentations.
     *
     * @return The list data, in generic tabular form.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List<IKeyedListElement<?>> convertToFullColumnPagedList()
    {
        PagedArrayList<IKeyedListElement<?>> results = null;
        List<String> otherColumnNames = null;

        for (ITaskListElement task : this)
        {
            // The extra column names come from the first task's map only, in its iteration order.
            // A later task missing one of those keys gets null, and its keys not in that set are
            // dropped.
            if (otherColumnNames == null)
            {
                otherColumnNames = new ArrayList<>();

                Map<String, Object> otherColumnsMap = task.getOtherColumnsMap();
                for (String key : otherColumnsMap.keySet())
                {
                    otherColumnNames.add(key);
                }
            }

            // For example, 21 default columns plus 3 extra columns gives 24 slots.
            Object[] values = new Object[COLUMNS.length + otherColumnNames.size()];
            int i = 0;

            i = populateDefaultColumns(task, values, i);

            for (String columnName : otherColumnNames)
            {
                Object value = task.getOtherColumnsMap().get(columnName);

                // Zoned values are unwrapped to their local date time so the table holds the plain
                // value.
                if (value instanceof DateTimeWithTimeZone)
                {
                    values[i++] = ((DateTimeWithTimeZone) value).getLocalDateTime();
                }
                else
                {
                    values[i++] = value;
                }
            }

            // The header is built here, not before the loop, because the extra column names are
            // only known after the first task is read.
            if (results == null)
            {
                results = new PagedArrayList<>(StringUtils.concatenateStringArrays(COLUMNS, otherColumnNames.toArray(new String[0])));
                results.setCurrentRowOffset(getCurrentRowOffset());
                results.setRowsPerPage(getRowsPerPage());
                results.setTotalRows(getTotalRows());
            }

            ListElement element = new ListElement(results, values,
                new TaskSummaryKey(task.getTaskId()), "presentationSubject");
            results.add(element);
        }

        // An empty list returns the default header with no paging state copied.
        if (results == null)
        {
            return new PagedArrayList<>(COLUMNS);
        }
        return results;
    }

    /**
     * Populates an array with the default columns.
     *
     * @param task The task.
     * @param values The array of values.
     * @param i the offset.
     * @return The offset after the default columns.
     */
    private int populateDefaultColumns(ITaskListElement task, Object[] values, int i)
    {
        // The order here must match COLUMNS index for index. Starting at 0, this returns 21.
        values[i++] = task.getTaskId();
        values[i++] = task.getCompleteByExists();
        values[i++] = task.getNextCompletionDeadline();
        values[i++] = task.getTaskStatus();
        values[i++] = task.getActualOwner();
        values[i++] = task.getLastUpdated();
        values[i++] = task.getOutcome();
        values[i++] = task.getCreatedOn();
        values[i++] = task.getNextStartDeadline();
        values[i++] = task.getPriority();
        values[i++] = task.getInitiator();
        values[i++] = task.getStartByExists();
        values[i++] = task.getName();
        values[i++] = task.getPreviousStatus();
        values[i++] = task.getSubject();
        values[i++] = task.getAppProcessId();
        values[i++] = task.getNextDeadline();
        values[i++] = task.getPresentationName();
        values[i++] = task.getBPInstanceId();
        values[i++] = task.getBPTypeId();
        values[i++] = task.getValidInContext();
        return i;
    }
}
