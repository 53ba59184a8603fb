/*
 * Identifies one evaluator configuration record by its people-group QName alone. The name is set
 * either through the constructor or through the setter. getComponents exposes it as a single
 * name/value pair. getPrimaryId and setPrimaryId convert it to and from its string form, so that
 * form has to survive a round trip through QName.valueOf.
 */
package com.lorvemex.task.people;

import com.lorvemex.core.entities.BaseEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.validators.Key;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Entity key class for instances of the {@link #PeopleGroupEvaluatorConfig} entity class.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "PeopleGroupEvaluatorConfigKey", namespace = "http://www.lorvemex.com/core" )
@XmlRootElement( name = "peopleGroupEvaluatorConfigKey", namespace = "http://www.lorvemex.com/core" )
public class PeopleGroupEvaluatorConfigKey extends BaseEntityKey implements IPeopleGroupEvaluatorConfigKey
{

    private static final long   serialVersionUID  = 1L;
    
    public static final String  ENTITY_NAME       = "peopleGroupEvaluatorConfigKey";

    public static final QName   ENTITY_QNAME      = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
    
    @XmlTransient
    private QName    peopleGroupName = null;

    public PeopleGroupEvaluatorConfigKey()
    {
    }

    
    /**
     * 
     * @param configId    The QName for the People Group identity that uniquely identifies
     *                    this configuration entry.
     */
    public PeopleGroupEvaluatorConfigKey(QName configId)
    {
        // Unlike setPeopleGroupName, the constructor stores the name without calling markDirty.
        this.peopleGroupName = configId;
    }

    @SuppressWarnings("javadoc")
    public QName getKeyedEntityQName()
    {
        return PeopleGroupEvaluatorConfig.ENTITY_QNAME;
    }

    @SuppressWarnings("javadoc")
    @Key
    public void setPeopleGroupName(QName configId) throws PropertyValidationException
    {
        this.peopleGroupName = configId;
        markDirty();
    }

    @SuppressWarnings("javadoc")
    public QName getPeopleGroupName()
    {
        return peopleGroupName;
    }

    public String[][] getComponents()
    {
        // A null name is reported as an empty string rather than null, so the single pair never
        // holds a null value.
        String[][] components = {
                {PROPERTY_PEOPLE_GROUP_NAME, peopleGroupName != null ? peopleGroupName.toString() : ""},
        };
        return components;
    }

    @Override
    protected String getPrimaryId()
    {
        return getPeopleGroupName().toString();
    }

    @Override
    protected void setPrimaryId(String primaryId) throws PropertyValidationException
    {
        // QName.valueOf parses the braced form back into a namespace and a local part. Going
        // through the setter also marks the key dirty.
        setPeopleGroupName(QName.valueOf(primaryId));
    }

    public QName getEntityQName()
    {
        return ENTITY_QNAME;
    }


}
