/*
 * Replacement of the platform's any-type adapter, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds an interface-typed property as xs:anyType: the value is written with its own type
 * (xsi:type) and read back as that type.
 */
public class AnyTypeAdapter extends XmlAdapter<Object, Object>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Object unmarshal( Object v )
    {
        return v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object marshal( Object v )
    {
        return v;
    }
}
