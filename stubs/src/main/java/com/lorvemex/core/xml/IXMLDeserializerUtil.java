/*
 * Replacement of the platform's XML deserializer, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

import com.lorvemex.core.entities.XMLParseException;

import java.io.InputStream;

/**
 * Reads objects from XML with the current bind context
 * ({@link XMLBindContext#getBindContext()}).
 */
public interface IXMLDeserializerUtil
{
    /**
     * The kinds of deserializer.
     */
    enum DeserializerType
    {
        /** Plain JAXB reading. */
        DEFAULT_DESERIALIZER,
        /**
         * Reading through a filter that follows the namespace declarations: when the current bind
         * context is an {@link XMLBindContextWithPrefixMap}, the prefixes in scope at each read
         * object's element are recorded there.
         */
        NAMESPACE_FILTER_DESERIALIZER
    }

    /**
     * @param xml an XML document
     * @return the object read (a JAXBElement for a root element declared by an ObjectFactory)
     * @throws XMLParseException when the XML cannot be read into objects
     */
    Object createFromXML( String xml ) throws XMLParseException;

    /**
     * Reads the stream to its end and closes it.
     * @param in an XML document
     * @return the object read (a JAXBElement for a root element declared by an ObjectFactory)
     * @throws XMLParseException when the XML cannot be read into objects
     */
    Object createFromXML( InputStream in ) throws XMLParseException;
}
