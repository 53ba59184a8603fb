/*
 * Identifies one task instance attachment by a single string id, held as the base key's generic
 * id, and binds to XML in the core namespace. The constructor, the primary id accessors and the
 * key component all read or write that same id, so a key built as new
 * TaskInstanceAttachmentKey("a1") and one whose primary id is later set to "a1" describe the same
 * attachment.
 */
package com.lorvemex.task;

import com.lorvemex.core.entities.BaseEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Entity Key for Task Instance Attachment instances.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceAttachmentKey", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "taskInstanceAttachmentKey", namespace = "http://www.lorvemex.com/core")
public class TaskInstanceAttachmentKey extends BaseEntityKey implements ITaskInstanceAttachmentKey
{

    /** Serial version.  */
    private static final long serialVersionUID = 1L;
    /** Entity name.  */
    public static final String ENTITY_NAME = "taskInstanceAttachmentKey";
    /** Entity QName.  */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
    /** Task Attachment ID Key Property.  */
    public static final String TASK_ATTACHMENT_ID = "TASK_ATTACHMENT_ID";

    /**
     * Constructor.
     */
    public TaskInstanceAttachmentKey()
    {
    }

    /**
     * Constructor.
     * @param attachmentId
     *            attachment id
     */
    public TaskInstanceAttachmentKey(String attachmentId)
    {
        // The attachment id is the base key's generic id.
        setId(attachmentId);
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntityKey#getKeyedEntityQName()
     */
    public QName getKeyedEntityQName()
    {
        // Returns the QName of the attachment entity this key points at, not the key's own
        // ENTITY_QNAME, which getEntityQName returns.
        return TaskInstanceAttachment.ENTITY_QNAME;
    }

    @Override
    protected String getPrimaryId()
    {
        return this.getId();
    }

    @Override
    protected void setPrimaryId(String primaryId) throws PropertyValidationException
    {
        this.setId(primaryId);
    }

    @Override
    public String[][] getComponents()
    {
        // There is just one component, so a key built with "a1" yields {{"TASK_ATTACHMENT_ID",
        // "a1"}}.
        String[][] components = { {TASK_ATTACHMENT_ID, getId()} };
        return components;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getEntityQName()
     */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

}
