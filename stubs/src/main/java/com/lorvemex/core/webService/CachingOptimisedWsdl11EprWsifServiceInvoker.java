/*
 * Replacement of the platform's caching web service invoker, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.webService;

import com.lorvemex.core.webService.epr.IServiceEndpointReference;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The invoker that keeps what it learnt of each endpoint (its parsed address) for the next calls.
 */
public class CachingOptimisedWsdl11EprWsifServiceInvoker extends OptimisedWsdl11EprWsifServiceInvoker
{
    /** The parsed addresses, shared by all caching invokers. */
    private static final Map<String, URL> URLS = new ConcurrentHashMap<String, URL>();

    @Override
    protected URL getURL( IServiceEndpointReference endpoint ) throws MalformedURLException
    {
        URL url = URLS.get( endpoint.getAddress() );
        if ( url == null )
        {
            url = super.getURL( endpoint );
            URLS.put( endpoint.getAddress(), url );
        }
        return url;
    }
}
