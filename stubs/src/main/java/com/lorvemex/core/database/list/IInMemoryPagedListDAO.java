/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.listFilters.IListFilter;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.IListMetaData;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Lists an entity's rows from its table (alias <code>t1</code>) and joined tables (aliased by
 * their join ids), filtered, sorted and paged as list criteria ask. Got from
 * <code>IDataAccessSession.createListDAO()</code>; it works in that session.
 */
public interface IInMemoryPagedListDAO
{
    /**
     * @param listMetaData the metadata of the list, which resolves filter ids and order-by aliases
     */
    public void setListMetaData(IListMetaData listMetaData);

    /**
     * @param entityQName the qualified name of the listed entity
     */
    public void setEntityQName(QName entityQName);

    /**
     * @param dataColumns the properties each row carries, in order; <code>"joinId:property"</code>
     *            for a joined entity, which the row carries under that name
     */
    public void setDataColumns(String[] dataColumns);

    /**
     * @return the properties each row carries, in order
     */
    public String[] getDataColumns();

    /**
     * @param join a join of the listed entity's table to another entity's table
     */
    public void addJoin(IEntityJoin join);

    /**
     * @return the list's own filters, applied with those of the criteria; modifiable
     */
    public List<IListFilter> getFilters();

    /**
     * @param cacheable whether results may be kept between calls
     */
    public void setCacheable(boolean cacheable);

    /**
     * @param groupByProperties the properties whose equal values make one row, or null
     */
    public void setGroupByProperties(String[] groupByProperties);

    /**
     * Lists the rows.
     *
     * @param criteria the filters, sort keys and page; null for all rows
     * @return a {@link PagedArrayList} of {@link IKeyedListElement}s with the page's rows, the
     *         offset, page size and number of rows of the whole list
     * @throws DatabaseException if the list cannot be read
     */
    @SuppressWarnings("rawtypes")
    public List<IKeyedListElement> list(IListCriteria criteria) throws DatabaseException;

    /**
     * Counts the distinct entities (keys) that match the criteria's filters, whatever the page.
     *
     * @param criteria the filters; null for all
     * @return the number of distinct keys
     * @throws DatabaseException if the count cannot be read
     */
    public int count(IListCriteria criteria) throws DatabaseException;
}
