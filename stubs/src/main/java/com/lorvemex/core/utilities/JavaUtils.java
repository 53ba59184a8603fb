/*
 * Replacement of the platform's Java type helpers, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Java type helpers.
 */
public final class JavaUtils
{
    /** The wrapper of each primitive type. */
    private static final Map<Class<?>, Class<?>> WRAPPERS = new HashMap<Class<?>, Class<?>>();

    static
    {
        WRAPPERS.put( boolean.class, Boolean.class );
        WRAPPERS.put( byte.class, Byte.class );
        WRAPPERS.put( char.class, Character.class );
        WRAPPERS.put( short.class, Short.class );
        WRAPPERS.put( int.class, Integer.class );
        WRAPPERS.put( long.class, Long.class );
        WRAPPERS.put( float.class, Float.class );
        WRAPPERS.put( double.class, Double.class );
        WRAPPERS.put( void.class, Void.class );
    }

    /**
     * Hidden constructor.
     */
    private JavaUtils()
    {
    }

    /**
     * @param valueType the class of a value
     * @param targetType a primitive type (or any other)
     * @return true when the value is the wrapper of the primitive target type
     */
    public static boolean isAutoboxAssignable( Class<?> valueType, Class<?> targetType )
    {
        return targetType != null && targetType.isPrimitive() && WRAPPERS.get( targetType ) == valueType;
    }

    /**
     * @param type a type
     * @return its wrapper when it is primitive, else itself
     */
    public static Class<?> wrap( Class<?> type )
    {
        return type.isPrimitive() ? WRAPPERS.get( type ) : type;
    }
}
