/*
 * Replacement of the platform's cache manager, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.objectCache;

import com.lorvemex.objectCache.CacheException;
import com.lorvemex.objectCache.CacheMode;
import com.lorvemex.objectCache.IObjectCache;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the named caches of the process. Each cache drops an entry a fixed time after it was put
 * and holds at most a given number of entries, dropping the least recently used one.
 */
public final class CacheManager
{
    /** The caches by name. */
    private static final Map<String, ObjectCache<?>> CACHES = new HashMap<String, ObjectCache<?>>();

    /**
     * Hidden constructor.
     */
    private CacheManager()
    {
    }

    /**
     * Creates a cache unless one of that name exists.
     * @param name the cache name
     * @param expiryMillis how long an entry lives after it was put, in milliseconds
     * @param maxElements the most entries held
     * @param mode how objects are held
     */
    public static synchronized void prepareCache( String name, long expiryMillis, int maxElements, CacheMode mode )
    {
        if ( !CACHES.containsKey( name ) )
        {
            CACHES.put( name, new ObjectCache<Object>( expiryMillis, maxElements ) );
        }
    }

    /**
     * @param <T> the type of the cached objects
     * @param name the cache name
     * @return the prepared cache, or null when none was prepared under that name
     */
    @SuppressWarnings( "unchecked" )
    public static synchronized <T> IObjectCache<T> getCache( String name )
    {
        return (IObjectCache<T>) CACHES.get( name );
    }

    /**
     * A cache with expiry and a size bound.
     * @param <T> the type of the cached objects
     */
    private static final class ObjectCache<T> implements IObjectCache<T>
    {
        /** How long an entry lives, in milliseconds. */
        private final long expiryMillis;
        /** The entries with their expiry times, in access order. */
        private final LinkedHashMap<Object, Entry<T>> entries;

        /**
         * @param expiryMillis how long an entry lives, in milliseconds
         * @param maxElements the most entries held
         */
        ObjectCache( long expiryMillis, final int maxElements )
        {
            this.expiryMillis = expiryMillis;
            this.entries = new LinkedHashMap<Object, Entry<T>>( 16, 0.75f, true )
            {
                private static final long serialVersionUID = 1L;

                @Override
                protected boolean removeEldestEntry( Map.Entry<Object, Entry<T>> eldest )
                {
                    return size() > maxElements;
                }
            };
        }

        /** {@inheritDoc} */
        public synchronized T getCacheObject( Object key ) throws CacheException
        {
            checkKey( key );
            Entry<T> entry = entries.get( key );
            if ( entry == null )
            {
                return null;
            }
            if ( entry.expires <= System.currentTimeMillis() )
            {
                entries.remove( key );
                return null;
            }
            return entry.value;
        }

        /** {@inheritDoc} */
        public synchronized void putCacheObject( Object key, T value ) throws CacheException
        {
            checkKey( key );
            entries.put( key, new Entry<T>( value, System.currentTimeMillis() + expiryMillis ) );
        }

        /** {@inheritDoc} */
        public synchronized void clearCache()
        {
            entries.clear();
        }

        /**
         * @param key a key
         * @throws CacheException for a null key
         */
        private static void checkKey( Object key ) throws CacheException
        {
            if ( key == null )
            {
                throw new CacheException( "A cache key must not be null" );
            }
        }
    }

    /**
     * A cached object and the time it expires.
     * @param <T> the type of the object
     */
    private static final class Entry<T>
    {
        /** The object. */
        private final T value;
        /** When it expires, in milliseconds since the epoch. */
        private final long expires;

        /**
         * @param value the object
         * @param expires when it expires
         */
        Entry( T value, long expires )
        {
            this.value = value;
            this.expires = expires;
        }
    }
}
