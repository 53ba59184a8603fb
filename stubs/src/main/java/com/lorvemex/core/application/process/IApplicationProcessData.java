/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

import java.io.Serializable;
import java.util.Set;

/**
 * The named data items an application process step reads and writes. Items are keyed by the name
 * of their data type; a value must be null or an instance of the class the type names.
 */
public interface IApplicationProcessData extends Serializable
{
    /**
     * Sets a data item.
     * @param type the data type
     * @param value the value, or null
     * @throws ApplicationProcessException when the value is not of the type's class
     */
    void setData( IApplicationProcessDataType type, Object value ) throws ApplicationProcessException;

    /**
     * @param name a data type name
     * @return the item's value, or null when it is absent
     */
    Object getData( String name );

    /**
     * @param type a data type
     * @return true when the item is present with a value that is not null
     */
    boolean containsNotNullData( IApplicationProcessDataType type );

    /**
     * @return the names of the items, in the order they were first set
     */
    Set<String> getDataNames();
}
