/*
 * Replacement of the platform's resource resolution, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.resources;

/**
 * Where resources are searched for.
 */
public interface IResourceContext
{
    /**
     * @return the folders searched, in order
     */
    String[] getSearchRoots();

    /**
     * @param searchRoots the folders searched, in order
     */
    void setSearchRoots( String[] searchRoots );
}
