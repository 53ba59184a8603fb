/*
 * Maps one named parameter of a task to and from XML, keyed by task id and name, with its value
 * held in one of five typed fields. setValue stores a value in the field that matches its runtime
 * type, and getValue reads the fields back in a fixed order. The getters turn null into empty or
 * zero defaults, but getKey reads the raw fields. setKeyProperties copies a key's two parts back
 * onto the entity.
 */
package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Field access makes JAXB read and write the fields directly without calling the setters, so unset
 * fields stay null in XML; propOrder fixes the element order, and id is left out by its
 * XmlTransient.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceParameter", namespace = "http://www.lorvemex.com/core",
      propOrder = { "taskId",
                    "name",
                    "stringValue",
                    "booleanValue",
                    "dateValue",
                    "floatValue",
                    "integerValue"
                  })
@XmlRootElement(name = "taskInstanceParameter", namespace = "http://www.lorvemex.com/core")
public class TaskInstanceParameter implements ITaskInstanceParameter
{
  private static final Logger logger = Logger.getLogger(TaskInstanceParameter.class);
  private static final long serialVersionUID = 1L;

  public static final String ENTITY_NAME             = "taskInstanceParameter";
  public static final QName ENTITY_QNAME             = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
  public static final String ENTITY_DATA_TYPE_NAME   = "lorvemex.task.TaskInstanceParameter";
  public static final IApplicationProcessDataType ENTITY_DATA_TYPE =
      new ApplicationProcessDataType(ENTITY_DATA_TYPE_NAME, ITaskInstanceParameter.class.getName());


  // These limits are shared with TaskInstanceParameterKey, so the entity and its key check task id
  // and name against the same lengths.
  public static final int MAX_TASK_ID_LENGTH = 50;
  public static final int MAX_NAME_LENGTH = 50;
  public static final int MAX_STRING_VALUE_LENGTH = 200;

  private String    taskId = null;
  private String    name = null;
  private String    stringValue = null;
  private Integer   integerValue = null;
  private Float     floatValue = null;
  private Date      dateValue = null;
  private Boolean   booleanValue = null;

  // Kept out of XML and not part of the key; it is set only through setId.
  @XmlTransient
  private String    id = null;

  @Override
  @Key
  @ValidateString(maxLength = MAX_TASK_ID_LENGTH)
  public void setTaskId(String taskId) throws PropertyValidationException
  {
    this.taskId = taskId;
  }

  public String getTaskId()
  {
    return (null == this.taskId) ? "" : this.taskId;
  }

  @Override
  @Required
  @Key
  @ValidateString(maxLength = MAX_NAME_LENGTH)
  public void setName(String name) throws PropertyValidationException
  {
    this.name = name;
  }

  @Override
  public String getName()
  {
    return (null == this.name) ? "" : this.name;
  }

  // Stores the value in the field that matches its runtime type and clears the other four. A null
  // clears all five fields. Any other type, such as Long or Double, is rejected and changes nothing.
  @Override
  public void setValue(Object value) throws PropertyValidationException
  {
    if (null == value)
    {
      this.stringValue = null;
      this.integerValue = null;
      this.floatValue = null;
      this.dateValue = null;
      this.booleanValue = null;
    }
    else if (value instanceof String)
    {
      // Reuses the null branch to clear all five fields before storing; the recursion stops after
      // one level because null never reaches this branch.
      this.setValue(null);
      this.stringValue = (String)value;
    }
    else if (value instanceof Integer)
    {
      this.setValue(null);
      this.integerValue = (Integer)value;
    }
    else if (value instanceof Float)
    {
      this.setValue(null);
      this.floatValue = (Float)value;
    }
    else if (value instanceof Date)
    {
      this.setValue(null);
      this.dateValue = (Date)value;
    }
    else if (value instanceof Boolean)
    {
      this.setValue(null);
      this.booleanValue = (Boolean)value;
    }
    else
    {
      throw new PropertyValidationException("Value",
                                            value,
                                            "InvalidDataType",
                                            "Invalid Data Type for Task Parameter");
    }
  }

  @Override
  public Object getValue()
  {
    // The order decides the result when the typed setters have left more than one field set; for
    // example, stringValue "a" and integerValue 5 give "a".
    if (null != this.stringValue)
    {
      return this.getStringValue();
    }
    else if (null != this.integerValue)
    {
      return this.getIntegerValue();
    }
    else if (null != this.floatValue)
    {
      return this.getFloatValue();
    }
    else if (null != this.dateValue)
    {
      return this.getDateValue();
    }
    else if (null != this.booleanValue)
    {
      return this.getBooleanValue();
    }
    // An unset value and a stored empty string both come back as "", so callers cannot tell them
    // apart here.
    return "";
  }

  // Unlike setValue, the typed setters leave the other four value fields untouched.
  @ValidateString(maxLength = MAX_STRING_VALUE_LENGTH)
  public void setStringValue(String value) throws PropertyValidationException
  {
    this.stringValue = value;
  }
  public String getStringValue()
  {
    return (null == this.stringValue) ? "" : this.stringValue;
  }

  public void setIntegerValue(int value) throws PropertyValidationException
  {
    this.integerValue = value;
  }
  public int getIntegerValue()
  {
    // Unset reads as 0, the same as a stored zero.
    return (null == this.integerValue) ? 0 : this.integerValue;
  }

  public void setFloatValue(float value) throws PropertyValidationException
  {
    this.floatValue = value;
  }
  public float getFloatValue()
  {
    return (null == this.floatValue) ? 0.0f : this.floatValue;
  }

  public void setDateValue(Date value) throws PropertyValidationException
  {
    this.dateValue = value;
  }
  public Date getDateValue()
  {
    // The only value getter that can return null, since it has no default.
    return this.dateValue;
  }

 public void setBooleanValue(boolean value) throws PropertyValidationException
 {
   this.booleanValue = value;
 }
 public boolean getBooleanValue()
 {
   // Unset reads as false, the same as a stored false.
   return (null == this.booleanValue) ? false : this.booleanValue.booleanValue();
 }


  @Override
  public ITaskInstanceParameterKey getKey()
  {
    // Uses the raw fields, so an unset taskId or name goes into the key as null rather than as the
    // getters' "".
    return new TaskInstanceParameterKey(this.taskId, this.name);
  }

  @Override
  public void setKeyProperties(ITaskInstanceParameterKey key)
  {
    this.taskId = key.getTaskId();
    this.name = key.getName();
  }

  public String getId()
  {
    return this.id;
  }
  public void setId(String id)
  {
    this.id = id;
  }

  public IApplicationProcessDataType getEntityDataType()
  {
    return ENTITY_DATA_TYPE;
  }

  public QName getEntityQName()
  {
    return ENTITY_QNAME;
  }

}
