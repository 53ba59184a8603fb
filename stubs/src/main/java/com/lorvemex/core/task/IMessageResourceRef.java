/*
 * Replacement of the platform's presentation types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.task;

/**
 * A reference to a message resource bundle, among a definition's presentation elements.
 */
public interface IMessageResourceRef
{
    /**
     * @return the bundle's base name
     */
    String getReference();
}
