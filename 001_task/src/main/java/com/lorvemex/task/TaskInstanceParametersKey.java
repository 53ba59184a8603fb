/*
 * Single-part key for a task's parameter collection, holding only the task id. It extends
 * BaseEntityKey and exposes the id through getPrimaryId and setPrimaryId, which delegate to the
 * task id accessors. Setting the id therefore also marks the key dirty. Being XmlTransient, the
 * task id is not written by field access.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceParametersKey", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name="taskInstanceParametersKey", namespace = "http://www.lorvemex.com/core")
public class TaskInstanceParametersKey extends BaseEntityKey
       implements ITaskInstanceParametersKey
{
  private static final long serialVersionUID = 1L;

  public final static String ENTITY_NAME = "taskInstanceParametersKey";
  public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
  public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.TaskInstanceParametersKey";

  /**
   * Length limit comes from TaskInstanceParameters, and unlike the parameter key it carries no
   * Required annotation.
   */
  @XmlTransient
  private String     taskId = null;

  public TaskInstanceParametersKey()
  {

  }

  public TaskInstanceParametersKey(String taskId)
  {
    this.taskId = taskId;
  }

  public QName getKeyedEntityQName()
  {
    return TaskInstanceParameters.ENTITY_QNAME;
  }

  @Key
  @ValidateString(maxLength=TaskInstanceParameters.MAX_TASK_ID_LENGTH,
                  minLength=0)
  public void setTaskId(String taskId) throws PropertyValidationException
  {
    this.taskId = taskId;
    this.markDirty();
  }

  @Override
  public String getTaskId()
  {
    return this.taskId;
  }

  public String [][] getComponents()
  {
    // Holds a single pair, which may have a null value when the key was made with the no-argument
    // constructor.
    String[][] components = {
      {"taskId", this.taskId},
    };
    return components;
  }

  protected String getPrimaryId()
  {
    return this.getTaskId();
  }

  protected void setPrimaryId(String id) throws PropertyValidationException
  {
    // Goes through setTaskId, so the dirty mark and the validation annotations on it apply to the
    // primary id as well.
    this.setTaskId(id);
  }

  public QName getEntityQName()
  {
    return ENTITY_QNAME;
  }
}
