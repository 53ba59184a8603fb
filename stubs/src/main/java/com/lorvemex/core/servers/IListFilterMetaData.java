/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

/**
 * What a filter id of a list stands for: the properties (or columns) it tests. A filter with
 * several of them matches when any of them matches.
 */
public interface IListFilterMetaData
{
    /**
     * @return the filter id
     */
    public String getId();

    /**
     * @return property names (<code>"joinId:property"</code> for a joined entity) or, when
     *         {@link #getNamesAreProperties()} is false, column names
     */
    public String[] getNames();

    /**
     * @return true when the names are property names, false when they are column names
     */
    public boolean getNamesAreProperties();
}
