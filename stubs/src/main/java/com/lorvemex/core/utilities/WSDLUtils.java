/*
 * Replacement of the platform's WSDL helpers, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.utilities;

import java.io.File;
import java.net.URI;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

/**
 * WSDL helpers (wsdl4j).
 */
public final class WSDLUtils
{
    /**
     * Hidden constructor.
     */
    private WSDLUtils()
    {
    }

    /**
     * Reads a WSDL document with its imports. A location that is not an absolute URL is a file
     * under <code>&lt;data home&gt;/Task</code> (where task definitions import it from).
     * @param url the document's location
     * @return the definition
     * @throws WSDLException when the document cannot be read
     */
    public static Definition readWsdl( String url ) throws WSDLException
    {
        String location = url;
        if ( !URI.create( url.replace( '\\', '/' ).replace( " ", "%20" ) ).isAbsolute() )
        {
            location = new File( new File( PropertyRegistry.getApplicationDataHome(), "Task" ), url ).toURI().toString();
        }
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature( "javax.wsdl.verbose", false );
        reader.setFeature( "javax.wsdl.importDocuments", true );
        return reader.readWSDL( location );
    }
}
