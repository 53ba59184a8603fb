package com.lorvemex.task;

import com.lorvemex.core.entities.BaseEntityKey;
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
 * Entity Key implementation for WS Task Instance Org Entity
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceOrgEntityKey", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "taskInstanceOrgEntityKey", namespace = "http://www.lorvemex.com/core")
public class TaskInstanceOrgEntityKey extends BaseEntityKey implements ITaskInstanceOrgEntityKey
{

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity Name.  */
    public static final String ENTITY_NAME = "taskInstanceOrgEntityKey";
    /** Entity QName.  */
    public static final QName  ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    /**
     * All four components are XmlTransient, so none of them appears in this key's XML form. By
     * contrast, TaskInstanceDataKey exposes type and name as attributes.
     */
    @XmlTransient
    private String taskId = "";
    @XmlTransient
    private String genericHumanRole = "";
    @XmlTransient
    private String type = "";
    @XmlTransient
    private String name = "";

    /**
     * Default constructor.
     */
    public TaskInstanceOrgEntityKey()
    {

    }

    /**
     * Constructor.
     * @param taskId
     *        task id
     * @param genericHumanRole
     *        generic human role of the principal
     * @param type
     *        type
     * @param name
     *        name of the principal
     */
    public TaskInstanceOrgEntityKey( String taskId, String genericHumanRole, String type, String name )
    {
        // Direct assignment bypasses the setters, so markDirty is not called and null arguments
        // replace the "" defaults.
        this.taskId = taskId;
        this.genericHumanRole = genericHumanRole;
        this.type = type;
        this.name = name;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntityKey#getKeyedEntityQName()
     */
    public QName getKeyedEntityQName()
    {
        return TaskInstanceOrgEntity.ENTITY_QNAME;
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
        // The limits 50, 100, 25 and 50 mirror the MAX_ constants in TaskInstanceOrgEntity; change
        // them together.
        this.taskId = taskId ;
        // Each setter marks the key dirty after changing a component.
        markDirty();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceOrgEntityKey#getTaskId()
     */
    @Override
    public String getTaskId()
    {
        return taskId;
    }

    /**
     * Set the genericHumanRole key property of the Data
     * @param genericHumanRole
     *        The generic human role specified in the BPEL Task Instance process, e.g. "initiators".
     * @throws PropertyValidationException
     *         If 'genericHumanRole' is not valid
     */
    @Key
    @ValidateString(minLength = 0, maxLength = 100)
    public void setGenericHumanRole( String genericHumanRole ) throws PropertyValidationException
    {
        this.genericHumanRole = genericHumanRole ;
        markDirty();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceOrgEntityKey#getGenericHumanRole()
    */
    @Override
    public String getGenericHumanRole()
    {
        return genericHumanRole;
    }

    /**
     * Set the type key property of the Data
     * @param type
     *        A 'type' string
     * @throws PropertyValidationException
     *         If 'type' is not valid
     */
    @Key
    @ValidateString(minLength = 0, maxLength = 25)
    public void setType( String type ) throws PropertyValidationException
    {
        this.type = type ;
        markDirty();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceOrgEntityKey#getType()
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
    @ValidateString(minLength = 0, maxLength = 50)
    public void setName(String name) throws PropertyValidationException
    {
        this.name = name ;
        markDirty();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.task.ITaskInstanceOrgEntityKey#getName()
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
                { "genericHumanRole", genericHumanRole },
                { "type", type },
                { "name", name }
        };
        // The order taskId, genericHumanRole, type, name matches the constructor and the DB
        // server's data columns.
        return components;

    }

    @Override
    protected String getPrimaryId()
    {
        // Only taskId serves as the primary id, although four components make up the key.
        return this.getTaskId();
    }

    @Override
    protected void setPrimaryId(String primaryId) throws PropertyValidationException
    {
        // Routed through setTaskId so that setting the primary id also marks the key dirty.
        this.setTaskId(primaryId);
    }

    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

}
