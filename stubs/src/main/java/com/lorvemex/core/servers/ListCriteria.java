/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

import com.lorvemex.core.listFilters.BaseListFilter;
import com.lorvemex.core.listFilters.ICompoundListFilter;
import com.lorvemex.core.listFilters.IListFilter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * What a list asks for: filters (all must match), sort keys and the page. A JAXB type, so it
 * travels in SOAP messages.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListCriteria", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "listCriteria", namespace = "http://www.lorvemex.com/core")
public class ListCriteria implements IListCriteria
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The filters. */
    @XmlElementRef(type = BaseListFilter.class)
    private List<IListFilter> filters = new ArrayList<IListFilter>();

    /** The sort keys. */
    @XmlElement(name = "orderBy", type = OrderByProperty.class)
    private List<IOrderByProperty> orderByProperties = new ArrayList<IOrderByProperty>();

    /** The rows of a page; 0 or less for all. */
    private int rowsPerPage;

    /** The first row of the page. */
    private int currentRowOffset;

    /** {@inheritDoc} */
    public List<IListFilter> getFilters()
    {
        return filters;
    }

    /** {@inheritDoc} */
    public IListFilter getFilter(String id)
    {
        return findFilter(filters, id);
    }

    /**
     * @param list filters
     * @param id a filter id
     * @return the first filter with that id, depth first, or null
     */
    private static IListFilter findFilter(List<IListFilter> list, String id)
    {
        for (IListFilter filter : list)
        {
            if (id.equals(filter.getId()))
            {
                return filter;
            }
            if (filter instanceof ICompoundListFilter)
            {
                IListFilter found = findFilter(((ICompoundListFilter) filter).getFilters(), id);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    public List<IOrderByProperty> getOrderByProperties()
    {
        return orderByProperties;
    }

    /**
     * @param orderByProperty a sort key to add after the others
     */
    public void addOrderByProperty(IOrderByProperty orderByProperty)
    {
        orderByProperties.add(orderByProperty);
    }

    /** {@inheritDoc} */
    public int getRowsPerPage()
    {
        return rowsPerPage;
    }

    /**
     * @param rowsPerPage the number of rows of a page; 0 or less lists all rows
     */
    public void setRowsPerPage(int rowsPerPage)
    {
        this.rowsPerPage = rowsPerPage;
    }

    /** {@inheritDoc} */
    public int getCurrentRowOffset()
    {
        return currentRowOffset;
    }

    /**
     * @param currentRowOffset the index of the first row of the page, from 0
     */
    public void setCurrentRowOffset(int currentRowOffset)
    {
        this.currentRowOffset = currentRowOffset;
    }
}
