/*
 * Replacement of the platform's wrapped AXIOM element, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A JAXB-bound holder of one AXIOM element: the element is written as the holder's only child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WrappedAxiomOMElement", namespace = "http://www.lorvemex.com/core")
public class WrappedAxiomOMElement
{
    /** The element as JAXB reads and writes it. */
    @XmlAnyElement
    private Element element;

    /** The AXIOM element, once made. */
    @XmlTransient
    private OMElement omElement;

    /**
     * Constructor for JAXB.
     */
    public WrappedAxiomOMElement()
    {
    }

    /**
     * @param omElement the element held
     */
    public WrappedAxiomOMElement( OMElement omElement )
    {
        this.omElement = omElement;
        this.element = toDom( omElement );
    }

    /**
     * @return the element held, null when none
     */
    public OMElement getOMElement()
    {
        if ( omElement == null && element != null )
        {
            omElement = OMXMLBuilderFactory.createOMBuilder( element, false ).getDocumentElement( true );
            omElement.build();
        }
        return omElement;
    }

    /**
     * @param omElement an AXIOM element
     * @return the same element in DOM
     */
    private static Element toDom( OMElement omElement )
    {
        if ( omElement == null )
        {
            return null;
        }
        try
        {
            DOMResult result = new DOMResult();
            TransformerFactory.newInstance().newTransformer().transform( omElement.getSAXSource( true ), result );
            return ( (Document) result.getNode() ).getDocumentElement();
        }
        catch ( TransformerException e )
        {
            throw new IllegalArgumentException( "Cannot copy element " + omElement.getQName(), e );
        }
    }
}
