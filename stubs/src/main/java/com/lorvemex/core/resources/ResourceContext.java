/*
 * Replacement of the platform's resource resolution, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.resources;

/**
 * A plain resource context.
 */
public class ResourceContext implements IResourceContext
{
    /** The folders searched. */
    private String[] searchRoots = new String[0];

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getSearchRoots()
    {
        return searchRoots.clone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSearchRoots( String[] searchRoots )
    {
        this.searchRoots = searchRoots == null ? new String[0] : searchRoots.clone();
    }
}
