/*
 * Replacement of the platform's entity mapping document, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * An entity mapping document (root element <code>entityMapping</code> in the namespace
 * {@value #NAMESPACE}). Qualified names are written in the <code>{namespace}local</code> form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntityMapping", propOrder = { "entityQName", "entityClass", "keyClass", "serverClass",
        "tableName", "xmlColumn", "version", "propertiesFrom", "properties", "indexes", "aliases",
        "collections", "upgrades" })
@XmlRootElement(name = "entityMapping")
public class EntityMapping implements IEntityMapping
{
    /** The namespace of mapping documents. */
    public static final String NAMESPACE = "http://www.lorvemex.com/core/mapping";

    /** The entity QName. */
    private String entityQName;

    /** The entity class. */
    private String entityClass;

    /** The key class. */
    private String keyClass;

    /** The server class. */
    private String serverClass;

    /** The table. */
    private String tableName;

    /** The XML column, if any. */
    private String xmlColumn;

    /** The version. */
    private String version;

    /** The entity whose table and properties are shared. */
    private String propertiesFrom;

    /** The properties. */
    @XmlElement(name = "property")
    private List<PropertyMapping> properties = new ArrayList<PropertyMapping>();

    /** The indexes. */
    @XmlElement(name = "index")
    private List<IndexMapping> indexes = new ArrayList<IndexMapping>();

    /** The list aliases. */
    @XmlElement(name = "alias")
    private List<AliasMapping> aliases = new ArrayList<AliasMapping>();

    /** The collections. */
    @XmlElement(name = "collection")
    private List<CollectionMapping> collections = new ArrayList<CollectionMapping>();

    /** The upgrade steps. */
    @XmlElement(name = "upgrade")
    private List<UpgradeStepMapping> upgrades = new ArrayList<UpgradeStepMapping>();

    /**
     * {@inheritDoc}
     */
    public QName getEntityQName()
    {
        return entityQName == null ? null : QName.valueOf(entityQName.trim());
    }

    /**
     * {@inheritDoc}
     */
    public String getEntityClassName()
    {
        return entityClass;
    }

    /**
     * {@inheritDoc}
     */
    public String getKeyClassName()
    {
        return keyClass;
    }

    /**
     * {@inheritDoc}
     */
    public String getServerClassName()
    {
        return serverClass;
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
    public String getXmlColumn()
    {
        return xmlColumn;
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

    /**
     * {@inheritDoc}
     */
    public IPropertyMapping getColumnMapping(String columnName)
    {
        for (PropertyMapping mapping : properties)
        {
            if (mapping.getColumnName().equalsIgnoreCase(columnName))
            {
                return mapping;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getKeyPropertyNames()
    {
        List<String> names = new ArrayList<String>();
        for (PropertyMapping mapping : properties)
        {
            if (mapping.isKey())
            {
                names.add(mapping.getPropertyName());
            }
        }
        return names;
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, String> getListAliases()
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (AliasMapping alias : aliases)
        {
            map.put(alias.getName(), alias.getProperty());
        }
        return map;
    }

    /**
     * {@inheritDoc}
     */
    public List<IndexMapping> getIndexes()
    {
        return indexes;
    }

    /**
     * {@inheritDoc}
     */
    public ICollectionMapping getCollectionMapping(String name)
    {
        for (CollectionMapping collection : collections)
        {
            if (collection.getName().equals(name))
            {
                return collection;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public List<ICollectionMapping> getCollectionMappings()
    {
        return new ArrayList<ICollectionMapping>(collections);
    }

    /**
     * {@inheritDoc}
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * {@inheritDoc}
     */
    public List<IUpgradeStepMapping> getUpgrades()
    {
        return new ArrayList<IUpgradeStepMapping>(upgrades);
    }

    /**
     * {@inheritDoc}
     */
    public QName getPropertiesFrom()
    {
        return propertiesFrom == null ? null : QName.valueOf(propertiesFrom.trim());
    }

    /**
     * Take the table, XML column, properties, indexes and aliases of another mapping (for a
     * mapping that names <code>propertiesFrom</code>); what this document gives itself is kept.
     *
     * @param other
     *            the mapping shared
     */
    public void shareFrom(EntityMapping other)
    {
        if (tableName == null)
        {
            tableName = other.tableName;
        }
        if (xmlColumn == null)
        {
            xmlColumn = other.xmlColumn;
        }
        if (properties.isEmpty())
        {
            properties.addAll(other.properties);
        }
        for (AliasMapping alias : other.aliases)
        {
            if (!getListAliases().containsKey(alias.getName()))
            {
                aliases.add(alias);
            }
        }
    }
}
