/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A copy of a list row whose data can be changed, e.g. to add columns.
 *
 * @param <K> the key type
 */
public class ModifiableListElement<K> implements IKeyedListElement<K>, Serializable
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The key. */
    private final K key;

    /** The description. */
    private final String description;

    /** The data in column order. */
    private final Map<String, Object> data;

    /**
     * @param element the row to copy
     */
    public ModifiableListElement(IKeyedListElement<K> element)
    {
        this.key = element.getKey();
        this.description = element.getDescription();
        this.data = new LinkedHashMap<String, Object>(element.getData());
    }

    /** {@inheritDoc} */
    public K getKey()
    {
        return key;
    }

    /**
     * @return the data, column name to value, in column order; changes are kept
     */
    public Map<String, Object> getData()
    {
        return data;
    }

    /** {@inheritDoc} */
    public String getDescription()
    {
        return description;
    }

    /**
     * @return the key and the data, for log messages
     */
    @Override
    public String toString()
    {
        return key + "=" + data;
    }
}
