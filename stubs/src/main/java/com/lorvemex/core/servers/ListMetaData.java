/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

import java.util.ArrayList;
import java.util.List;

/**
 * What a named list of a server offers.
 */
public class ListMetaData implements IListMetaData
{
    /** The list name. */
    private final String id;

    /** Whether results may be kept between calls. */
    private final boolean cacheable;

    /** The filter metadata. */
    private final List<IListFilterMetaData> filterMetaData = new ArrayList<IListFilterMetaData>();

    /** The order-by metadata. */
    private final List<IOrderByMetaData> orderByMetaData = new ArrayList<IOrderByMetaData>();

    /**
     * @param id the list name
     * @param cacheable whether results of the list may be kept in memory between calls
     */
    public ListMetaData(String id, boolean cacheable)
    {
        this.id = id;
        this.cacheable = cacheable;
    }

    /** {@inheritDoc} */
    public List<IListFilterMetaData> getFilterMetaData()
    {
        return filterMetaData;
    }

    /** {@inheritDoc} */
    public IListFilterMetaData getFilterMetaData(String filterId)
    {
        for (IListFilterMetaData data : filterMetaData)
        {
            if (data.getId().equals(filterId))
            {
                return data;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    public List<IOrderByMetaData> getOrderByMetaData()
    {
        return orderByMetaData;
    }

    /** {@inheritDoc} */
    public IOrderByMetaData getOrderByMetaData(String id)
    {
        for (IOrderByMetaData data : orderByMetaData)
        {
            if (data.getId().equals(id))
            {
                return data;
            }
        }
        return null;
    }
}
