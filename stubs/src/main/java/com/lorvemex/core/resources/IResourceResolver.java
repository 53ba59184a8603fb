/*
 * Replacement of the platform's resource resolution, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Finds resources (files) by relative name under the search roots of a context.
 */
public interface IResourceResolver
{
    /**
     * @param folder a folder name of the data home, such as "Task"
     * @return the default search roots for resources of that folder
     */
    String[] getDefaultSearchRoots( String folder );

    /**
     * @param context the search roots
     * @param name the relative name, '/' separated
     * @param locale the locale whose variants (name_en_GB.ext, name_en.ext) are tried first; null
     *        for none
     * @return the URL of the first match, null when there is none
     */
    String resolveResouceURL( IResourceContext context, String name, Locale locale );

    /**
     * @param context the search roots
     * @param name the relative name, '/' separated
     * @param locale the locale whose variants are tried first; null for none
     * @return the content of the first match, null when there is none
     * @throws IOException when the match cannot be opened
     */
    InputStream resolveResource( IResourceContext context, String name, Locale locale ) throws IOException;
}
