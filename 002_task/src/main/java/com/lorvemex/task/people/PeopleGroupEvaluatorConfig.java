package com.lorvemex.task.people;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.ITimestampedEntity;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.servers.EndpointConfiguration;
import com.lorvemex.core.servers.IEndpointConfiguration;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.validators.Key;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Entity class for maintaining configuration information on evaluators that can be used for
 * resolving logical people groups into users and/or groups - as per the 
 * WS-HumanTask specifications definition. 
 * <p>
 * It holds a {@link #peopleGroupName} which also acts as a unique identifier in this table and
 * in addition, several columns for holding an endpoint reference able to invoke the evaluator
 * web service that it represents.  This reference may be one of the following:-
 * <ul>
 * <li>Dynamically created (i.e. resolved) by a Process Consumer using a remote connection id</li>
 * <li>Specified on an endpoint config</li> 
 * <li>Generated using default mappings as defined by {@link PeopleGroupEvaluatorFactory}</li>
 * </ul>   
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "PeopleGroupEvaluatorConfig", namespace = "http://www.lorvemex.com/core" )
@XmlRootElement( name = "peopleGroupEvaluatorConfig", namespace = "http://www.lorvemex.com/core" )
public class PeopleGroupEvaluatorConfig implements IPeopleGroupEvaluatorConfig, ITimestampedEntity
{
    @SuppressWarnings( "unused" )
    private static final Logger       logger                         = Logger.getLogger(PeopleGroupEvaluatorConfig.class);

    private static final long         serialVersionUID               = 1L;

    public static final String        ENTITY_NAME                    = "peopleGroupEvaluatorConfig";

    /**
     * Type QName of the entity. The DB server and the key return it, and the factory passes it to
     * EntityServerProxy.getServer.
     */
    public static final QName         ENTITY_QNAME                   = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");

    public static final String        ENTITY_DATA_TYPE_NAME          = "lorvemex.task.people.EvaluatorConfig";

    /**
     * Maps the data type name to the interface class, not to this implementation class.
     */
    public static final IApplicationProcessDataType    ENTITY_DATA_TYPE               = new ApplicationProcessDataType(
                                                              ENTITY_DATA_TYPE_NAME,
                                                              IPeopleGroupEvaluatorConfig.class.getName()
                                                              );

    public static final int           MAX_NAME_LENGTH                = 50;

    public static final int           MAX_DESCRIPTION_LENGTH         = 255;

    public static final int           MAX_PEOPLE_GROUP_NAME_LENGTH   = 255;

    // The name of this evaluator.
    private String                    name                           = null;

    // A description for this evaluator.
    private String                    description                    = null;

    // The unique QName (within the entire Lorvemex name-space) reference for this people group within Lorvemex. 
    private QName                     peopleGroupName                = null;

    // The Process ID used for resolving an endpoint reference to a connected process 
    private String                    connectedProcessId             = null;
    
    // The Connection Point Reference ID used for resolving an endpoint reference to a connected process 
    private String                    connectionPointId              = null;
    
    /**
     * The endpoint configuration that holds information about an endpoint reference for 
     * the target web service implementation's of the evaluator that this configuration
     * represents.
     * @deprecated no longer used - configuration is obtained via PRODUCER reference in connected process
     */
    @XmlTransient
    @Deprecated
    @SuppressWarnings( "unused" )
    private IEndpointConfiguration    endpointConfig                 = null;
    
    // The date and time for last update to this entity.
    private Date                      lastUpdated                    = null;

    /**
     * Not marshalled to XML. The entity key is peopleGroupName, not this id.
     */
    @XmlTransient    
    private String                    id                             = null;

    @SuppressWarnings("javadoc")
    @Key
    @Required
    public void setPeopleGroupName(QName peopleGroupName) throws PropertyValidationException
    {
        this.peopleGroupName = peopleGroupName;
    }

    @SuppressWarnings("javadoc")
    public QName getPeopleGroupName()
    {
        return peopleGroupName;
    }

    @SuppressWarnings("javadoc")
    public String getName()
    {
        return this.name;
    }

    @SuppressWarnings("javadoc")
    @ValidateString( maxLength = MAX_NAME_LENGTH )
    public void setName(String name)
    {
        this.name = name;
    }

    @SuppressWarnings("javadoc")
    public String getDescription()
    {
        return this.description;
    }

    @SuppressWarnings("javadoc")
    @ValidateString( maxLength = MAX_DESCRIPTION_LENGTH )
    public void setDescription(String description) throws PropertyValidationException
    {
        this.description = description;
    }

    /**
     * @deprecated no longer used - configuration is obtained via PRODUCER reference in connected process
     */
    @Deprecated
    public void setEndpointConfig(IEndpointConfiguration endpointConfig) throws PropertyValidationException
    {
        // Deprecated, but the factory still reads this value as its second choice after the
        // connected process.
        this.endpointConfig = endpointConfig;
    }

    /**
     * @deprecated no longer used - configuration is obtained via PRODUCER reference in connected process
     */
    @Deprecated
    public IEndpointConfiguration getEndpointConfig()
    {
        return this.endpointConfig;
    }
    
    
    @SuppressWarnings("javadoc")
    public String getConnectedProcessId()
    {
        return this.connectedProcessId;
    }

    @SuppressWarnings("javadoc")
    public void setConnectedProcessId(String connectedProcessId)
    {
        this.connectedProcessId = connectedProcessId;
    }

    @SuppressWarnings("javadoc")
    public String getConnectionPointId()
    {
        return this.connectionPointId;
    }

    @SuppressWarnings("javadoc")
    public void setConnectionPointId(String connectionPointId)
    {
        this.connectionPointId = connectionPointId;
    }

    /**
     * Annotated private accessor pair for JAXB. Unmarshalling still fills the deprecated field
     * from an endpointConfig element, so older documents keep their value.
     */
    @XmlElement( name = "endpointConfig", type = EndpointConfiguration.class )
    private void setDeprecatedEndpointConfig(IEndpointConfiguration endpointConfig)
    {
        this.endpointConfig = endpointConfig;
    }

    private IEndpointConfiguration getDeprecatedEndpointConfig()
    {
        // Returns null, so marshalling writes no endpointConfig element even when the field is
        // set.
        return null;
    }

    @SuppressWarnings("javadoc")
    public void setLastUpdated(Date lastUpdated) throws PropertyValidationException
    {
        this.lastUpdated = lastUpdated;
    }

    @SuppressWarnings("javadoc")
    public Date getLastUpdated()
    {
        return this.lastUpdated;
    }

    @SuppressWarnings("javadoc")
    public IPeopleGroupEvaluatorConfigKey getKey()
    {
        // Builds a new key on every call. With no group name set, the key holds null.
        return new PeopleGroupEvaluatorConfigKey(this.peopleGroupName);
    }

    @SuppressWarnings("javadoc")
    public void setKeyProperties(IPeopleGroupEvaluatorConfigKey key)
    {
        // Copies only the group name. All other properties keep their current values.
        this.peopleGroupName = key.getPeopleGroupName();
    }
    
    @SuppressWarnings("javadoc")
    public String getId()
    {
        return this.id;
    }
    
    @SuppressWarnings("javadoc")
    public void setId(String id)
    {
        this.id = id;
    }

    @SuppressWarnings("javadoc")
    public IApplicationProcessDataType getEntityDataType()
    {
        return ENTITY_DATA_TYPE;
    }

    @SuppressWarnings("javadoc")
    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }

}
