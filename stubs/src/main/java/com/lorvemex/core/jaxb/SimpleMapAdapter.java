/*
 * Replacement of the platform's map adapter, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.jaxb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Binds a map of names to values as a list of <code>entry</code> elements, each with its name as
 * the attribute <code>key</code> and its value bound by {@link JAXBFriendlyObjectAdapter}.
 */
public class SimpleMapAdapter extends XmlAdapter<SimpleMapAdapter.Entries, Map<String, Object>>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> unmarshal( Entries v )
    {
        if ( v == null )
        {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for ( Entry entry : v.entry )
        {
            map.put( entry.key, entry.value );
        }
        return map;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Entries marshal( Map<String, Object> v )
    {
        if ( v == null )
        {
            return null;
        }
        Entries entries = new Entries();
        for ( Map.Entry<String, Object> mapEntry : v.entrySet() )
        {
            Entry entry = new Entry();
            entry.key = mapEntry.getKey();
            entry.value = mapEntry.getValue();
            entries.entry.add( entry );
        }
        return entries;
    }

    /**
     * The bound form of a map.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "SimpleMap", namespace = "http://www.lorvemex.com/core")
    public static class Entries
    {
        /** The entries. */
        @XmlElement(namespace = "http://www.lorvemex.com/core")
        private List<Entry> entry = new ArrayList<Entry>();
    }

    /**
     * The bound form of a map entry.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "SimpleMapEntry", namespace = "http://www.lorvemex.com/core")
    public static class Entry
    {
        /** The name. */
        @XmlAttribute
        private String key;

        /** The value. */
        @XmlElement(namespace = "http://www.lorvemex.com/core")
        @XmlJavaTypeAdapter(JAXBFriendlyObjectAdapter.class)
        private Object value;
    }
}
