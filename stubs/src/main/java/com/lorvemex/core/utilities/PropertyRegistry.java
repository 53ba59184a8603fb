/*
 * Replacement of the platform's settings registry, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings: the data home is the system property <code>lorvemex.data.home</code> (default
 * <code>data</code> under the working folder); the core settings are
 * <code>&lt;data home&gt;/core.properties</code>.
 */
public final class PropertyRegistry
{
    /** The system property naming the data home. */
    public static final String DATA_HOME_PROPERTY = "lorvemex.data.home";

    /** The loaded core settings, by data home. */
    private static CoreConfigs coreConfigs = null;

    /**
     * Hidden constructor.
     */
    private PropertyRegistry()
    {
    }

    /**
     * @return the data home folder
     */
    public static String getApplicationDataHome()
    {
        return new File( System.getProperty( DATA_HOME_PROPERTY, "data" ) ).getAbsolutePath();
    }

    /**
     * @return the core settings read from the data home
     */
    public static synchronized CoreConfigs getCoreConfigs()
    {
        String home = getApplicationDataHome();
        if ( coreConfigs == null || !home.equals( coreConfigs.home ) )
        {
            coreConfigs = new CoreConfigs( home );
        }
        return coreConfigs;
    }

    /**
     * The core settings.
     */
    public static class CoreConfigs extends Properties
    {
        /** serialVersionUID */
        private static final long serialVersionUID = 1L;
        /** The data home these settings were read from. */
        private final String home;

        /**
         * Reads <code>core.properties</code> of the data home; a missing file gives no settings.
         * @param home the data home
         */
        CoreConfigs( String home )
        {
            this.home = home;
            File file = new File( home, "core.properties" );
            if ( file.isFile() )
            {
                try ( InputStream in = new FileInputStream( file ) )
                {
                    load( in );
                }
                catch ( IOException e )
                {
                    throw new IllegalStateException( "Cannot read " + file, e );
                }
            }
        }

        /**
         * @return the id of this service device
         */
        public String getServiceDeviceId()
        {
            return getProperty( "ServiceDevice.Id", "" );
        }

        /**
         * @return the type of this service device
         */
        public String getServiceDeviceType()
        {
            return getProperty( "ServiceDevice.Type", "" );
        }
    }
}
