/*
 * Composite key for a recipient log entry made of task id and recipient. Both setters mark the key
 * dirty after each change, getComponents exposes the two parts as name/value pairs, and the
 * primary id hooks map to the task id alone.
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
@XmlType(name = "NotificationRecipientLogKey", namespace = PackageInfo.NSURI_TASK)
@XmlRootElement(name = "notificationRecipientLogKey", namespace = PackageInfo.NSURI_TASK)
public class NotificationRecipientLogKey extends BaseEntityKey implements INotificationRecipientLogKey
{
    private static final long serialVersionUID = 1L;

    public static final String ENTITY_NAME = "notificationRecipientLogKey";
    public static final QName ENTITY_QNAME = new QName(PackageInfo.NSURI_TASK, ENTITY_NAME, PackageInfo.PREFIX_TASK);
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.Task.NotificationRecipientLogKey";

    /**
     * Starts as the empty string, so a key made with the no-argument constructor reports "" rather
     * than null; transient, so field binding keeps it out of XML.
     */
    @XmlTransient
    private String taskId = "";

    @XmlTransient
    private String recipient = "";

    public NotificationRecipientLogKey()
    {
    }

    /**
     * Stores both values as given, null included, without validation or marking dirty.
     */
    public NotificationRecipientLogKey(String taskId, String recipient)
    {
        this.taskId = taskId;
        this.recipient = recipient;
    }

    /**
     * Names the entity this key identifies, while getEntityQName names the key type itself.
     */
    public QName getKeyedEntityQName()
    {
        return NotificationRecipientLog.ENTITY_QNAME;
    }

    /**
     * minLength 0 allows an empty task id; markDirty records the change made after construction.
     */
    @Key
    @ValidateString(maxLength = NotificationRecipientLog.MAX_TASK_ID_LENGTH, minLength = 0)
    public void setTaskId(final String taskId) throws PropertyValidationException
    {
        this.taskId = taskId;
        markDirty();
    }

    public String getTaskId()
    {
        return this.taskId;
    }

    @Key
    @ValidateString(maxLength = NotificationRecipientLog.MAX_RECIPIENT_LENGTH, minLength = 0)
    public void setRecipient(final String recipient) throws PropertyValidationException
    {
        this.recipient = recipient;
        markDirty();
    }

    public String getRecipient()
    {
        return this.recipient;
    }

    /**
     * Builds a fresh array on each call, taskId first and then recipient; for example, key (T1,
     * r1) gives {{"taskId","T1"},{"recipient","r1"}}.
     */
    public String[][] getComponents()
    {
        String[][] components = new String[][]
        { 
            {"taskId", this.taskId}, 
            {"recipient", this.recipient} 
        };

        return components;
    }

    protected String getPrimaryId()
    {
        return getTaskId();
    }

    /**
     * Goes through setTaskId so the same annotations and dirty marking apply; recipient is
     * untouched.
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
