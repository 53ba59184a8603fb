package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.ValidateString;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * WS enabled Task Instance Org Entity.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceOrgEntity", namespace = "http://www.lorvemex.com/core", propOrder = {
        "taskId", "genericHumanRole", "type", "name" })
@XmlRootElement(name = TaskInstanceOrgEntity.ENTITY_NAME, namespace = "http://www.lorvemex.com/core")
public class TaskInstanceOrgEntity implements ITaskInstanceOrgEntity
{

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity Name.  */
    public static final String ENTITY_NAME = "taskInstanceOrgEntity";
    /** Entity QName.  */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core",
            ENTITY_NAME, "core");
    /** Entity Data Type Name.  */
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.ws.type.Impl";
    /** Entity Data Type. */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(
            ENTITY_DATA_TYPE_NAME, ITaskInstanceOrgEntity.class.getName());

    /** Maximum string length for the taskId string.  */
    public static final int MAX_TASK_ID_LENGTH = 50;
    /** Maximum string length for the 'generic human role' string.  */
    public static final int MAX_GENERIC_HUMAN_ROLE_LENGTH = 100;
    /** Maximum string length for the type string.  */
    public static final int MAX_TYPE_LENGTH = 25;
    /** Maximum string length for the name string.  */
    public static final int MAX_NAME_LENGTH = 50;

    /** The ID of a Task Instance*/
    private String taskId = null;

    /** The 'generic human role' of a principal*/
    private String genericHumanRole = null;

    /** The type of a principal*/
    private String type = null;

    /** The name of a principal*/
    private String name = null;

    /** Generic id.   */
    @XmlTransient
    private String id = null;

    /**
     * Default constructor
     */
    public TaskInstanceOrgEntity()
    {
    }

    /**
     * Set the ID of the Task Instance
     * @param taskId
     *          a String containing the ID of a Task Instance which it belongs to
     * @throws PropertyValidationException
     *          when the task id is not valid
     */
    @Override
    @Key
    @ValidateString(maxLength = MAX_TASK_ID_LENGTH)
    public void setTaskId(String taskId) throws PropertyValidationException
    {
        // Stored as given, null included; the getters map null to "", but getKey reads the fields
        // directly.
        this.taskId = taskId;
    }


    /**
     * Get the ID of the Task Instance
     * @return
     *          a String containing the ID of this Task which the data belongs to
     */
    public String getTaskId()
    {
        return this.taskId == null ? "" : this.taskId;
    }

    /**
     * Set the Generic Human Role of a principal.
     * @param genericHumanRole
     *          The generic human role specified in the BPEL Task Instance process, e.g. "initiators".
     * @throws PropertyValidationException
     *          when genericHumanRole is not valid
     */
    @Override
    @Key
    @ValidateString(maxLength = MAX_GENERIC_HUMAN_ROLE_LENGTH)
    public void setGenericHumanRole(String genericHumanRole) throws PropertyValidationException
    {
        // The limit of 100 matches the key's setGenericHumanRole validation; keep the two in step.
        this.genericHumanRole = genericHumanRole;
    }

    /**
     * Get the GenericHumanRole of this principal.
     * @return
     *          a String containing the 'generic human role' of this principal.
     */
    @Override
    public String getGenericHumanRole()
    {
        return this.genericHumanRole == null ? "" : this.genericHumanRole;
    }

    /**
     * Set the type of a principal.
     * @param type
     *          a String containing the Type of the principal
     * @throws PropertyValidationException
     *          when type is not valid
     */
    @Override
    @Key
    @ValidateString(maxLength = MAX_TYPE_LENGTH)
    public void setType(String type) throws PropertyValidationException
    {
        // Type allows 25 characters here, more than the 20 that TaskInstanceData allows for its
        // type; the org-entity key also uses 25.
        this.type = type;
    }

    /**
     * Get the Type of the principal
     * @return
     *          a String containing the Type of the principal
     */
    @Override
    public String getType()
    {
        return this.type == null ? "" : this.type;
    }

    /**
     * Set the principal's name
     * @param name
     *          a String containing the name of the principal
     * @throws PropertyValidationException
     *          when name is not valid
     */
    @Override
    @Key
    @ValidateString(maxLength = MAX_NAME_LENGTH)
    public void setName(String name) throws PropertyValidationException
    {
        // Name allows 50 characters, half of the 100 in TaskInstanceData; the key validates the
        // same 50.
        this.name = name;
    }

    /**
     * Get the name of the principal
     * @return
     *          a String containing the name of the principal
     */
    @Override
    public String getName()
    {
        return this.name == null ? "" : this.name;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getBaseEntityName()
     */
    public String getBaseEntityName()
    {
        return ENTITY_NAME;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getEntityDataType()
     */
    public IApplicationProcessDataType getEntityDataType()
    {
        return ENTITY_DATA_TYPE;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceOrgEntity#getKey()
     */
    @Override
    public ITaskInstanceOrgEntityKey getKey()
    {
        // Built from the raw fields, so an unset property reaches the key as null. The argument
        // order taskId, genericHumanRole, type, name must match the key constructor.
        return new TaskInstanceOrgEntityKey(this.taskId, this.genericHumanRole, this.type, this.name);
    }

    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceOrgEntity#setKeyProperties(com.lorvemex.task.ITaskInstanceOrgEntityKey)
     */
    @Override
    public void setKeyProperties( ITaskInstanceOrgEntityKey key )
    {
        // All four properties are overwritten from the key, with null if the key holds null.
        taskId = key.getTaskId();
        genericHumanRole = key.getGenericHumanRole();
        type = key.getType();
        name = key.getName();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getEntityQName()
     */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getId()
     */
    public String getId()
    {
        return id;
    }

    /**
     * Set the generic 'id' of this entity.
     *
     * @param id
     * @see com.lorvemex.core.entities.IEntity#setId(java.lang.String)
     */
    public void setId(String id)
    {
        // The generic id is separate from the key properties and is not included by getKey.
        this.id = id;
    }

}
