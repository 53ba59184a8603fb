/*
 * Replacement of the platform's file helpers, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.utilities;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * File helpers.
 */
public final class FileUtils
{
    /**
     * Hidden constructor.
     */
    private FileUtils()
    {
    }

    /**
     * @param path a path
     * @return the path with '/' separators and without "." and ".." steps, e.g. "a\\b\\..\\c.htd"
     *         gives "a/c.htd"; null for null
     */
    public static String normalizePath( String path )
    {
        if ( path == null )
        {
            return null;
        }
        String slashed = path.replace( '\\', '/' );
        Deque<String> parts = new ArrayDeque<String>();
        for ( String part : slashed.split( "/" ) )
        {
            if ( part.length() == 0 || ".".equals( part ) )
            {
                continue;
            }
            if ( "..".equals( part ) && !parts.isEmpty() && !"..".equals( parts.peekLast() ) )
            {
                parts.removeLast();
            }
            else
            {
                parts.addLast( part );
            }
        }
        return ( slashed.startsWith( "/" ) ? "/" : "" ) + String.join( "/", parts );
    }

    /**
     * @param dir a folder
     * @param extension a file extension without the dot, such as "htd"
     * @return the files with that extension in the folder and all folders below, sorted by path;
     *         empty when the folder does not exist
     */
    public static List<File> getAllFiles( File dir, String extension )
    {
        List<File> files = new ArrayList<File>();
        File[] children = dir.listFiles();
        if ( children != null )
        {
            Arrays.sort( children );
            for ( File child : children )
            {
                if ( child.isDirectory() )
                {
                    files.addAll( getAllFiles( child, extension ) );
                }
                else if ( child.getName().endsWith( "." + extension ) )
                {
                    files.add( child );
                }
            }
        }
        return files;
    }
}
