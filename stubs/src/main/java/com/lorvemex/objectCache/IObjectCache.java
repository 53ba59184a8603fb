/*
 * Replacement of the platform's object cache, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.objectCache;

/**
 * A named cache whose entries expire and whose size is bounded.
 * @param <T> the type of the cached objects
 */
public interface IObjectCache<T>
{
    /**
     * @param key the key
     * @return the cached object, or null when absent or expired
     * @throws CacheException for a null key
     */
    T getCacheObject( Object key ) throws CacheException;

    /**
     * Caches an object; the least recently used entry goes when the cache is full.
     * @param key the key
     * @param value the object
     * @throws CacheException for a null key
     */
    void putCacheObject( Object key, T value ) throws CacheException;

    /**
     * Removes every entry.
     * @throws CacheException never in this replacement; declared for callers
     */
    void clearCache() throws CacheException;
}
