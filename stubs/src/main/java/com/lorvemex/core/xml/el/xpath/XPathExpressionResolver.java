/*
 * Replacement of the platform's XPath resolver, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml.el.xpath;

import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.utilities.XMLBindingUtils;
import com.lorvemex.core.xml.XMLBindContext;
import com.lorvemex.core.xml.el.ExpressionResolverException;
import com.lorvemex.core.xml.el.IExpressionResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.bind.Binder;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMText;
import org.apache.axiom.om.xpath.AXIOMXPath;
import org.jaxen.BaseXPath;
import org.jaxen.FunctionContext;
import org.jaxen.JaxenException;
import org.jaxen.SimpleNamespaceContext;
import org.jaxen.XPathFunctionContext;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XPath 1.0 on jaxen over one of two object models.
 * <ul>
 * <li>AXIOM: the context is an AXIOM node or any object that the caller's functions take (such
 * as a task context whose <code>htd:getInput()</code> gives the input element); paths run over
 * AXIOM nodes.</li>
 * <li>Jaxb: the context is a JAXB object; it is written to DOM with a JAXB binder and paths run
 * from its element (relative paths: a context that is not a root element is written under the
 * element <code>context</code>). Selected elements stand for the JAXB objects they were written
 * from, the very instances.</li>
 * </ul>
 * {@link #evaluate} gives strings, numbers and booleans as they are, and one selected node as the
 * object it stands for: in AXIOM, an element that the JAXB context knows is read into its object
 * ({@link XMLBindingUtils#translateToJAXB}), another element without child elements gives its
 * text and one with child elements itself; attributes and text give their text.
 */
public class XPathExpressionResolver implements IExpressionResolver
{
    /** The AXIOM object model. */
    public static final String AXIOM = "AXIOM";

    /** The JAXB object model. */
    public static final String JAXB = "Jaxb";

    /** True for the JAXB object model. */
    private final boolean jaxbModel;

    /** The functions expressions may call. */
    private FunctionContext functionContext = XPathFunctionContext.getInstance();

