/*
 * Single-part key for a notification status that holds only the task id. Changes made through the
 * setter mark the key dirty, and both getComponents and the primary id hooks expose that task id.
 */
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

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlType(name = "NotificationStatusKey", namespace = PackageInfo.NSURI_TASK)
@XmlRootElement(name = "notificationStatusKey", namespace = PackageInfo.NSURI_TASK)
public class NotificationStatusKey extends BaseEntityKey implements INotificationStatusKey
{
    private static final long serialVersionUID = 1L;

    public static final String ENTITY_NAME = "notificationStatusKey";
    public static final QName ENTITY_QNAME = new QName(PackageInfo.NSURI_TASK, ENTITY_NAME, PackageInfo.PREFIX_TASK);
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.Task.NotificationStatusKey";

    /**
     * Defaults to "" rather than null; transient, so field binding leaves it out of XML.
     */
    @XmlTransient
    private String taskId = "";

    public NotificationStatusKey()
    {
    }

    /**
     * Stores the value as given, null included, without validation or marking dirty.
     */
    public NotificationStatusKey(String taskId)
    {
        this.taskId = taskId;
    }

    /**
     * Returns the status entity's QName, not this key's own ENTITY_QNAME.
     */
    public QName getKeyedEntityQName()
    {
        return NotificationStatus.ENTITY_QNAME;
    }

    @Key
    @ValidateString(maxLength = NotificationStatus.MAX_TASK_ID_LENGTH, minLength = 0)
    public void setTaskId(final String taskId) throws PropertyValidationException
    {
        this.taskId = taskId;
        markDirty();
    }

    public String getTaskId()
    {
        return this.taskId;
    }

    /**
     * Builds a one-row array fresh on each call; for example, key T1 gives {{"taskId","T1"}}.
     */
    public String[][] getComponents()
    {
        String[][] components = new String[][]
        { 
            {"taskId", this.taskId} 
        };

        return components;
    }

    protected String getPrimaryId()
    {
        return getTaskId();
    }

    /**
     * Delegates to setTaskId so its annotations and markDirty apply.
     */
    protected void setPrimaryId(String id) throws PropertyValidationException
    {
        setTaskId(id);
    }

    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
