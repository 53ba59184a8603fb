/*
 * Replacement of the platform's prefix-recording bind context, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.xml;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;

/**
 * A bind context that records, for each object read through the namespace-filter deserializer,
 * the namespace prefixes in scope at its element (prefix to namespace URI). Objects are keyed by
 * identity.
 */
public class XMLBindContextWithPrefixMap extends XMLBindContext
{
    /** The prefixes in scope of each read object. */
    private final Map<Object, Map<String, String>> prefixMap = new IdentityHashMap<Object, Map<String, String>>();

    /**
     * A context over the shared JAXB context.
     */
    public XMLBindContextWithPrefixMap()
    {
        super();
    }

    /**
     * @param jaxbContext the JAXB context, null for the shared one
     */
    public XMLBindContextWithPrefixMap( JAXBContext jaxbContext )
    {
        super( jaxbContext );
    }

    /**
     * @return the prefixes in scope of each read object, by object identity
     */
    public Map<Object, Map<String, String>> getPrefixMap()
    {
        return prefixMap;
    }

    /**
     * Records the prefixes in scope of a read object.
     * @param obj the object
     * @param prefixes prefix to namespace URI
     */
    void recordPrefixes( Object obj, Map<String, String> prefixes )
    {
        prefixMap.put( obj, Collections.unmodifiableMap( prefixes ) );
    }
}