    /**
     * @param jaxbModel true for the JAXB object model, false for AXIOM
     */
    public XPathExpressionResolver( boolean jaxbModel )
    {
        this.jaxbModel = jaxbModel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFunctionContext( FunctionContext functionContext )
    {
        this.functionContext = functionContext != null ? functionContext : XPathFunctionContext.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object evaluate( Object context, String expression, Map<String, String> prefixMap )
        throws ExpressionResolverException
    {
        if ( jaxbModel )
        {
            Binder<Node> binder = createBinder();
            Element root = writeToDom( binder, context );
            return toValue( run( expression, root, prefixMap, false ), binder );
        }
        return toValue( run( expression, context, prefixMap, false ), null );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object select( Object context, String expression, Map<String, String> prefixMap )
        throws ExpressionResolverException
    {
        if ( jaxbModel )
        {
            Binder<Node> binder = createBinder();
            Element root = writeToDom( binder, context );
            List<Object> objects = new ArrayList<Object>();
            for ( Object node : (List<?>) run( expression, root, prefixMap, true ) )
            {
                Object bound = node instanceof Node ? binder.getJAXBNode( (Node) node ) : null;
                objects.add( bound != null ? bound : node );
            }
            return objects;
        }
        return run( expression, context, prefixMap, true );
    }

    /**
     * @param expression the expression
     * @param context the context node
     * @param prefixMap the prefixes, or null
     * @param select true to select nodes, false to evaluate
     * @return the jaxen result
     * @throws ExpressionResolverException when the expression cannot be evaluated
     */
    private Object run( String expression, Object context, Map<String, String> prefixMap, boolean select )
        throws ExpressionResolverException
    {
        if ( expression == null )
        {
            throw new ExpressionResolverException( "No expression" );
        }
        try
        {
            BaseXPath xpath = jaxbModel ? new DOMXPath( expression.trim() ) : new AXIOMXPath( expression.trim() );
            xpath.setFunctionContext( functionContext );
            xpath.setNamespaceContext( new SimpleNamespaceContext(
                prefixMap != null ? prefixMap : Collections.<String, String>emptyMap() ) );
            return select ? xpath.selectNodes( context ) : xpath.evaluate( context );
        }
        catch ( JaxenException | RuntimeException e )
        {
            throw new ExpressionResolverException( "Cannot evaluate '" + expression + "': " + e.getMessage(), e );
        }
    }

    /**
     * @return a binder of the current bind context
     */
    private static Binder<Node> createBinder()
    {
        return XMLBindContext.getBindContext().getJaxbContext().createBinder();
    }

    /**
     * @param binder the binder
     * @param context a JAXB object
     * @return its element in a new DOM document
     * @throws ExpressionResolverException when the object cannot be written
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Element writeToDom( Binder<Node> binder, Object context ) throws ExpressionResolverException
    {
        if ( context == null )
        {
            throw new ExpressionResolverException( "No context object" );
        }
        try
        {
            JAXBContext jaxbContext = XMLBindContext.getBindContext().getJaxbContext();
            Object root = jaxbContext.createJAXBIntrospector().isElement( context ) ? context
                : new JAXBElement( new QName( "context" ), context.getClass(), context );
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware( true );
            Document document = factory.newDocumentBuilder().newDocument();
            binder.marshal( root, document );
            return document.getDocumentElement();
        }
        catch ( JAXBException | ParserConfigurationException | RuntimeException e )
        {
            throw new ExpressionResolverException( "Cannot write " + context.getClass().getName() + " as XML: "
                + e.getMessage(), e );
        }
    }

    /**
     * @param result a jaxen result
     * @param binder the binder of the JAXB model, null for AXIOM
     * @return the value (see the class comment)
     */
    private static Object toValue( Object result, Binder<Node> binder )
    {
        if ( result instanceof List )
        {
            List<?> nodes = (List<?>) result;
            if ( nodes.isEmpty() )
            {
                return null;
            }
            if ( nodes.size() == 1 )
            {
                return toSingleValue( nodes.get( 0 ), binder );
            }
            List<Object> values = new ArrayList<Object>();
            for ( Object node : nodes )
            {
                values.add( toSingleValue( node, binder ) );
            }
            return values;
        }
        return toSingleValue( result, binder );
    }

    /**
     * @param node a node or a value
     * @param binder the binder of the JAXB model, null for AXIOM
     * @return the value it stands for
     */
    private static Object toSingleValue( Object node, Binder<Node> binder )
    {
        if ( node instanceof Node )
        {
            Object bound = binder != null ? binder.getJAXBNode( (Node) node ) : null;
            if ( bound != null )
            {
                return bound;
            }
            if ( node instanceof Attr )
            {
                return ( (Attr) node ).getValue();
            }
            if ( node instanceof Element && hasChildElement( (Element) node ) )
            {
                return node;
            }
            return ( (Node) node ).getTextContent();
        }
        if ( node instanceof OMElement )
        {
            OMElement element = (OMElement) node;
            try
            {
                Object obj = XMLBindingUtils.translateToJAXB( element );
                return obj instanceof JAXBElement ? ( (JAXBElement<?>) obj ).getValue() : obj;
            }
            catch ( XMLParseException e )
            {
                return element.getFirstElement() == null ? element.getText() : element;
            }
        }
        if ( node instanceof OMAttribute )
        {
            return ( (OMAttribute) node ).getAttributeValue();
        }
        if ( node instanceof OMText )
        {
            return ( (OMText) node ).getText();
        }
        return node;
    }

    /**
     * @param element a DOM element
     * @return true when it has a child element
     */
    private static boolean hasChildElement( Element element )
    {
        for ( Node child = element.getFirstChild(); child != null; child = child.getNextSibling() )
        {
            if ( child instanceof Element )
            {
                return true;
            }
        }
        return false;
    }
}
