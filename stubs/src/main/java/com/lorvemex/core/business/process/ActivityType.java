/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import com.lorvemex.core.entities.IKeyedEntity;

/**
 * An activity type of the business process module: what kind of work an activity of a process
 * does. Activity types of every kind are kept in one table; a human task activity type is a
 * {@link HumanActivityType}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityType", namespace = "http://www.lorvemex.com/core", propOrder = { "activityTypeId", "name",
        "implementationType", "taskName", "autoGenerateTaskDef", "taskDefinition" })
@XmlRootElement(name = "activityType", namespace = "http://www.lorvemex.com/core")
@XmlSeeAlso(HumanActivityType.class)
public class ActivityType implements IKeyedEntity<IActivityTypeKey>
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The entity's QName. */
    public static final QName ENTITY_QNAME = new QName( "http://www.lorvemex.com/core", "activityType", "core" );

    /** The implementation type of human task activities. */
    public static final int IMPLEMENTATION_HUMAN_TASK = 3;

    /** The activity type id. */
    private String activityTypeId;

    /** The name. */
    private String name;

    /** How the activity is implemented, e.g. {@link #IMPLEMENTATION_HUMAN_TASK}. */
    private int implementationType;

    /** The name of the task that performs the activity, if a task does. */
    private QName taskName;

    /** True when the task's definition is generated from this activity type. */
    private boolean autoGenerateTaskDef;

    /** The task definition generated from this activity type (a humanInteractions document). */
    private String taskDefinition;

    /** The generic id. */
    @XmlTransient
    private String id;

    /**
     * @return the activity type id
     */
    public String getActivityTypeId()
    {
        return activityTypeId;
    }

    /**
     * @param activityTypeId the activity type id
     */
    public void setActivityTypeId( String activityTypeId )
    {
        this.activityTypeId = activityTypeId;
    }

    /**
     * @param name the name
     */
    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * @param implementationType how the activity is implemented
     */
    public void setImplementationType( int implementationType )
    {
        this.implementationType = implementationType;
    }

    /**
     * @return the name of the task that performs the activity
     */
    public QName getTaskName()
    {
        return taskName;
    }

    /**
     * @param taskName the name of the task that performs the activity
     */
    public void setTaskName( QName taskName )
    {
        this.taskName = taskName;
    }

    /**
     * @param autoGenerateTaskDef true to generate the task's definition from this activity type
     */
    public void setAutoGenerateTaskDef( boolean autoGenerateTaskDef )
    {
        this.autoGenerateTaskDef = autoGenerateTaskDef;
    }

    /**
     * @return the generated task definition, or null
     */
    public String getTaskDefinition()
    {
        return taskDefinition;
    }

    /**
     * @param taskDefinition the generated task definition
     */
    public void setTaskDefinition( String taskDefinition )
    {
        this.taskDefinition = taskDefinition;
    }

    @Override
    public IActivityTypeKey getKey()
    {
        return new ActivityTypeKey( activityTypeId );
    }

    @Override
    public void setKeyProperties( IActivityTypeKey key )
    {
        this.activityTypeId = key.getActivityTypeId();
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public void setId( String id )
    {
        this.id = id;
    }

    @Override
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }
}
