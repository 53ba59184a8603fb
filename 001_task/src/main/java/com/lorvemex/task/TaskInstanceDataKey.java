package com.lorvemex.task;

import com.lorvemex.core.entities.BaseEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.ValidateString;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Entity Key implementation for WS Task Instance Data
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceDataKey", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "taskInstanceDataKey", namespace = "http://www.lorvemex.com/core")
public class TaskInstanceDataKey extends BaseEntityKey implements ITaskInstanceDataKey
{

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity Name.  */
    public static final String ENTITY_NAME = "taskInstanceDataKey";
    /** Entity QName.  */
    public static final QName  ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    /**
     * taskId is excluded from JAXB binding, while type and name are written as attributes, so the
     * XML form of this key has no task id.
     */
    @XmlTransient
    private String taskId = "";
    @XmlAttribute
    private String type = "";
    @XmlAttribute
    private String name = "";

    /**
     * Default constructor.
     */
    public TaskInstanceDataKey()
    {

    }

    /**
     * Constructor.
     * @param taskId
     *        task id
     * @param type
     *        type
     * @param name
     *        name
     */
    public TaskInstanceDataKey( String taskId, String type, String name )
    {
        // Assigns the fields directly, bypassing the setters, so markDirty is not called and null
        // arguments replace the "" defaults.
        this.taskId = taskId;
        this.type = type;
        this.name = name;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntityKey#getKeyedEntityQName()
     */
    public QName getKeyedEntityQName()
    {
        return TaskInstanceData.ENTITY_QNAME;
    }

    /**
     * Set the taskId key property of the Data
     * @param taskId
     *        A 'taskId' string
     * @throws PropertyValidationException
     *         If 'taskId' is not valid
     */
    @Key
    @ValidateString(minLength = 0, maxLength = 50)
    public void setTaskId( String taskId ) throws PropertyValidationException
    {
        // The limits 50, 20 and 100 match MAX_TASK_ID_LENGTH, MAX_TYPE_LENGTH and MAX_NAME_LENGTH
        // in TaskInstanceData; change them together.
        this.taskId = taskId ;
        // Each setter marks the key dirty after changing a component.
        markDirty();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceDataKey#getTaskId()
     */
    @Override
    public String getTaskId()
    {
        return taskId;
    }

    /**
     * Set the type key property of the Data
     * @param type
     *        A 'type' string
     * @throws PropertyValidationException
     *         If 'type' is not valid
     */
    @Key
    @ValidateString(minLength = 0, maxLength = 20)
    public void setType( String type ) throws PropertyValidationException
    {
        this.type = type ;
        markDirty();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceDataKey#getType()
    */
    @Override
    public String getType()
    {
        return type;
    }

    /**
     * Set the name key property of the Data
     * @param name
     *        A 'name' string
     * @throws PropertyValidationException
     *         If 'name' is not valid
     */
    @Key
    @ValidateString(minLength = 0, maxLength = 100)
    public void setName(String name) throws PropertyValidationException
    {
        this.name = name ;
        markDirty();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceDataKey#getName()
     */
    @Override
    public String getName()
    {
        return name;
    }

    /*
     * (non-Javadoc)
     * @see com.lorvemex.core.entities.BaseEntityKey#getComponents()
     */
    public String[][] getComponents()
    {
        //return a two dimensional array
        //with one row per key pair

        String[][] components =
        {
                { "taskId", taskId },
                { "type", type },
                { "name", name }
        };
        // Components are in taskId, type, name order, the same order the DB server lists as data
        // columns.
        return components;

    }

    @Override
    protected String getPrimaryId()
    {
        // Only taskId serves as the primary id; type and name are not part of it.
        return this.getTaskId();
    }

    @Override
    protected void setPrimaryId(String primaryId) throws PropertyValidationException
    {
        // Goes through setTaskId so that setting the primary id also marks the key dirty.
        this.setTaskId(primaryId);
    }

    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

}
