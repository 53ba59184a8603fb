/*
 * Replacement of the platform's message resources, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.localisation;

import com.lorvemex.core.utilities.PropertyRegistry;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localised messages from resource bundles (java.util.ResourceBundle, found on the class path or,
 * as a definition's bundle beside it, under the data home's <code>Task</code> folder).
 */
public final class MessageResources
{
    /**
     * The loader of the bundles under the data home's <code>Task</code> folder, kept so that ResourceBundle's cache
     * holds across lookups.
     */
    private static URLClassLoader bundleLoader;

    /**
     * Hidden constructor.
     */
    private MessageResources()
    {
    }

    /**
     * @param baseName the bundle's base name
     * @param locale the locale, null for the default one
     * @param messageId the message key
     * @param args the message parameters ({0}, {1}, ... in the message)
     * @return the message, null when the bundle or the key is missing
     */
    public static String getLocalizedMessage( String baseName, Locale locale, String messageId, Object... args )
    {
        if ( baseName == null || messageId == null )
        {
            return null;
        }
        Locale useLocale = locale != null ? locale : Locale.getDefault();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try
        {
            ResourceBundle bundle = ResourceBundle.getBundle( baseName, useLocale,
                getBundleLoader( loader != null ? loader : MessageResources.class.getClassLoader() ) );
            String message = bundle.getString( messageId );
            return args == null || args.length == 0 ? message : new MessageFormat( message, useLocale ).format( args );
        }
        catch ( MissingResourceException | MalformedURLException e )
        {
            return null;
        }
    }

    /**
     * @param parent the class path's loader
     * @return the loader of the data home's <code>Task</code> folder over the parent, made anew only when either changed
     * @throws MalformedURLException when the folder has no URL
     */
    private static synchronized ClassLoader getBundleLoader( ClassLoader parent ) throws MalformedURLException
    {
        URL folder = new File( PropertyRegistry.getApplicationDataHome(), "Task" ).toURI().toURL();
        if ( bundleLoader == null || bundleLoader.getParent() != parent || !bundleLoader.getURLs()[0].sameFile( folder ) )
        {
            bundleLoader = new URLClassLoader( new URL[] { folder }, parent );
        }
        return bundleLoader;
    }
}
