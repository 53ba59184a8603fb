/*
 * Identifies one task deadline by a single string id, which also serves as the base key's primary
 * id and its only component. getKeyedEntityQName names the deadline entity the key points to,
 * while getEntityQName names the key type itself.
 */
package com.lorvemex.task.deadline;

import com.lorvemex.core.entities.BaseEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * JAXB binds this type through its fields, in the core namespace, with root element
 * taskDeadlineKey.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskDeadlineKey", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = TaskDeadlineKey.ENTITY_NAME, namespace = "http://www.lorvemex.com/core")
public class TaskDeadlineKey extends BaseEntityKey implements ITaskDeadlineKey
{
    public TaskDeadlineKey()
    {
    }

    /**
     * Assigns the field directly, so unlike setDeadlineID it does not call markDirty.
     */
    public TaskDeadlineKey(String deadlineID)
    {
        this.deadlineID = deadlineID;
    }

    public QName getKeyedEntityQName()
    {
        return TaskDeadline.ENTITY_QNAME;
    }

    /**
     * Marks the key dirty after each assignment, even when the value is unchanged.
     */
    @Override
    @Required
    @Key
    @ValidateString(maxLength = 50, minLength = 0)
    public void setDeadlineID(String deadlineID) throws PropertyValidationException
    {
        this.deadlineID = deadlineID;
        markDirty();
    }

	private static final long serialVersionUID = 1L;

	@Override
	public String getDeadlineID()
    {
        return deadlineID;
    }

    /**
     * Returns one name/value pair per key part; here the only part is deadlineID.
     */
    public String[][] getComponents()
    {
    	String[][] components =
    	{
    		{ "deadlineID", this.deadlineID },
        };

        return components;
    }

    protected String getPrimaryId()
    {
        return this.getDeadlineID();
    }

    /**
     * Routes the base key's primary id through setDeadlineID, so it is marked dirty the same way.
     */
    protected void setPrimaryId(String primaryId) throws PropertyValidationException
    {
        this.setDeadlineID(primaryId);
    }

    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

    public static final String ENTITY_NAME = "taskDeadlineKey";

    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.DeadlineKey";

    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    /**
     * Starts non-null, so getDeadlineID on a key built with the no-argument constructor never
     * returns null.
     */
    @XmlTransient
    private String deadlineID = "";
}
