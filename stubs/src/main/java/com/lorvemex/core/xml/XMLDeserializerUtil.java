/*
 * Replacement of the platform's XML deserializer, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

import com.lorvemex.core.entities.XMLParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

/**
 * Reads objects from XML with the current bind context, plainly or through the namespace filter.
 */
public class XMLDeserializerUtil implements IXMLDeserializerUtil
{
    /** The StAX factory (no DTDs, no external entities). */
    private static final XMLInputFactory INPUT_FACTORY = createInputFactory();

    /** The plain deserializer. */
    private static final XMLDeserializerUtil DEFAULT = new XMLDeserializerUtil( false );

    /** The namespace-filter deserializer. */
    private static final XMLDeserializerUtil NAMESPACE_FILTER = new XMLDeserializerUtil( true );

    /** True when the namespace declarations are followed. */
    private final boolean namespaceFilter;

    /**
     * @param namespaceFilter true to follow the namespace declarations
     */
    private XMLDeserializerUtil( boolean namespaceFilter )
    {
        this.namespaceFilter = namespaceFilter;
    }

    /**
     * @return the plain deserializer
     */
    public static IXMLDeserializerUtil getInstance()
    {
        return DEFAULT;
    }

    /**
     * @param type the kind of deserializer
     * @return the deserializer of that kind
     */
    public static IXMLDeserializerUtil getInstance( DeserializerType type )
    {
        return type == DeserializerType.NAMESPACE_FILTER_DESERIALIZER ? NAMESPACE_FILTER : DEFAULT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object createFromXML( String xml ) throws XMLParseException
    {
        if ( xml == null )
        {
            throw new XMLParseException( "No XML to read" );
        }
        try
        {
            return read( INPUT_FACTORY.createXMLStreamReader( new StringReader( xml ) ) );
        }
        catch ( XMLStreamException e )
        {
            throw new XMLParseException( "Cannot read XML: " + e.getMessage(), e );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object createFromXML( InputStream in ) throws XMLParseException
    {
        if ( in == null )
        {
            throw new XMLParseException( "No XML to read" );
        }
        try ( InputStream stream = in )
        {
            return read( INPUT_FACTORY.createXMLStreamReader( stream ) );
        }
        catch ( XMLStreamException | IOException e )
        {
            throw new XMLParseException( "Cannot read XML: " + e.getMessage(), e );
        }
    }

    /**
     * Reads the document with the current bind context.
     * @param reader the document
     * @return the object read
     * @throws XMLParseException when the XML cannot be read into objects
     */
    private Object read( XMLStreamReader reader ) throws XMLParseException
    {
        IXMLBindContext bindContext = XMLBindContext.getBindContext();
        try
        {
            Unmarshaller unmarshaller = bindContext.getJaxbContext().createUnmarshaller();
            if ( namespaceFilter )
            {
                final NamespaceScopeReader scopeReader = new NamespaceScopeReader( reader );
                reader = scopeReader;
                if ( bindContext instanceof XMLBindContextWithPrefixMap )
                {
                    final XMLBindContextWithPrefixMap prefixContext = (XMLBindContextWithPrefixMap) bindContext;
                    unmarshaller.setListener( new Unmarshaller.Listener()
                    {
                        @Override
                        public void beforeUnmarshal( Object target, Object parent )
                        {
                            prefixContext.recordPrefixes( target, scopeReader.getPrefixesInScope() );
                        }
                    } );
                }
            }
            return unmarshaller.unmarshal( reader );
        }
        catch ( JAXBException e )
        {
            String message = e.getMessage() != null ? e.getMessage()
                : e.getLinkedException() != null ? e.getLinkedException().getMessage() : e.toString();
            throw new XMLParseException( "Cannot read XML into objects: " + message, e );
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch ( XMLStreamException e )
            {
                // nothing more to read
            }
        }
    }

    /**
     * @return a namespace-aware StAX factory that reads no DTD and no external entity
     */
    private static XMLInputFactory createInputFactory()
    {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty( XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE );
        factory.setProperty( XMLInputFactory.SUPPORT_DTD, Boolean.FALSE );
        factory.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE );
        return factory;
    }

    /**
     * The namespace filter: a reader that keeps the prefixes declared on the open elements.
     */
    private static class NamespaceScopeReader extends StreamReaderDelegate
    {
        /** The prefixes in scope, one map per open element (innermost first). */
        private final Deque<Map<String, String>> scopes = new ArrayDeque<Map<String, String>>();

        /** True when the last event was an end tag, whose scope ends with the next event. */
        private boolean endPending;

        /**
         * @param reader the reader followed
         */
        NamespaceScopeReader( XMLStreamReader reader )
        {
            super( reader );
            scopes.push( Collections.<String, String>emptyMap() );
            track( reader.getEventType() );
        }

        @Override
        public int next() throws XMLStreamException
        {
            endScope();
            return track( super.next() );
        }

        @Override
        public int nextTag() throws XMLStreamException
        {
            endScope();
            return track( super.nextTag() );
        }

        /**
         * @return the prefixes in scope at the current element (the default namespace left out)
         */
        Map<String, String> getPrefixesInScope()
        {
            return new HashMap<String, String>( scopes.peek() );
        }

        /**
         * Drops the scope of the element whose end tag was read last.
         */
        private void endScope()
        {
            if ( endPending )
            {
                scopes.pop();
                endPending = false;
            }
        }

        /**
         * @param event the current event
         * @return the event
         */
        private int track( int event )
        {
            if ( event == XMLStreamConstants.START_ELEMENT )
            {
                Map<String, String> scope = new HashMap<String, String>( scopes.peek() );
                for ( int i = 0; i < getNamespaceCount(); i++ )
                {
                    String prefix = getNamespacePrefix( i );
                    if ( prefix != null && prefix.length() > 0 )
                    {
                        scope.put( prefix, getNamespaceURI( i ) );
                    }
                }
                scopes.push( scope );
            }
            else if ( event == XMLStreamConstants.END_ELEMENT )
            {
                endPending = true;
            }
            return event;
        }
    }
}
