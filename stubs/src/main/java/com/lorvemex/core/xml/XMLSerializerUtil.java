/*
 * Replacement of the platform's XML serializer, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

import com.lorvemex.core.entities.XMLSerializationException;

import java.io.StringWriter;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Writes objects as XML with the current bind context ({@link XMLBindContext#getBindContext()}).
 */
public class XMLSerializerUtil
{
    /** The serializer. */
    private static final XMLSerializerUtil INSTANCE = new XMLSerializerUtil();

    /**
     * @return the serializer
     */
    public static XMLSerializerUtil getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param obj a JAXB root element object or a JAXBElement
     * @return its XML document, without XML declaration
     * @throws XMLSerializationException when the object cannot be written as XML
     */
    public String getXML( Object obj ) throws XMLSerializationException
    {
        try
        {
            Marshaller marshaller = XMLBindContext.getBindContext().getJaxbContext().createMarshaller();
            marshaller.setProperty( Marshaller.JAXB_FRAGMENT, Boolean.TRUE );
            StringWriter writer = new StringWriter();
            marshaller.marshal( obj, writer );
            return writer.toString();
        }
        catch ( JAXBException | RuntimeException e )
        {
            throw new XMLSerializationException( "Cannot write " + ( obj == null ? "null" : obj.getClass().getName() )
                + " as XML: " + e.getMessage(), e );
        }
    }
}
