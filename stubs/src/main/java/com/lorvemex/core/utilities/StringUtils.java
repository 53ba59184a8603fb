/*
 * Replacement of the platform's string helpers, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String helpers.
 */
public final class StringUtils
{
    /**
     * Hidden constructor.
     */
    private StringUtils()
    {
    }

    /**
     * @param s a string
     * @return true when null or empty
     */
    public static boolean isEmpty( String s )
    {
        return s == null || s.length() == 0;
    }

    /**
     * @param o an object
     * @return true when null or its text is empty
     */
    public static boolean isEmpty( Object o )
    {
        return o == null || o.toString().length() == 0;
    }

    /**
     * @param s a string
     * @return true when neither null nor empty
     */
    public static boolean notEmpty( String s )
    {
        return !isEmpty( s );
    }

    /**
     * Splits a string at a separator, trimming each part and leaving out empty ones.
     * @param s the string
     * @param separator the separator
     * @return the parts
     */
    public static String[] splitString( String s, String separator )
    {
        List<String> parts = new ArrayList<String>();
        if ( s != null )
        {
            for ( String part : s.split( java.util.regex.Pattern.quote( separator ) ) )
            {
                if ( part.trim().length() > 0 )
                {
                    parts.add( part.trim() );
                }
            }
        }
        return parts.toArray( new String[0] );
    }

    /**
     * @param array an array
     * @return a modifiable list of its items
     */
    public static List<String> convertToList( String[] array )
    {
        return array == null ? new ArrayList<String>() : new ArrayList<String>( Arrays.asList( array ) );
    }

    /**
     * @param first the first array
     * @param second the second array
     * @return both arrays joined
     */
    public static String[] concatenateStringArrays( String[] first, String[] second )
    {
        String[] result = Arrays.copyOf( first, first.length + second.length );
        System.arraycopy( second, 0, result, first.length, second.length );
        return result;
    }
}
