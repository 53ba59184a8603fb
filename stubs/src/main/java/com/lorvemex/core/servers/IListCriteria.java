/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

import com.lorvemex.core.listFilters.IListFilter;

import java.io.Serializable;
import java.util.List;

/**
 * What a list asks for: filters (all must match), sort keys and the page.
 */
public interface IListCriteria extends Serializable
{
    /**
     * @return the filters, modifiable
     */
    public List<IListFilter> getFilters();

    /**
     * @param id a filter id
     * @return the first filter with that id, looked for in the filters and inside compound
     *         filters, or null
     */
    public IListFilter getFilter(String id);

    /**
     * @return the sort keys, in order
     */
    public List<IOrderByProperty> getOrderByProperties();

    /**
     * @return the number of rows of a page; 0 or less lists all rows
     */
    public int getRowsPerPage();

    /**
     * @return the index of the first row of the page, from 0
     */
    public int getCurrentRowOffset();
}
