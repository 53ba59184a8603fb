/*
 * Entity holding the notification status of one task, keyed by task id alone. Field access binds
 * taskId and status to XML in that order and excludes the internal id. getKey and setKeyProperties
 * convert to and from NotificationStatusKey.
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
@XmlType(name = "NotificationStatus", namespace = PackageInfo.NSURI_TASK, propOrder = { "taskId", "status" })
@XmlRootElement(name = "notificationStatus", namespace = PackageInfo.NSURI_TASK)
public class NotificationStatus implements INotificationStatus
{
    private static final Logger logger = Logger.getLogger(NotificationStatus.class);
    private static final long serialVersionUID = 1L;

    public static final String ENTITY_NAME = "notificationStatus";
    public static final QName ENTITY_QNAME = new QName(PackageInfo.NSURI_TASK, ENTITY_NAME, PackageInfo.PREFIX_TASK);
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.Task.NotificationStatus";
    // Pairs ENTITY_DATA_TYPE_NAME with the interface class name; this is the value
    // getEntityDataType returns.
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(
            ENTITY_DATA_TYPE_NAME, INotificationStatus.class.getName());

    // Limits named by the setter annotations; NotificationStatusKey reuses the task id limit.
    public static final int MAX_TASK_ID_LENGTH = 50;
    public static final int MAX_STATUS_LENGTH = 25;

    private String taskId = null;
    private String status = null;

    @XmlTransient
    private String id = null;

    public NotificationStatus()
    {
    }

    // The body only assigns; the key role and the 50-character limit come from annotations, so
    // null or longer values are not rejected here.
    @Key
    @ValidateString(maxLength = MAX_TASK_ID_LENGTH)
    public void setTaskId(final String taskId) throws PropertyValidationException
    {
        this.taskId = taskId;
    }

    // Maps null to the empty string so callers always get a non-null value.
    public String getTaskId()
    {
        return (this.taskId == null ? "" : this.taskId);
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

    // Wraps the raw field, so a task id that was never set yields a key holding null, not "".
    public INotificationStatusKey getKey()
    {
        return new NotificationStatusKey(this.taskId);
    }

    // Takes only the task id and leaves status unchanged; key must be non-null.
    public void setKeyProperties(INotificationStatusKey key)
    {
        this.taskId = key.getTaskId();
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
