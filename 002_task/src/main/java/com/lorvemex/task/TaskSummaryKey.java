package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.BaseEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Key holding only the task id. It is the smallest value that refers to a task.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskSummaryKey", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = TaskSummaryKey.ENTITY_NAME, namespace = "http://www.lorvemex.com/core")
public class TaskSummaryKey extends BaseEntityKey implements ITaskSummaryKey
{
  /** The serialVersionUID. */
  private static final long serialVersionUID = 1L;
  /** The entity name for this class. */
  public static final String ENTITY_NAME = "taskSummaryKey";
  /** The entity QName for this class. */
  public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
  /** The ENTITY_DATA_TYPE_NAME. */
  public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.TaskSummaryKey";
  /** The ENTITY_DATA_TYPE. */
  public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(ENTITY_DATA_TYPE_NAME, ITaskSummaryKey.class.getName());
  
  /** The id of the task. */
  @XmlTransient
  private String id = "";
 
  /**
   * Default constructor.
   */
  public TaskSummaryKey()
  {
    super();
  }

  /**
   * Constructor.
   *
   * @param id  the key value of the task id.
   */
  public TaskSummaryKey(final String id)
  {
    super();
    this.id = id;
    // A key built with an id counts as changed from its default state.
    markDirty();
  }

  /*
   * (non-Javadoc)
   * @see com.lorvemex.task.ITaskSummaryKey#getTaskId()
   */
  @Override
  public String getTaskId()
  {
    return id;
  }
  
  /*
   * (non-Javadoc)
   * @see com.lorvemex.task.ITaskSummaryKey#setTaskId(java.lang.String)
   */
  @Override
  public void setTaskId(String taskId)
  {
    this.id = taskId;
    // Every change of the id marks the key changed.
    markDirty();
  }

  /**
   * One component named "taskId". An unset id gives its default, the empty string.
   */
  public String[][] getComponents()
  {
    String[][] components = {{"taskId", id}};
    return components;
  }

  /**
   * The base key's primary id is the task id, so reading or writing either one affects the same
   * field.
   */
  protected String getPrimaryId()
  {
    return getTaskId();
  }

  protected void setPrimaryId(String pkId) throws PropertyValidationException
  {
    setTaskId(pkId);
  }

  public QName getKeyedEntityQName()
  {
    // The fully qualified name of the entity that this key identifies.
    return TaskSummary.ENTITY_QNAME;
  }

  public QName getEntityQName()
  {
    return ENTITY_QNAME;
  }
}
