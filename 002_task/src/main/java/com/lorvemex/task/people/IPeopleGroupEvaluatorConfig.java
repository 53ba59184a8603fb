package com.lorvemex.task.people;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.servers.IEndpointConfiguration;

import java.util.Date;

import javax.xml.namespace.QName;

/**
 * Entity interface class for the {@link #PeopleGroupEvaluatorConfig} class which stores 
 * mapping information against a logical people group evaluator name. 
 *
 */
public interface IPeopleGroupEvaluatorConfig extends IKeyedEntity<IPeopleGroupEvaluatorConfigKey>
{

    /**
     * Property name of the people group QName, which is also the entity key; the key interface
     * uses the same value.
     */
    public static final String PROPERTY_PEOPLE_GROUP_NAME   = "peopleGroupName";
    
    /**
     * This QName is the key, so changing it makes the entity refer to a different stored record.
     */
    public abstract void setPeopleGroupName(QName configId) throws PropertyValidationException;

    public abstract QName getPeopleGroupName();

    public abstract void setName(String name);

    public abstract void setDescription(String description) throws PropertyValidationException;

    public abstract String getDescription();
    
    /**
     * The process id and connection point id act as a pair: the factory resolves through them only
     * when both are non-empty.
     */
    public abstract String getConnectedProcessId();
    
    public abstract void setConnectedProcessId(String processId);
    
    public abstract String getConnectionPointId();
    
    public abstract void setConnectionPointId(String processId);

    /**
     * @deprecated no longer used - configuration is obtained via PRODUCER reference in connected process  
     */
    public abstract void setEndpointConfig(IEndpointConfiguration endpointConfig) throws PropertyValidationException;

    public abstract String getName();

    /**
     * @deprecated no longer used - configuration is obtained via PRODUCER reference in connected process  
     */
    public abstract IEndpointConfiguration getEndpointConfig();

    public abstract void setLastUpdated(Date lastUpdated) throws PropertyValidationException;

    public abstract Date getLastUpdated();

}
