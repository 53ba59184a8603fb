/*
 * Replacement of the platform's date adapter, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.jaxb;

import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds a Date as xs:dateTime, written with milliseconds and the local time zone offset.
 */
public class DateAdapter extends XmlAdapter<String, Date>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Date unmarshal( String v )
    {
        return v == null || v.trim().length() == 0 ? null : DatatypeConverter.parseDateTime( v.trim() ).getTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String marshal( Date v )
    {
        if ( v == null )
        {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( v );
        return DatatypeConverter.printDateTime( calendar );
    }
}
