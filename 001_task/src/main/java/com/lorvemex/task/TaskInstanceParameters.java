/*
 * Maps the full parameter list of one task to and from XML, keyed by task id alone. The task id is
 * written once for the whole collection: beforeMarshal clears it on each parameter, afterMarshal
 * puts it back, and afterUnmarshal copies it onto each parameter after reading. getParameter(name)
 * finds a parameter by name, and getKey and setKeyProperties move the task id to and from a
 * TaskInstanceParametersKey.
 */
package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceParameters", namespace = "http://www.lorvemex.com/core",
         propOrder = { "taskId",
                       "parameter" })
@XmlRootElement(name="taskInstanceParameters", namespace = "http://www.lorvemex.com/core")
public class TaskInstanceParameters implements ITaskInstanceParameters
{
  private static final Logger logger = Logger.getLogger(TaskInstanceParameters.class);
  private static final long serialVersionUID = 1L;

  public static final String ENTITY_NAME             = "taskInstanceParameters";
  public static final QName ENTITY_QNAME             = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
  public static final String ENTITY_DATA_TYPE_NAME   = "lorvemex.TaskInstanceParameters";
  public static final IApplicationProcessDataType ENTITY_DATA_TYPE =
      new ApplicationProcessDataType(ENTITY_DATA_TYPE_NAME, ITaskInstanceParameters.class.getName());


  public static final int MAX_TASK_ID_LENGTH = 50;

  private String    taskId = null;
  // The type attribute tells JAXB to create TaskInstanceParameter objects for this interface-typed
  // list.
  @XmlElement(type=TaskInstanceParameter.class)
  private List<ITaskInstanceParameter> parameter = new ArrayList<ITaskInstanceParameter>();
  @XmlTransient
  private String   id = null;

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

  @Required
  public void setParameter(List<ITaskInstanceParameter> parameters) throws PropertyValidationException
  {
    // Keeps the caller's list itself, so later changes to it show here; a null is replaced by an
    // empty list on the next getParameter call.
    this.parameter = parameters;
  }

  @Override
  public List<ITaskInstanceParameter> getParameter()
  {
    // Lazily replaces a null list, so callers and the callbacks below can iterate without a null
    // check.
    if (null == this.parameter)
    {
      this.parameter = new ArrayList<ITaskInstanceParameter>();
    }
    return this.parameter;
  }

  @Override
  public ITaskInstanceParameter getParameter(String name)
  {
    // A null or empty name returns null without scanning the list.
    if (StringUtils.isEmpty(name))
    {
      return null;
    }
    for (ITaskInstanceParameter param : this.getParameter())
    {
      // When two parameters share a name, the first in list order is returned.
      if (name.equals(param.getName()))
      {
        return param;
      }
    }
    return null;
  }

  @Override
  public ITaskInstanceParametersKey getKey()
  {
    // Uses the raw field, so an unset task id goes into the key as null rather than "".
    return new TaskInstanceParametersKey(this.taskId);
  }

  @Override
  public void setKeyProperties(ITaskInstanceParametersKey key)
  {
    this.taskId = key.getTaskId();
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

  /* JAXB callback: the task id is only written once, so copy it onto each parameter after reading. */
  private void afterUnmarshal(Unmarshaller u, Object parent)
  {
    for (ITaskInstanceParameter param : this.getParameter())
    {
      try
      {
        param.setTaskId(this.taskId);
      }
      catch (PropertyValidationException e)
      {
        // A failure is logged and the loop moves on, so one parameter's error does not stop the
        // rest.
        logger.log(1000, "Error setting task Id on parameters", e);
      }
    }
  }
  /* JAXB callback: clear the task id on each parameter before writing. */
  private void beforeMarshal(Marshaller source)
  {
    for (ITaskInstanceParameter param : this.getParameter())
    {
      try
      {
        // The task id is put back on each parameter after writing, in afterMarshal.
        param.setTaskId(null);
      }
      catch (PropertyValidationException e)
      {
        logger.log(1000, "Error setting task Id on parameters", e);
      }
    }
  }
  /* JAXB callback: copy the task id back onto each parameter after writing. */
  private void afterMarshal(Marshaller source)
  {
    for (ITaskInstanceParameter param : this.getParameter())
    {
      try
      {
        // A parameter that held a different task id before writing ends up with the collection's
        // id, because beforeMarshal cleared it first.
        param.setTaskId(this.taskId);
      }
      catch (PropertyValidationException e)
      {
        logger.log(1000, "Error setting task Id on parameters", e);
      }
    }
  }
}
