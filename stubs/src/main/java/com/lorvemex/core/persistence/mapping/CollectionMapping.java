/*
 * Replacement of the platform's collection mapping, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element <code>collection</code> (attributes name, table) holding <code>property</code> elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CollectionMapping")
public class CollectionMapping implements ICollectionMapping
{
    /** The collection name. */
    @XmlAttribute(name = "name")
    private String name;

    /** The table name. */
    @XmlAttribute(name = "table")
    private String tableName;

    /** The columns. */
    @XmlElement(name = "property")
    private List<PropertyMapping> properties = new ArrayList<PropertyMapping>();

    /**
     * @return the collection name
     */
    public String getName()
    {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    public String getTableName()
    {
        return tableName;
    }

    /**
     * {@inheritDoc}
     */
    public List<IPropertyMapping> getPropertyMappings()
    {
        return new ArrayList<IPropertyMapping>(properties);
    }

    /**
     * {@inheritDoc}
     */
    public IPropertyMapping getPropertyMapping(String propertyName)
    {
        for (PropertyMapping mapping : properties)
        {
            if (mapping.getPropertyName().equals(propertyName))
            {
                return mapping;
            }
        }
        return null;
    }
}
