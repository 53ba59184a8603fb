/*
 * Replacement of the platform's data transformer types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.data.transformer;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * An XSLT transform (JAXP), compiled once from a stylesheet and usable many times.
 */
public class DefaultXMLTransformer implements IDataTransformer
{
    /** The compiled stylesheet. */
    private final Templates templates;

    /**
     * Compiles the stylesheet; the stream is closed.
     * @param name the name of the stylesheet, used as its system id
     * @param xslt the stylesheet
     * @throws DataTransformException if the stylesheet cannot be compiled
     */
    public DefaultXMLTransformer( String name, InputStream xslt ) throws DataTransformException
    {
        try ( InputStream in = xslt )
        {
            templates = TransformerFactory.newInstance().newTemplates( new StreamSource( in, name ) );
        }
        catch ( Exception e )
        {
            throw new DataTransformException( "Failed to compile the transform " + name, e );
        }
    }

    @Override
    public void transform( InputStream in, OutputStream out ) throws DataTransformException
    {
        try
        {
            templates.newTransformer().transform( new StreamSource( in ), new StreamResult( out ) );
        }
        catch ( TransformerException e )
        {
            throw new DataTransformException( "Failed to transform the data", e );
        }
    }
}
