/*
 * Replacement of the platform's XML helpers, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.utilities;

import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.entities.XMLSerializationException;

import javax.xml.bind.JAXBElement;

/**
 * XML helpers.
 */
public final class XMLUtils
{
    /**
     * Hidden constructor.
     */
    private XMLUtils()
    {
    }

    /**
     * Deep-copies an object by writing it as XML and reading it back with the current bind
     * context.
     * @param obj the object (any value {@link XMLBindingUtils} takes)
     * @return the copy
     * @throws XMLSerializationException when the object cannot be written as XML
     * @throws XMLParseException when the XML cannot be read back
     */
    public static Object xmlCopy( Object obj ) throws XMLSerializationException, XMLParseException
    {
        Object copy = XMLBindingUtils.translateToJAXB( XMLBindingUtils.translateToAxiom( obj ) );
        if ( copy instanceof JAXBElement && !( obj instanceof JAXBElement ) )
        {
            copy = ( (JAXBElement<?>) copy ).getValue();
        }
        return copy;
    }
}
