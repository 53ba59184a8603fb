/*
 * Composite key for one task parameter, made of a task id and a name, which are written as XML
 * attributes. Each setter marks the key dirty through the base class after storing, but the
 * two-argument constructor sets the fields without marking. getComponents returns the parts as
 * name and value pairs, and getKeyedEntityQName points back to the parameter entity.
 */
package com.lorvemex.task;

import com.lorvemex.core.entities.BaseEntityComplexKey;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceParameterKey", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "taskInstanceParameterKey", namespace = "http://www.lorvemex.com/core")
public class TaskInstanceParameterKey extends BaseEntityComplexKey
       implements ITaskInstanceParameterKey
{
  private static final long serialVersionUID = 1L;

  public static final String ENTITY_NAME = "taskInstanceParameterKey";
  public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
  public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.TaskInstanceParameterKey";

  @XmlAttribute
  private String     taskId = null;
  @XmlAttribute
  private String     name = null;

  public TaskInstanceParameterKey()
  {

  }

  public TaskInstanceParameterKey(String taskId,
                                  String name)
  {
    this.taskId = taskId;
    this.name = name;
  }

  public QName getKeyedEntityQName()
  {
    return TaskInstanceParameter.ENTITY_QNAME;
  }

  /**
   * Limits come from TaskInstanceParameter; minLength 0 admits an empty string.
   */
  @Required
  @Key
  @ValidateString(maxLength=TaskInstanceParameter.MAX_TASK_ID_LENGTH,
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

  @Required
  @Key
  @ValidateString(maxLength = TaskInstanceParameter.MAX_NAME_LENGTH,
                  minLength = 0)
  public void setName(String name) throws PropertyValidationException
  {
    this.name = name;
    this.markDirty();
  }

  @Override
  public String getName()
  {
    return this.name;
  }

  public String [][] getComponents()
  {
    // The pairs are always in the order taskId then name, and a value is null when that part was
    // never set.
    String[][] components = {
      {"taskId", this.taskId},
      {"name", this.name},
    };
    return components;
  }

  public QName getEntityQName()
  {
    return ENTITY_QNAME;
  }

}
