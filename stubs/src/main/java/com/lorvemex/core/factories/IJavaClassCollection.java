/*
 * Replacement of the platform's class collection, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.factories;

/**
 * A set of Java classes, such as the classes a JAXB context is built from.
 */
public interface IJavaClassCollection
{
    /**
     * @return the classes
     */
    Class<?>[] getJavaClasses();
}
