/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

import java.util.List;

/**
 * What a named list of a server offers: the filter ids and order-by aliases it knows.
 */
public interface IListMetaData
{
    /**
     * @return the filter metadata, modifiable
     */
    public List<IListFilterMetaData> getFilterMetaData();

    /**
     * @param filterId a filter id
     * @return the filter metadata with that id, or null
     */
    public IListFilterMetaData getFilterMetaData(String filterId);

    /**
     * @return the order-by metadata, modifiable
     */
    public List<IOrderByMetaData> getOrderByMetaData();

    /**
     * @param id an order-by alias
     * @return the order-by metadata with that id, or null
     */
    public IOrderByMetaData getOrderByMetaData(String id);
}
