/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Application process data held in an insertion-ordered map from type name to value.
 */
public class XMLApplicationProcessData implements IXMLApplicationProcessData
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The items by type name. */
    private final Map<String, Object> data = new LinkedHashMap<String, Object>();

    /** {@inheritDoc} */
    public void setData( IApplicationProcessDataType type, Object value ) throws ApplicationProcessException
    {
        if ( value != null )
        {
            Class<?> expected;
            try
            {
                expected = Class.forName( type.getClassName(), false, Thread.currentThread().getContextClassLoader() );
            }
            catch ( ClassNotFoundException e )
            {
                throw new ApplicationProcessException( "Unknown class " + type.getClassName() + " of data " + type.getName(), e );
            }
            if ( !expected.isInstance( value ) )
            {
                throw new ApplicationProcessException( "Data " + type.getName() + " must be a " + type.getClassName()
                        + ", not a " + value.getClass().getName() );
            }
        }
        data.put( type.getName(), value );
    }

    /** {@inheritDoc} */
    public Object getData( String name )
    {
        return data.get( name );
    }

    /** {@inheritDoc} */
    public boolean containsNotNullData( IApplicationProcessDataType type )
    {
        return data.get( type.getName() ) != null;
    }

    /** {@inheritDoc} */
    public Set<String> getDataNames()
    {
        return Collections.unmodifiableSet( data.keySet() );
    }

    /**
     * @return the items by type name (read only)
     */
    public Map<String, Object> getDataMap()
    {
        return Collections.unmodifiableMap( data );
    }
}
