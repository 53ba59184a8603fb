/*
 * Replacement of the platform's resource resolution, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.resources;

/**
 * Marks a resource bundle of messages.
 */
public interface IMessageResourceBundle
{
}
