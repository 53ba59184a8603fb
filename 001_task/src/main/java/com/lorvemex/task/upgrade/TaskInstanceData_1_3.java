/*
 * Holds one piece of task instance data in its 1.3 shape: a key of task id, type and name plus an
 * arbitrary data payload. JAXB binds the key and payload fields directly, with the payload passed
 * through an adapter, while id and handledOMElement are kept out of the XML. Custom Java
 * serialization swaps an Axiom OMElement payload for its XML text on write and parses it back on
 * read. handledOMElement is carried in the stream to mark that swap.
 */
package com.lorvemex.task.upgrade;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.jaxb.JAXBFriendlyObjectAdapter;
import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.ValidateString;
import com.lorvemex.task.ITaskInstanceData;
import com.lorvemex.task.ITaskInstanceDataKey;
import com.lorvemex.task.TaskInstanceDataKey;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringWriter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;

/**
 * Task instance data entity as of version 1.3.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceData", namespace = "http://www.lorvemex.com/core", propOrder =
{
  "taskId", "type", "name", "data"
})
@XmlRootElement(name = "taskInstanceData", namespace = "http://www.lorvemex.com/core")
@Deprecated
public class TaskInstanceData_1_3 implements ITaskInstanceData
{
  private static final long serialVersionUID = 1L;
  public static final String ENTITY_NAME = "taskInstanceData";
  public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
  public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.ws.type.Impl";
  public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(ENTITY_DATA_TYPE_NAME, ITaskInstanceData.class.getName());
  // These limits feed the @ValidateString annotations; the setter bodies themselves store any
  // value without checking it.
  public static final int MAX_TASK_ID_LENGTH = 50;
  public static final int MAX_TYPE_LENGTH = 20;
  public static final int MAX_NAME_LENGTH = 100;

  private String taskId = null;

  private String type = null;

  private String name = null;

  @XmlJavaTypeAdapter(JAXBFriendlyObjectAdapter.class)
  private Object data;

  // @XmlTransient only affects XML, so id and handledOMElement are still written by Java
  // serialization because neither field is marked transient.
  @XmlTransient
  private String id = null;

  @XmlTransient
  private boolean handledOMElement = false;

  @Override
  @Key
  @ValidateString(maxLength = MAX_TASK_ID_LENGTH)
  public void setTaskId(String taskId) throws PropertyValidationException
  {
    this.taskId = taskId;
  }

  // The getters turn a null field into an empty string, but getKey reads the raw fields, so a key
  // may carry nulls.
  public String getTaskId()
  {
    return taskId == null ? "" : taskId;
  }

  @Override
  @Key
  @ValidateString(maxLength = MAX_TYPE_LENGTH)
  public void setType(String type) throws PropertyValidationException
  {
    this.type = type;
  }

  public String getType()
  {
    return type == null ? "" : type;
  }

  @Override
  @Key
  @ValidateString(maxLength = MAX_NAME_LENGTH)
  public void setName(String name) throws PropertyValidationException
  {
    this.name = name;
  }

  @Override
  public String getName()
  {
    return name == null ? "" : name;
  }

  @Override
  public void setData(Object data) throws PropertyValidationException
  {
    this.data = data;
  }

  @Override
  public Object getData()
  {
    return data;
  }

  @Override
  public ITaskInstanceDataKey getKey()
  {
    return new TaskInstanceDataKey(taskId, type, name);
  }

  @Override
  public void setKeyProperties(ITaskInstanceDataKey key)
  {
    // A null key throws NullPointerException, and the values are copied in without passing through
    // the validated setters.
    this.taskId = key.getTaskId();
    this.type = key.getType();
    this.name = key.getName();
  }

  public String getId()
  {
    // This returns null until setId is called; the id is part of neither the key nor the XML form.
    return id;
  }

  @Override
  public void setId(String id)
  {
    this.id = id;
  }

  public String getBaseEntityName()
  {
    return ENTITY_NAME;
  }

  public IApplicationProcessDataType getEntityDataType()
  {
    return ENTITY_DATA_TYPE;
  }

  public QName getEntityQName()
  {
    return ENTITY_QNAME;
  }
  
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
  {
    // The originals are saved so the finally block can restore the object after its fields are
    // temporarily replaced for writing.
    Object originalData = data;
    boolean originalHandled = handledOMElement;

    // Possible we have an OMElement and want it serializable
    if ((!(data instanceof Serializable)) && data instanceof OMElement)
    {

      // Only a payload that is an OMElement and not already Serializable is converted; for
      // example, an element <a/> is written as the string <a/> with the flag set.
      StringWriter writer = new StringWriter();
      try
      {
        ((OMElement)data).serialize(writer);

        // Replace the OMElement with a String representation
        data = writer.toString();

        // flag our data has been changed
        handledOMElement = true;
      }
      catch (XMLStreamException ex)
      {
        // This will probably break!
      }
    }
    // Ensure the data member is serializable (otherwise throw NotSerializableException)
    else if (null != data && !(data instanceof Serializable))
    {
      // A null payload never reaches this line and is written as null, but any other
      // non-serializable payload stops the write.
      throw new NotSerializableException(data.getClass().getName());
    }
    try
    {
      // This writes every non-static, non-transient field, including the possibly replaced payload
      // and the flag.
      out.defaultWriteObject();
    }
    finally
    {
      // The live object keeps its original data and flag once it has been written.
      data = originalData;
      handledOMElement = originalHandled;
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    // After the default read, the flag tells a converted element apart from a payload that was a
    // String all along; such a String is left untouched.
    in.defaultReadObject();

    // If we have an OMElement that was originally serialized
    if (data instanceof java.lang.String && handledOMElement)
    {

      try
      {

        // Overwrite String representation with an OMElement
        OMElement ele = AxiomUtils.createOMElement((String)data);
        data = ele;
        // The flag is cleared after parsing so the restored object matches the state it had before
        // it was written.
        handledOMElement = false;
      }
      catch (XMLStreamException ex)
      {
        // This will probably break!
      }

    }
  }
}
