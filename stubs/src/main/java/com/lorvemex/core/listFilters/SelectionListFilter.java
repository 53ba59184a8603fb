/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

import com.lorvemex.core.servers.IListFilterMetaData;
import com.lorvemex.core.servers.IListMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A filter whose value is chosen from a list of choices that the filter itself gives. Each choice
 * is a list element; a column of the choices may give its indentation level, so that the choices
 * show as a tree.
 */
public abstract class SelectionListFilter extends BaseListFilter
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Whether no choice is allowed. */
    private boolean allowBlank = true;

    /** The column of the choices that holds their indentation level, or null. */
    private String indentationLevelProperty;

    /**
     * Constructor.
     */
    protected SelectionListFilter()
    {
    }

    /**
     * Gives the choices.
     *
     * @param filters the other filters of the list, which the choices may depend on
     * @param defaultLocale the locale of the texts
     * @return the choices, as list elements
     * @throws ListFilterException if the choices cannot be given
     */
    public abstract List<?> getList(List<IListFilter> filters, Locale defaultLocale) throws ListFilterException;

    /**
     * Picks the filters that the choices depend on: by default those the list metadata knows.
     *
     * @param metaData the list metadata
     * @param filters the filters of the list
     * @return the filters the choices depend on
     */
    protected List<IListFilter> getAppropriateFilters(IListMetaData metaData, List<IListFilter> filters)
    {
        List<IListFilter> result = new ArrayList<IListFilter>();
        for (IListFilter filter : filters)
        {
            for (IListFilterMetaData filterMetaData : metaData.getFilterMetaData())
            {
                if (filterMetaData.getId().equals(filter.getId()))
                {
                    result.add(filter);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * @param allowBlank true when no choice is allowed
     */
    public void setAllowBlank(boolean allowBlank)
    {
        this.allowBlank = allowBlank;
    }

    /**
     * @param indentationLevelProperty the column of the choices that holds their indentation level
     */
    public void setIndentationLevelProperty(String indentationLevelProperty)
    {
        this.indentationLevelProperty = indentationLevelProperty;
    }
}
