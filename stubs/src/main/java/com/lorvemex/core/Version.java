/*
 * Replacement of the platform's version type, written for this project: it is not the platform's code.
 */
package com.lorvemex.core;

import java.util.Arrays;

/**
 * A dotted version number such as 1.10. Parts are compared as numbers, so 1.10 is after 1.9;
 * missing trailing parts count as 0.
 */
public final class Version implements IVersion
{
    /** The numeric parts. */
    private final int[] parts;

    /**
     * Constructor.
     * @param parts the numeric parts
     */
    private Version( int[] parts )
    {
        this.parts = parts;
    }

    /**
     * Parses a version.
     * @param version the dotted text, e.g. "1.4"
     * @return the version
     * @throws IllegalArgumentException if a part is not a number
     */
    public static IVersion getInstance( String version )
    {
        String[] texts = version.trim().split( "\\." );
        int[] parts = new int[ texts.length ];
        for ( int i = 0; i < texts.length; i++ )
        {
            parts[ i ] = Integer.parseInt( texts[ i ].trim() );
        }
        return new Version( parts );
    }

    @Override
    public int[] getParts()
    {
        return parts.clone();
    }

    @Override
    public int compareTo( IVersion other )
    {
        int[] o = other.getParts();
        for ( int i = 0; i < Math.max( parts.length, o.length ); i++ )
        {
            int a = i < parts.length ? parts[ i ] : 0;
            int b = i < o.length ? o[ i ] : 0;
            if ( a != b )
            {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals( Object o )
    {
        return o instanceof IVersion && compareTo( (IVersion) o ) == 0;
    }

    @Override
    public int hashCode()
    {
        int n = parts.length;
        while ( n > 1 && parts[ n - 1 ] == 0 )
        {
            n--;
        }
        return Arrays.hashCode( Arrays.copyOf( parts, n ) );
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < parts.length; i++ )
        {
            sb.append( i == 0 ? "" : "." ).append( parts[ i ] );
        }
        return sb.toString();
    }
}
