/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

/**
 * What a filter id of a list stands for.
 */
public class ListFilterMetaData implements IListFilterMetaData
{
    /** The filter id. */
    private final String id;

    /** The property or column names. */
    private final String[] names;

    /** Whether the names are property names. */
    private final boolean namesAreProperties;

    /**
     * @param id the filter id
     * @param names property names (<code>"joinId:property"</code> for a joined entity) or column names
     * @param namesAreProperties true when the names are property names, false when column names
     */
    public ListFilterMetaData(String id, String[] names, boolean namesAreProperties)
    {
        this.id = id;
        this.names = names;
        this.namesAreProperties = namesAreProperties;
    }

    /** {@inheritDoc} */
    public String getId()
    {
        return id;
    }

    /** {@inheritDoc} */
    public String[] getNames()
    {
        return names;
    }

    /** {@inheritDoc} */
    public boolean getNamesAreProperties()
    {
        return namesAreProperties;
    }
}
