/*
 * Replacement of the platform's property mapping interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

import com.lorvemex.core.database.dataTypes.DataType;

/**
 * The mapping of one entity property onto one column.
 */
public interface IPropertyMapping
{
    /**
     * @return the property name (a path with '.' for a property of a property)
     */
    String getPropertyName();

    /**
     * @return the column name
     */
    String getColumnName();

    /**
     * @return the column data type
     */
    DataType getColumnType();

    /**
     * @return the enum class the column's text converts to, or null
     */
    String getEnumClassname();

    /**
     * @return the column length (text columns), 0 for the default
     */
    int getLength();

    /**
     * @return true when the column may not be null
     */
    boolean isRequired();
}
