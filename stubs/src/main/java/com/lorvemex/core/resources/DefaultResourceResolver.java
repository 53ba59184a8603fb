/*
 * Replacement of the platform's resource resolution, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.resources;

import com.lorvemex.core.utilities.PropertyRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Resolves resources as files under the data home: the default search root of a folder is
 * <code>&lt;data home&gt;/&lt;folder&gt;</code>. A name never resolves outside its root.
 */
public class DefaultResourceResolver implements IResourceResolver
{
    /** The resolver. */
    private static final DefaultResourceResolver INSTANCE = new DefaultResourceResolver();

    /**
     * @return the resolver
     */
    public static IResourceResolver getResourceResolver()
    {
        return INSTANCE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getDefaultSearchRoots( String folder )
    {
        return new String[] { new File( PropertyRegistry.getApplicationDataHome(), folder ).getPath() };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String resolveResouceURL( IResourceContext context, String name, Locale locale )
    {
        File file = find( context, name, locale );
        return file == null ? null : file.toURI().toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream resolveResource( IResourceContext context, String name, Locale locale ) throws IOException
    {
        File file = find( context, name, locale );
        return file == null ? null : new FileInputStream( file );
    }

    /**
     * @param context the search roots
     * @param name the relative name
     * @param locale the locale, or null
     * @return the first existing file, null when none
     */
    private File find( IResourceContext context, String name, Locale locale )
    {
        for ( String candidate : candidates( name, locale ) )
        {
            for ( String root : context.getSearchRoots() )
            {
                try
                {
                    File rootDir = new File( root ).getCanonicalFile();
                    File file = new File( rootDir, candidate ).getCanonicalFile();
                    if ( file.isFile() && file.toPath().startsWith( rootDir.toPath() ) )
                    {
                        return file;
                    }
                }
                catch ( IOException e )
                {
                    // not a usable path: try the next one
                }
            }
        }
        return null;
    }

    /**
     * @param name a name such as "a/b.htd"
     * @param locale a locale such as en_GB, or null
     * @return the names tried: "a/b_en_GB.htd", "a/b_en.htd", "a/b.htd"
     */
    private static List<String> candidates( String name, Locale locale )
    {
        List<String> names = new ArrayList<String>();
        if ( locale != null && locale.toString().length() > 0 )
        {
            int dot = name.lastIndexOf( '.' );
            String base = dot > name.lastIndexOf( '/' ) ? name.substring( 0, dot ) : name;
            String ext = name.substring( base.length() );
            String suffix = locale.toString();
            while ( suffix.length() > 0 )
            {
                names.add( base + "_" + suffix + ext );
                int cut = suffix.lastIndexOf( '_' );
                suffix = cut > 0 ? suffix.substring( 0, cut ) : "";
            }
        }
        names.add( name );
        return names;
    }
}
