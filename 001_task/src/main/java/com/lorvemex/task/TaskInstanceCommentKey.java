/*
 * Identifies a task instance comment by a single string id, kept in the id property inherited from
 * BaseEntityKey. The primary-id hooks and the one-row component array all read or write that same
 * inherited id, so the key has exactly one component, named TASK_COMMENT_ID. It reports two
 * QNames: its own, and that of TaskInstanceComment, the entity it keys.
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
 * Entity Key for Task Instance Comment instances.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceCommentKey", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "taskInstanceCommentKey", namespace = "http://www.lorvemex.com/core")
public class TaskInstanceCommentKey extends BaseEntityKey implements ITaskInstanceCommentKey
{

    /** Serial version.  */
    private static final long serialVersionUID = 1L;
    /** Entity name.  */
    public static final String ENTITY_NAME = "taskInstanceCommentKey";
    /** Entity QName.  */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
    /** Task Comment ID Key Property.  */
    public static final String TASK_COMMENT_ID = "TASK_COMMENT_ID";

    /**
     * Constructor.
     */
    public TaskInstanceCommentKey()
    {
    }

    /**
     * Constructor.
     * @param commentId
     *            comment id
     */
    public TaskInstanceCommentKey(String commentId)
    {
        // The comment id goes through the inherited setter, which is the value getPrimaryId and
        // getComponents later read.
        setId(commentId);
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntityKey#getKeyedEntityQName()
     */
    public QName getKeyedEntityQName()
    {
        // Names the keyed entity, not this key; getEntityQName below returns the key's own QName.
        return TaskInstanceComment.ENTITY_QNAME;
    }

    @Override
    protected String getPrimaryId()
    {
        return this.getId();
    }

    @Override
    protected void setPrimaryId(String primaryId) throws PropertyValidationException
    {
        // The primary id and the inherited id are one value, so setPrimaryId and setId overwrite
        // each other.
        this.setId(primaryId);
    }

    @Override
    public String[][] getComponents()
    {
        // One {name, value} row; a key built with "c-7" gives {{"TASK_COMMENT_ID", "c-7"}}.
        String[][] components = { {TASK_COMMENT_ID, getId()} };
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
