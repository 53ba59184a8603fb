/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A group of filters that must all match (the default) or of which one must match.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompoundListFilter", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "compoundListFilter", namespace = "http://www.lorvemex.com/core")
public class CompoundListFilter extends BaseListFilter implements ICompoundListFilter
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The child filters. */
    @XmlElementRef(type = BaseListFilter.class)
    private List<IListFilter> filters = new ArrayList<IListFilter>();

    /** True when one child suffices. */
    private boolean orFilters;

    /**
     * Constructor for JAXB.
     */
    public CompoundListFilter()
    {
    }

    /**
     * @param id the filter id
     */
    public CompoundListFilter(String id)
    {
        super(id, null);
    }

    /** {@inheritDoc} */
    public List<IListFilter> getFilters()
    {
        return filters;
    }

    /**
     * @param filters child filters to add at the end
     */
    public void addFilters(IListFilter[] filters)
    {
        this.filters.addAll(Arrays.asList(filters));
    }

    /** {@inheritDoc} */
    public boolean getOrFilters()
    {
        return orFilters;
    }

    /**
     * @param orFilters true when any child may match, false when all must
     */
    public void setOrFilters(boolean orFilters)
    {
        this.orFilters = orFilters;
    }

    /**
     * @return the id, the joining word and the children, for log messages
     */
    @Override
    public String toString()
    {
        return "CompoundListFilter[" + getId() + (orFilters ? " OR " : " AND ") + filters + "]";
    }
}
