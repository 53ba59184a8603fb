/*
 * Replacement of the platform's entity mapping interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The mapping of an entity onto its table: classes, columns, keys, indexes, list aliases,
 * version and upgrade steps.
 */
public interface IEntityMapping
{
    /**
     * @return the qualified entity name
     */
    QName getEntityQName();

    /**
     * @return the entity class name
     */
    String getEntityClassName();

    /**
     * @return the key class name
     */
    String getKeyClassName();

    /**
     * @return the server class name
     */
    String getServerClassName();

    /**
     * @return the table name
     */
    String getTableName();

    /**
     * @return the column holding the entity's XML form, or null when the entity has none
     */
    String getXmlColumn();

    /**
     * @return the property mappings in document order (the surrogate <code>id</code> included)
     */
    List<IPropertyMapping> getPropertyMappings();

    /**
     * @param propertyName
     *            the property
     * @return its mapping, or null when unknown
     */
    IPropertyMapping getPropertyMapping(String propertyName);

    /**
     * @param columnName
     *            the column (case is ignored)
     * @return the mapping of that column, or null when unknown
     */
    IPropertyMapping getColumnMapping(String columnName);

    /**
     * @return the key property names in key order
     */
    List<String> getKeyPropertyNames();

    /**
     * @return the list aliases: alias name to property path
     */
    Map<String, String> getListAliases();

    /**
     * @return the indexes of the table
     */
    List<IndexMapping> getIndexes();

    /**
     * @param name
     *            the collection name
     * @return its mapping, or null when unknown
     */
    ICollectionMapping getCollectionMapping(String name);

    /**
     * @return the collection mappings
     */
    List<ICollectionMapping> getCollectionMappings();

    /**
     * @return the version of the mapping (of the table's form)
     */
    String getVersion();

    /**
     * @return the upgrade steps in document order
     */
    List<IUpgradeStepMapping> getUpgrades();

    /**
     * @return the entity whose table and properties this mapping shares, or null
     */
    QName getPropertiesFrom();
}
