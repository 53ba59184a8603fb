/*
 * Replacement of the platform's object cache, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.objectCache;

/**
 * How a cache holds its objects.
 */
public enum CacheMode
{
    /** Objects are held and handed out by reference, not copied. */
    UNSAFE
}
