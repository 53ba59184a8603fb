/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of a list with named columns. Its data cannot be changed; see
 * {@link ModifiableListElement} for a row that can.
 *
 * @param <K> the key type
 */
public class ListElement<K> implements IKeyedListElement<K>, Serializable
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The key. */
    private final K key;

    /** The data in column order. */
    private final Map<String, Object> data;

    /** The column whose value describes the row, or null. */
    private final String descriptionProperty;

    /**
     * @param list the list whose column names name the values
     * @param values the values, in column order
     * @param key the key of the entity the row stands for
     */
    public ListElement(IBaseDataList list, Object[] values, K key)
    {
        this(list, values, key, null);
    }

    /**
     * @param list the list whose column names name the values
     * @param values the values, in column order
     * @param key the key of the entity the row stands for
     * @param descriptionProperty the column whose value describes the row
     */
    public ListElement(IBaseDataList list, Object[] values, K key, String descriptionProperty)
    {
        this.key = key;
        this.descriptionProperty = descriptionProperty;
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        String[] names = list.getPropertyNames();
        for (int i = 0; i < names.length && i < values.length; i++)
        {
            map.put(names[i], values[i]);
        }
        this.data = Collections.unmodifiableMap(map);
    }

    /** {@inheritDoc} */
    public K getKey()
    {
        return key;
    }

    /** {@inheritDoc} */
    public Map<String, Object> getData()
    {
        return data;
    }

    /** {@inheritDoc} */
    public String getDescription()
    {
        Object value = descriptionProperty == null ? null : data.get(descriptionProperty);
        return value == null ? null : value.toString();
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
