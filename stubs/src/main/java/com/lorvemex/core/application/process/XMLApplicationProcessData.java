/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import com.lorvemex.core.jaxb.SimpleMapAdapter;

/**
 * Application process data held in an insertion-ordered map from type name to value; a JAXB root, so it goes over
 * SOAP (ITaskManager.getTaskPresentationData) with its values in SimpleMapAdapter's form.
 */
@XmlRootElement(name = "xmlApplicationProcessData", namespace = "http://www.lorvemex.com/core")
@XmlAccessorType(XmlAccessType.FIELD)
public class XMLApplicationProcessData implements IXMLApplicationProcessData
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The items by type name. */
    @XmlElement(namespace = "http://www.lorvemex.com/core")
    @XmlJavaTypeAdapter(SimpleMapAdapter.class)
    private Map<String, Object> data = new LinkedHashMap<String, Object>();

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
}
