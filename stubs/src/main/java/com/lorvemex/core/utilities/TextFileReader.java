/*
 * Replacement of the platform's text reader, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text.
 */
public final class TextFileReader
{
    /**
     * Hidden constructor.
     */
    private TextFileReader()
    {
    }

    /**
     * Reads a UTF-8 stream to its end and closes it.
     * @param in the stream
     * @return its text
     * @throws IOException when the stream is null or cannot be read
     */
    public static String readFile( InputStream in ) throws IOException
    {
        if ( in == null )
        {
            throw new IOException( "No stream to read" );
        }
        try ( InputStream stream = in )
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ( ( n = stream.read( buffer ) ) >= 0 )
            {
                out.write( buffer, 0, n );
            }
            return new String( out.toByteArray(), StandardCharsets.UTF_8 );
        }
    }
}
