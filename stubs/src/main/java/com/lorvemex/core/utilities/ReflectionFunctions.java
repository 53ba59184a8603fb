/*
 * Replacement of the platform's reflection helpers, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.utilities;

import java.lang.reflect.Method;

/**
 * Reflection helpers.
 */
public final class ReflectionFunctions
{
    /**
     * Hidden constructor.
     */
    private ReflectionFunctions()
    {
    }

    /**
     * Finds the public method of an object that takes the given arguments: same name and number of parameters,
     * each argument an instance of its parameter type (a wrapper for a primitive; null for any reference type).
     * @param target the object
     * @param methodName the method name
     * @param args the arguments (null for none)
     * @return the first such method
     * @throws NoSuchMethodException when there is none
     */
    public static Method findMethod( Object target, String methodName, Object[] args ) throws NoSuchMethodException
    {
        Object[] values = args == null ? new Object[0] : args;
        for ( Method method : target.getClass().getMethods() )
        {
            if ( method.getName().equals( methodName ) && method.getParameterCount() == values.length
                && accepts( method.getParameterTypes(), values ) )
            {
                return method;
            }
        }
        throw new NoSuchMethodException( target.getClass().getName() + "." + methodName + " taking " + values.length
            + " such arguments" );
    }

    /**
     * @param types parameter types
     * @param values arguments, as many
     * @return true when each argument fits its parameter
     */
    private static boolean accepts( Class<?>[] types, Object[] values )
    {
        for ( int i = 0; i < types.length; i++ )
        {
            if ( values[i] == null ? types[i].isPrimitive() : !JavaUtils.wrap( types[i] ).isInstance( values[i] ) )
            {
                return false;
            }
        }
        return true;
    }
}
