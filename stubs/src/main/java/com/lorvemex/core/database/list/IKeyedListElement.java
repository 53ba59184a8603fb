/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import java.util.Map;

/**
 * One row of a list: the key of the entity it stands for and its data, column name to value in
 * column order.
 *
 * @param <K> the key type
 */
public interface IKeyedListElement<K>
{
    /**
     * @return the key of the entity the row stands for
     */
    public K getKey();

    /**
     * @return the data, column name to value, in column order
     */
    public Map<String, Object> getData();

    /**
     * @return the text that describes the row
     */
    public String getDescription();

}
