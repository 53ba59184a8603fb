/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

import java.util.List;

/**
 * A filter made of other filters, all of which (AND) or any of which (OR) must match.
 */
public interface ICompoundListFilter extends IListFilter
{
    /**
     * @return the child filters, modifiable
     */
    public List<IListFilter> getFilters();

    /**
     * @return true when any child may match, false when all must
     */
    public boolean getOrFilters();
}
