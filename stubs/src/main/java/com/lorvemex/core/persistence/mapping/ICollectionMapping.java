/*
 * Replacement of the platform's collection mapping interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

import java.util.List;

/**
 * The mapping of a collection property of an entity onto a table of its own.
 */
public interface ICollectionMapping
{
    /**
     * @return the table of the collection
     */
    String getTableName();

    /**
     * @return the column mappings of the collection's elements
     */
    List<IPropertyMapping> getPropertyMappings();

    /**
     * @param propertyName
     *            the property
     * @return its mapping, or null when unknown
     */
    IPropertyMapping getPropertyMapping(String propertyName);
}
