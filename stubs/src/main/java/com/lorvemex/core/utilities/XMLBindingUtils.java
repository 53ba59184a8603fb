/*
 * Replacement of the platform's XML binding helpers, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.utilities;

import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.entities.XMLSerializationException;
import com.lorvemex.core.xml.XMLBindContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.XMLConstants;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMDocument;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.om.OMXMLStreamReaderConfiguration;

/**
 * Turns objects into AXIOM elements and back; the two are exact inverses. JAXB root objects and
 * JAXBElements are written as JAXB writes them (a JAXBElement with its xsi:type); other objects
 * that the JAXB context knows (beans, strings, numbers, booleans, QNames, XML calendars, byte
 * arrays) as <code>xb:value</code> with their xsi:type. Null, dates, enums, lists and maps have
 * their own forms in the {@value #BINDING_NAMESPACE} namespace:
 * <pre>
 * &lt;xb:value xsi:nil="true"/&gt;                                     null
 * &lt;xb:value type="dateTime"&gt;2024-05-01T10:00:00.000Z&lt;/xb:value&gt;  java.util.Date
 * &lt;xb:value type="enum" class="a.b.Colour"&gt;RED&lt;/xb:value&gt;        an enum constant
 * &lt;xb:value type="list"&gt;item elements&lt;/xb:value&gt;                  a list (any collection)
 * &lt;xb:value type="map"&gt;&lt;xb:entry&gt;key element, value element&lt;/xb:entry&gt;...&lt;/xb:value&gt;
 * </pre>
 * An AXIOM or DOM element given to {@link #translateToAxiom(Object)} is copied as it is; XML that
 * is none of these gives an {@link XMLParseException} from {@link #translateToJAXB(OMElement)}.
 */
public final class XMLBindingUtils
{
    /** The namespace of the binding's own elements. */
    public static final String BINDING_NAMESPACE = "http://www.lorvemex.com/core/xmlbinding";

    /** The element of a value. */
    private static final QName VALUE = new QName( BINDING_NAMESPACE, "value", "xb" );

    /** The element of a map entry. */
    private static final QName ENTRY = new QName( BINDING_NAMESPACE, "entry", "xb" );

    /** The xsi:nil attribute. */
    private static final QName XSI_NIL = new QName( XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "nil" );

    /** The xsi:type attribute. */
    private static final QName XSI_TYPE = new QName( XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "type" );

    /**
     * Hidden constructor.
     */
    private XMLBindingUtils()
    {
    }

