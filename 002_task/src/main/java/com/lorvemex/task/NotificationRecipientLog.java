/*
 * Entity recording a notification status for one recipient of one task, identified by the pair of
 * task id and recipient. Field access binds taskId, recipient and status to XML in that order and
 * leaves the internal id out. getKey and setKeyProperties convert between the entity and
 * NotificationRecipientLogKey, and the entity reports fixed QName and process data type constants.
 */
package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.ValidateString;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotificationRecipientLog", namespace = PackageInfo.NSURI_TASK, propOrder = { "taskId", "recipient", "status" })
@XmlRootElement(name = "notificationRecipientLog", namespace = PackageInfo.NSURI_TASK)
public class NotificationRecipientLog implements INotificationRecipientLog
{
    private static final Logger logger = Logger.getLogger(NotificationRecipientLog.class);
    private static final long serialVersionUID = 1L;

    public static final String ENTITY_NAME = "notificationRecipientLog";
    public static final QName ENTITY_QNAME = new QName(PackageInfo.NSURI_TASK, ENTITY_NAME, PackageInfo.PREFIX_TASK);
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.Task.NotificationRecipientLog";
    // Pairs ENTITY_DATA_TYPE_NAME with the interface's class name; this is the value
    // getEntityDataType returns.
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(
            ENTITY_DATA_TYPE_NAME, INotificationRecipientLog.class.getName());

    // Length limits named by the setter validation annotations here and reused by
    // NotificationRecipientLogKey's setters.
    public static final int MAX_TASK_ID_LENGTH = 50;
    public static final int MAX_RECIPIENT_LENGTH = 50;
    public static final int MAX_STATUS_LENGTH = 25;

    private String taskId = null;
    private String recipient = null;
    private String status = null;

    // Marked transient so it stays out of XML even though field access binds the other fields.
    @XmlTransient
    private String id = null;

    public NotificationRecipientLog()
    {
    }

    // The body only assigns; the key role and the 50-character limit are declared by annotations
    // and not checked here, and null is stored as given.
    @Key
    @ValidateString(maxLength = MAX_TASK_ID_LENGTH)
    public void setTaskId(final String taskId) throws PropertyValidationException
    {
        this.taskId = taskId;
    }

    // Null is reported as the empty string, so this getter never returns null.
    public String getTaskId()
    {
        return (this.taskId == null ? "" : this.taskId);
    }

    @Key
    @ValidateString(maxLength = MAX_RECIPIENT_LENGTH)
    public void setRecipient(final String recipient) throws PropertyValidationException
    {
        this.recipient = recipient;
    }

    public String getRecipient()
    {
        return (this.recipient == null ? "" : this.recipient);
    }

    @ValidateString(maxLength = MAX_STATUS_LENGTH)
    public void setStatus(String status) throws PropertyValidationException
    {
        this.status = status;
    }

    public String getStatus()
    {
        return (this.status == null ? "" : this.status);
    }

    // Builds a new key from the raw fields, so unlike the getters it passes null through when a
    // field was never set.
    public INotificationRecipientLogKey getKey()
    {
        return new NotificationRecipientLogKey(this.taskId, this.recipient);
    }

    // Copies both key parts and leaves status unchanged; key must not be null.
    public void setKeyProperties(INotificationRecipientLogKey key)
    {
        this.taskId = key.getTaskId();
        this.recipient = key.getRecipient();
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public IApplicationProcessDataType getEntityDataType()
    {
        return ENTITY_DATA_TYPE;
    }

    public javax.xml.namespace.QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
