/*
 * Replacement of the platform's JAXB context factory, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

import com.lorvemex.core.factories.IJavaClassCollection;
import com.sun.xml.bind.api.JAXBRIContext;
import com.sun.xml.bind.v2.model.annotation.RuntimeAnnotationReader;
import com.sun.xml.bind.v2.model.annotation.RuntimeInlineAnnotationReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Builds a JAXB context (reference implementation) over the classes of the given collections.
 * The JDK's own exception classes are read as if annotated
 * <code>@XmlAccessorType(XmlAccessType.NONE)</code>, so a bound exception (see
 * {@link com.lorvemex.core.utilities.XMLException}) carries only its own bound properties and
 * not the stack trace.
 */
public class JAXBLorvemexContextFactory extends JAXBContextFactory
{
    /** The access type given to the JDK's exception classes. */
    private static final XmlAccessorType NO_ACCESS = new XmlAccessorType()
    {
        @Override
        public XmlAccessType value()
        {
            return XmlAccessType.NONE;
        }

        @Override
        public Class<? extends Annotation> annotationType()
        {
            return XmlAccessorType.class;
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public JAXBContext createContext( ClassLoader loader, IJavaClassCollection[] collections )
        throws JAXBException
    {
        Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
        for ( IJavaClassCollection collection : collections )
        {
            Collections.addAll( classes, collection.getJavaClasses() );
        }
        Map<String, Object> properties = Collections.singletonMap( JAXBRIContext.ANNOTATION_READER, createAnnotationReader() );
        return JAXBContext.newInstance( classes.toArray( new Class<?>[0] ), properties );
    }

    /**
     * @return the reference implementation's annotation reader, with the JDK's exception classes
     *         read as having no bound members
     */
    private static RuntimeAnnotationReader createAnnotationReader()
    {
        final RuntimeInlineAnnotationReader reader = new RuntimeInlineAnnotationReader();
        return (RuntimeAnnotationReader) Proxy.newProxyInstance( JAXBLorvemexContextFactory.class.getClassLoader(),
            new Class<?>[] { RuntimeAnnotationReader.class }, ( proxy, method, args ) ->
            {
                if ( "getClassAnnotation".equals( method.getName() ) && args[0] == XmlAccessorType.class
                    && isJdkException( args[1] ) )
                {
                    return NO_ACCESS;
                }
                if ( "hasClassAnnotation".equals( method.getName() ) && args[1] == XmlAccessorType.class
                    && isJdkException( args[0] ) )
                {
                    return Boolean.TRUE;
                }
                try
                {
                    return method.invoke( reader, args );
                }
                catch ( InvocationTargetException e )
                {
                    throw e.getCause();
                }
            } );
    }

    /**
     * @param type a class
     * @return true for java.lang.Throwable and its subclasses of the JDK
     */
    private static boolean isJdkException( Object type )
    {
        return type instanceof Class && Throwable.class.isAssignableFrom( (Class<?>) type )
            && ( (Class<?>) type ).getName().startsWith( "java." );
    }
}
