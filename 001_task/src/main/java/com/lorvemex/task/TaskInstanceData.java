package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.jaxb.JAXBFriendlyObjectAdapter;
import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.ValidateString;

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
 * WS enabled Task Instance Data Entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInstanceData", namespace = "http://www.lorvemex.com/core", propOrder = {
        "taskId", "type", "name", "data" })
@XmlRootElement(name = TaskInstanceData.ENTITY_NAME, namespace = "http://www.lorvemex.com/core")
public class TaskInstanceData implements ITaskInstanceData
{

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Entity Name.  */
    public static final String ENTITY_NAME = "taskInstanceData";
    /** Entity QName.  */
    public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core",
            ENTITY_NAME, "core");
    /** Entity Data Type Name.  */
    public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.ws.type.Impl";
    /** Entity Data Type. */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(
            ENTITY_DATA_TYPE_NAME, ITaskInstanceData.class.getName());

    /** Maximum string length for the taskId string.  */
    public static final int MAX_TASK_ID_LENGTH = 50;
    /** Maximum string length for the type string.  */
    public static final int MAX_TYPE_LENGTH = 20;
    /** Maximum string length for the name string.  */
    public static final int MAX_NAME_LENGTH = 100;

    /** The ID of a Task Instance*/
    private String taskId = null;
    /** The type of a data entry*/
    private String type = null;
    /** The name of a data entry*/
    private String name = null;
    /** The data of a data entry*/
    @XmlJavaTypeAdapter(JAXBFriendlyObjectAdapter.class)
    private Object data;

    /** Generic id.   */
    @XmlTransient
    private String id = null;

    /** Indicates if an OMElement was converted to a String during the writeObject method and needs to be
     *  converted back to an OMElement on readObject otherwise this information will be lost when being sent
     *  over the wire as OMElements are not serializable.  */
    @XmlTransient
    private boolean handledOMElement = false;

    /**
     * Default constructor
     */
    public TaskInstanceData()
    {
    }

    /**
     * Set the ID of the Task Instance
     * @param taskId
     *          a String containing the ID of a Task Instance which it belongs to
     * @throws PropertyValidationException
     *          when the task id is not valid
     */
    @Override
    @Key
    @ValidateString(maxLength = MAX_TASK_ID_LENGTH)
    public void setTaskId(String taskId) throws PropertyValidationException
    {
        // Stored as given, null included; only the getter maps null to an empty string.
        this.taskId = taskId;
    }


    /**
     * Get the ID of the Task Instance
     * @return
     *          a String containing the ID of this Task which the data belongs to
     */
    public String getTaskId()
    {
        // Null reads as "", so callers of the getter never see null, but getKey reads the field
        // directly.
        return this.taskId == null ? "" : this.taskId;
    }

    /**
     * Set the type of a Data Entry
     * @param type
     *          a String containing the Type of this data
     * @throws PropertyValidationException
     *          when type is not valid
     */
    @Override
    @Key
    @ValidateString(maxLength = MAX_TYPE_LENGTH)
    public void setType(String type) throws PropertyValidationException
    {
        this.type = type;
    }

    /**
     * Get the Type of a Data Entry
     * @return
     *          a String containing the Type of this Data
     */
    public String getType()
    {
        return this.type == null ? "" : this.type;
    }

    /**
     * Set the name of a Data Entry
     * @param name
     *          a String containing the name of this data
     * @throws PropertyValidationException
     *          when name is not valid
     */
    @Override
    @Key
    @ValidateString(maxLength = MAX_NAME_LENGTH)
    public void setName(String name) throws PropertyValidationException
    {
        this.name = name;
    }

    /**
     * Get the name of a Data Entry
     * @return
     *          a String containing the name of this Data
     */
    @Override
    public String getName()
    {
        return this.name == null ? "" : this.name;
    }

    /**
     * Set the data content of a Data Entry
     * @param data
     *          the data content of this data entry
     */
    @Override
    public void setData(Object data) throws PropertyValidationException
    {
        this.data = data;
    }

    /**
     * Get the data content of a Data Entry
     * @return
     *          the data content of this data entry
     */
    @Override
    public Object getData()
    {
        return this.data;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getBaseEntityName()
     */
    public String getBaseEntityName()
    {
        return ENTITY_NAME;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getEntityDataType()
     */
    public IApplicationProcessDataType getEntityDataType()
    {
        return ENTITY_DATA_TYPE;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getEntityQName()
     */
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getKey()
     */
    @Override
    public ITaskInstanceDataKey getKey()
    {
        // Built from the raw fields, not the getters, so an unset property reaches the key as null
        // rather than "".
        return new TaskInstanceDataKey(this.taskId, this.type, this.name);
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#setKeyProperties(com.lorvemex.core.entities.IEntityKey)
     */
    @Override
    public void setKeyProperties( ITaskInstanceDataKey key )
    {
        // Copies the key's values as returned; this entity's getters still turn a null from the
        // key into "".
        taskId = key.getTaskId();
        type = key.getType();
        name = key.getName();
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#getId()
     */
    public String getId()
    {
        return id;
    }

    /* (non-Javadoc)
     * @see com.lorvemex.core.entities.IEntity#setId(String id)
     */
    @Override
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Handle any instances of OMElement by converting them to a String
     *
     * @param oos
     * @see java.io.Serializable
     */
    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        // Only an OMElement that is not already Serializable is turned into text. Any other
        // Serializable value, and null, go through default serialization unchanged. For example,
        // an OMElement becomes its XML string and handledOMElement becomes true.
        Object originalData = data;
        boolean originalHandled = handledOMElement;
        if (!(data instanceof Serializable) && data instanceof OMElement)
        {
            StringWriter sw = new StringWriter();
            try
            {
                ((OMElement)data).serialize(sw);
                // This replaces data on the object being written only while it is written; the
                // sender's element and flag are put back once the write is done.
                data = sw.toString();
                // The flag is a plain non-transient field, so defaultWriteObject carries it to the
                // reader; XmlTransient only hides it from JAXB.
                handledOMElement = true;
            }
            catch (XMLStreamException xse)
            {
                // do nothing
            }
        }
        else if (data != null && !(data instanceof Serializable))
        {
            // Any other non-serializable payload fails here, naming its class, rather than deeper
            // in the stream.
            throw new NotSerializableException(data.getClass().getName());
        }

        // Must run after the conversion above so that the string and the flag are written, not the
        // element.
        try
        {
            oos.defaultWriteObject();
        }
        finally
        {
            data = originalData;
            handledOMElement = originalHandled;
        }
    }

    /**
     * Convert any Strings that were previously OMElements back to OMElements if readObject
     *
     * @param ois
     * @throws IOException
     * @throws ClassNotFoundException
     * @see java.io.Serializable
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        // The fields, including handledOMElement, must be restored before the check below can read
        // them.
        ois.defaultReadObject();
        // A String arriving without the flag was already a String on the sender and is left as is.
        if (data instanceof String && handledOMElement)
        {
            try
            {
                OMElement ele = AxiomUtils.createOMElement((String)data);
                data = ele;
                // Cleared so the object no longer signals a pending conversion once data is an
                // element again.
                handledOMElement = false;
            }
            catch (XMLStreamException xse)
            {
                // do nothing
            }
        }
    }
}
