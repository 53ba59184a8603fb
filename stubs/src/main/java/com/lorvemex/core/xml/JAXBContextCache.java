/*
 * Replacement of the platform's JAXB context cache, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

import com.lorvemex.core.factories.IJavaClassCollection;
import com.lorvemex.core.utilities.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * The shared JAXB context: one context over the classes (ObjectFactories and bound classes) that
 * every module lists in its {@value #INDEX_RESOURCE} resource, one class name a line ('#' starts
 * a comment). It is built once per class loader.
 */
public final class JAXBContextCache
{
    /** The resource each module lists its JAXB classes in. */
    public static final String INDEX_RESOURCE = "META-INF/lorvemex-jaxb.index";

    /** The logger. */
    private static final Logger logger = Logger.getLogger( JAXBContextCache.class );

    /** The built contexts, by class loader. */
    private static final Map<ClassLoader, JAXBContext> CONTEXTS = new WeakHashMap<ClassLoader, JAXBContext>();

    /**
     * Hidden constructor.
     */
    private JAXBContextCache()
    {
    }

    /**
     * @return the shared JAXB context of the thread's context class loader
     * @throws IllegalStateException when the listed classes cannot be bound
     */
    public static synchronized JAXBContext getContext()
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if ( loader == null )
        {
            loader = JAXBContextCache.class.getClassLoader();
        }
        JAXBContext context = CONTEXTS.get( loader );
        if ( context == null )
        {
            Class<?>[] classes = loadListedClasses( loader );
            try
            {
                context = JAXBContextFactory.getInstance().createContext( loader,
                    new IJavaClassCollection[]
                    { JAXBContextFactory.createJavaClassCollection( classes ) } );
            }
            catch ( JAXBException e )
            {
                throw new IllegalStateException( "Cannot build the JAXB context of the listed classes", e );
            }
            logger.log( 300, "JAXB context built over " + classes.length + " listed classes" );
            CONTEXTS.put( loader, context );
        }
        return context;
    }

    /**
     * Reads every index resource; a listed class that cannot be loaded is logged and left out.
     * @param loader the class loader
     * @return the listed classes
     */
    private static Class<?>[] loadListedClasses( ClassLoader loader )
    {
        Set<String> names = new LinkedHashSet<String>();
        try
        {
            Enumeration<URL> urls = loader.getResources( INDEX_RESOURCE );
            while ( urls.hasMoreElements() )
            {
                URL url = urls.nextElement();
                try ( BufferedReader in = new BufferedReader( new InputStreamReader( url.openStream(), StandardCharsets.UTF_8 ) ) )
                {
                    String line;
                    while ( ( line = in.readLine() ) != null )
                    {
                        int hash = line.indexOf( '#' );
                        String name = ( hash >= 0 ? line.substring( 0, hash ) : line ).trim();
                        if ( name.length() > 0 )
                        {
                            names.add( name );
                        }
                    }
                }
            }
        }
        catch ( IOException e )
        {
            throw new IllegalStateException( "Cannot read " + INDEX_RESOURCE, e );
        }
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for ( String name : names )
        {
            try
            {
                classes.add( Class.forName( name, true, loader ) );
            }
            catch ( ClassNotFoundException | LinkageError e )
            {
                logger.log( 1000, "JAXB class listed in " + INDEX_RESOURCE + " cannot be loaded: " + name, e );
            }
        }
        return classes.toArray( new Class<?>[0] );
    }
}
