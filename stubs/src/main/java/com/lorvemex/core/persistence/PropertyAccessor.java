/*
 * Replacement of the platform's entity property access, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reads and writes entity properties by name. A property is read from the field of that name
 * (so a value never set reads as null, as the entity's key sees it) or else from its getter; it
 * is written through a setter taking the value, or else to the field. Paths with '.' read and
 * write a property of a property.
 */
public final class PropertyAccessor
{
    /**
     * Hidden constructor.
     */
    private PropertyAccessor()
    {
    }

    /**
     * @param bean
     *            the object
     * @param path
     *            the property path
     * @return the value, null when an object on the path is null
     * @throws IllegalArgumentException
     *             when the property cannot be read
     */
    public static Object get(Object bean, String path)
    {
        Object value = bean;
        for (String property : path.split("\\."))
        {
            if (value == null)
            {
                return null;
            }
            value = getOne(value, property);
        }
        return value;
    }

    /**
     * @param bean
     *            the object
     * @param path
     *            the property path
     * @param value
     *            the value (numbers are converted to the property's number type)
     * @throws IllegalArgumentException
     *             when the property cannot be written
     */
    public static void set(Object bean, String path, Object value)
    {
        int dot = path.lastIndexOf('.');
        Object target = dot < 0 ? bean : get(bean, path.substring(0, dot));
        if (target != null)
        {
            setOne(target, path.substring(dot + 1), value);
        }
    }

    /**
     * @param bean
     *            the object
     * @param property
     *            the property
     * @return its value
     */
    private static Object getOne(Object bean, String property)
    {
        try
        {
            Field field = findField(bean.getClass(), property);
            if (field != null)
            {
                field.setAccessible(true);
                return field.get(bean);
            }
            String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
            for (String prefix : new String[] { "get", "is" })
            {
                try
                {
                    Method getter = bean.getClass().getMethod(prefix + suffix);
                    return getter.invoke(bean);
                }
                catch (NoSuchMethodException e)
                {
                    // try the next form
                }
            }
        }
        catch (IllegalAccessException | InvocationTargetException e)
        {
            throw new IllegalArgumentException("Cannot read " + property + " of " + bean.getClass().getName(), e);
        }
        throw new IllegalArgumentException("No property " + property + " in " + bean.getClass().getName());
    }

    /**
     * @param bean
     *            the object
     * @param property
     *            the property
     * @param value
     *            the value
     */
    private static void setOne(Object bean, String property, Object value)
    {
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        try
        {
            boolean primitiveSetter = false;
            // First a setter taking the value as it is, then one taking it converted.
            for (int pass = 0; pass < 2; pass++)
            {
                for (Method method : bean.getClass().getMethods())
                {
                    if (method.getName().equalsIgnoreCase(name) && method.getParameterCount() == 1)
                    {
                        Class<?> type = method.getParameterTypes()[0];
                        Object converted = pass == 0 ? (box(type).isInstance(value) ? value : null)
                                : convert(value, type);
                        if (value == null ? !type.isPrimitive() : converted != null)
                        {
                            method.invoke(bean, converted);
                            return;
                        }
                        primitiveSetter |= type.isPrimitive();
                    }
                }
            }
            if (value == null && primitiveSetter)
            {
                // a primitive property keeps its default for a null value
                return;
            }
            Field field = findField(bean.getClass(), property);
            if (field == null)
            {
                throw new IllegalArgumentException("No property " + property + " in " + bean.getClass().getName());
            }
            field.setAccessible(true);
            Object converted = convert(value, field.getType());
            if (converted != null || !field.getType().isPrimitive())
            {
                field.set(bean, converted);
            }
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalArgumentException("Cannot write " + property + " of " + bean.getClass().getName(), e);
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalArgumentException("Cannot write " + property + " of " + bean.getClass().getName() + ": "
                    + e.getCause(), e.getCause());
        }
    }

    /**
     * @param value
     *            a value
     * @param type
     *            the type wanted
     * @return the value as that type, or null when it is null or cannot be converted
     */
    private static Object convert(Object value, Class<?> type)
    {
        if (value == null)
        {
            return null;
        }
        Class<?> boxed = box(type);
        if (boxed.isInstance(value))
        {
            return value;
        }
        if (value instanceof Number)
        {
            Number number = (Number) value;
            if (boxed == Integer.class)
            {
                return number.intValue();
            }
            if (boxed == Long.class)
            {
                return number.longValue();
            }
            if (boxed == Float.class)
            {
                return number.floatValue();
            }
            if (boxed == Double.class)
            {
                return number.doubleValue();
            }
        }
        if (boxed == String.class)
        {
            return value.toString();
        }
        return null;
    }

    /**
     * @param type
     *            a type
     * @return its boxed form
     */
    private static Class<?> box(Class<?> type)
    {
        if (!type.isPrimitive())
        {
            return type;
        }
        if (type == int.class)
        {
            return Integer.class;
        }
        if (type == long.class)
        {
            return Long.class;
        }
        if (type == float.class)
        {
            return Float.class;
        }
        if (type == double.class)
        {
            return Double.class;
        }
        if (type == boolean.class)
        {
            return Boolean.class;
        }
        return type;
    }

    /**
     * @param type
     *            a class
     * @param name
     *            a field name
     * @return the instance field of that name in the class or its superclasses, or null
     */
    private static Field findField(Class<?> type, String name)
    {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers()))
                {
                    return field;
                }
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        return null;
    }
}