    /**
     * @param obj an object, or null
     * @return its element
     * @throws XMLSerializationException when the object cannot be written as XML
     */
    public static OMElement translateToAxiom( Object obj ) throws XMLSerializationException
    {
        OMFactory factory = OMAbstractFactory.getOMFactory();
        if ( obj instanceof OMElement )
        {
            return ( (OMElement) obj ).cloneOMElement();
        }
        if ( obj instanceof org.w3c.dom.Element )
        {
            OMElement element = OMXMLBuilderFactory.createOMBuilder( (org.w3c.dom.Element) obj, false ).getDocumentElement( true );
            element.build();
            return element;
        }
        if ( obj == null )
        {
            OMElement element = createValue( factory, null );
            OMNamespace xsi = element.declareNamespace( XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "xsi" );
            element.addAttribute( XSI_NIL.getLocalPart(), "true", xsi );
            return element;
        }
        if ( obj instanceof Date )
        {
            Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone( "UTC" ) );
            calendar.setTime( (Date) obj );
            OMElement element = createValue( factory, "dateTime" );
            element.setText( DatatypeConverter.printDateTime( calendar ) );
            return element;
        }
        if ( obj instanceof Enum )
        {
            OMElement element = createValue( factory, "enum" );
            element.addAttribute( "class", ( (Enum<?>) obj ).getDeclaringClass().getName(), null );
            element.setText( ( (Enum<?>) obj ).name() );
            return element;
        }
        // a list that is a JAXB root (e.g. a TaskList with its paging) is written by JAXB
        if ( obj instanceof Collection && !XMLBindContext.getBindContext().getJaxbContext().createJAXBIntrospector().isElement( obj ) )
        {
            OMElement element = createValue( factory, "list" );
            for ( Object item : (Collection<?>) obj )
            {
                element.addChild( translateToAxiom( item ) );
            }
            return element;
        }
        if ( obj instanceof Map )
        {
            OMElement element = createValue( factory, "map" );
            for ( Map.Entry<?, ?> entry : ( (Map<?, ?>) obj ).entrySet() )
            {
                OMElement entryElement = factory.createOMElement( ENTRY, element );
                entryElement.addChild( translateToAxiom( entry.getKey() ) );
                entryElement.addChild( translateToAxiom( entry.getValue() ) );
            }
            return element;
        }
        return marshal( factory, obj );
    }

    /**
     * @param element an element written by {@link #translateToAxiom(Object)} or by JAXB
     * @return the object it holds
     * @throws XMLParseException when the element is none of the binding's forms and not known to
     *         the JAXB context
     */
    public static Object translateToJAXB( OMElement element ) throws XMLParseException
    {
        if ( element == null )
        {
            return null;
        }
        if ( VALUE.equals( element.getQName() ) && element.getAttribute( XSI_TYPE ) == null )
        {
            if ( "true".equals( element.getAttributeValue( XSI_NIL ) ) )
            {
                return null;
            }
            String type = element.getAttributeValue( new QName( "type" ) );
            if ( "dateTime".equals( type ) )
            {
                try
                {
                    return DatatypeConverter.parseDateTime( element.getText() ).getTime();
                }
                catch ( IllegalArgumentException e )
                {
                    throw new XMLParseException( "Not a dateTime: " + element.getText(), e );
                }
            }
            if ( "enum".equals( type ) )
            {
                return toEnum( element.getAttributeValue( new QName( "class" ) ), element.getText() );
            }
            if ( "list".equals( type ) )
            {
                List<Object> list = new ArrayList<Object>();
                for ( Iterator<OMElement> it = element.getChildElements(); it.hasNext(); )
                {
                    list.add( translateItem( it.next() ) );
                }
                return list;
            }
            if ( "map".equals( type ) )
            {
                Map<Object, Object> map = new LinkedHashMap<Object, Object>();
                for ( Iterator<OMElement> it = element.getChildrenWithName( ENTRY ); it.hasNext(); )
                {
                    Iterator<OMElement> parts = it.next().getChildElements();
                    Object key = parts.hasNext() ? translateItem( parts.next() ) : null;
                    Object value = parts.hasNext() ? translateItem( parts.next() ) : null;
                    map.put( key, value );
                }
                return map;
            }
            throw new XMLParseException( "Unknown value type '" + type + "'" );
        }
        Object obj = unmarshal( element );
        if ( obj instanceof JAXBElement && VALUE.equals( ( (JAXBElement<?>) obj ).getName() ) )
        {
            return ( (JAXBElement<?>) obj ).getValue();
        }
        return obj;
    }

    /**
     * @param element an item of a list or map
     * @return its object; XML that is not bound comes back as (a copy of) the element itself
     * @throws XMLParseException when a value element of the binding cannot be read
     */
    private static Object translateItem( OMElement element ) throws XMLParseException
    {
        if ( BINDING_NAMESPACE.equals( element.getNamespaceURI() ) )
        {
            return translateToJAXB( element );
        }
        try
        {
            return translateToJAXB( element );
        }
        catch ( XMLParseException e )
        {
            return element.cloneOMElement();
        }
    }

    /**
     * @param factory the AXIOM factory
     * @param type the value type, null for none
     * @return a new value element
     */
    private static OMElement createValue( OMFactory factory, String type )
    {
        OMElement element = factory.createOMElement( VALUE );
        if ( type != null )
        {
            element.addAttribute( "type", type, null );
        }
        return element;
    }

    /**
     * Writes an object with JAXB: a root object or JAXBElement as such (a JAXBElement with its
     * xsi:type), anything else as <code>xb:value</code> with its xsi:type.
     * @param factory the AXIOM factory
     * @param obj the object
     * @return its element
     * @throws XMLSerializationException when the JAXB context cannot write it
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static OMElement marshal( OMFactory factory, Object obj ) throws XMLSerializationException
    {
        Object root;
        if ( obj instanceof JAXBElement )
        {
            JAXBElement<?> element = (JAXBElement<?>) obj;
            // Global scope: an element declared only inside a type (e.g. a query row's potentialOwners) is then
            // written with its xsi:type, so unmarshal can read it back
            root = new JAXBElement( element.getName(), Object.class, element.getValue() );
        }
        else
        {
            JAXBContext context = XMLBindContext.getBindContext().getJaxbContext();
            JAXBIntrospector introspector = context.createJAXBIntrospector();
            root = introspector.isElement( obj ) ? obj : new JAXBElement( VALUE, Object.class, obj );
        }
        try
        {
            Marshaller marshaller = XMLBindContext.getBindContext().getJaxbContext().createMarshaller();
            OMDocument document = factory.createOMDocument();
            marshaller.marshal( root, document.getSAXResult() );
            OMElement element = document.getOMDocumentElement();
            element.detach();
            return element;
        }
        catch ( JAXBException | RuntimeException e )
        {
            throw new XMLSerializationException( "Cannot write " + obj.getClass().getName() + " as XML: "
                + ( e.getMessage() != null ? e.getMessage() : e.toString() ), e );
        }
    }

    /**
     * Reads an element with JAXB, with the namespaces in scope of the element.
     * @param element the element
     * @return the object read
     * @throws XMLParseException when the JAXB context does not know the element
     */
    private static Object unmarshal( OMElement element ) throws XMLParseException
    {
        OMXMLStreamReaderConfiguration configuration = new OMXMLStreamReaderConfiguration();
        configuration.setPreserveNamespaceContext( true );
        XMLStreamReader reader = element.getXMLStreamReader( true, configuration );
        try
        {
            return XMLBindContext.getBindContext().getJaxbContext().createUnmarshaller().unmarshal( reader );
        }
        catch ( JAXBException | RuntimeException e )
        {
            if ( element.getAttribute( XSI_TYPE ) != null )
            {
                try
                {
                    // not a global element: a JAXBElement of its xsi:type, as marshal writes it
                    return XMLBindContext.getBindContext().getJaxbContext().createUnmarshaller()
                        .unmarshal( element.getXMLStreamReader( true, configuration ), Object.class );
                }
                catch ( JAXBException | RuntimeException ignore )
                {
                    // reported below
                }
            }
            throw new XMLParseException( "Element " + element.getQName() + " cannot be read with the JAXB context", e );
        }
    }

    /**
     * @param className the enum class
     * @param name the constant name
     * @return the constant
     * @throws XMLParseException when there is no such constant
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Object toEnum( String className, String name ) throws XMLParseException
    {
        try
        {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class enumClass = Class.forName( className, true, loader != null ? loader : XMLBindingUtils.class.getClassLoader() );
            return Enum.valueOf( enumClass, name );
        }
        catch ( ClassNotFoundException | RuntimeException e )
        {
            throw new XMLParseException( "No enum constant " + className + "." + name, e );
        }
    }
}
