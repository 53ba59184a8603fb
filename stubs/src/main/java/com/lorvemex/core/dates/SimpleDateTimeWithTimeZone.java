/*
 * Replacement of the platform's zoned date time, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.dates;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A date and time with its time zone, bound to XML.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "DateTimeWithTimeZone", namespace = "http://www.lorvemex.com/core" )
@XmlRootElement( name = "dateTimeWithTimeZone", namespace = "http://www.lorvemex.com/core" )
public class SimpleDateTimeWithTimeZone implements DateTimeWithTimeZone, Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The date and time. */
    @XmlElement( namespace = "http://www.lorvemex.com/core" )
    private Date dateTime;

    /** The id of the time zone. */
    @XmlAttribute
    private String timeZoneId;

    /**
     * Default constructor, for JAXB.
     */
    public SimpleDateTimeWithTimeZone()
    {
    }

    /**
     * @param calendar a calendar
     * @return its time with its time zone
     */
    public static SimpleDateTimeWithTimeZone getInstance( Calendar calendar )
    {
        SimpleDateTimeWithTimeZone result = new SimpleDateTimeWithTimeZone();
        result.dateTime = calendar.getTime();
        result.timeZoneId = calendar.getTimeZone().getID();
        return result;
    }

    /** {@inheritDoc} */
    public Date getLocalDateTime()
    {
        return dateTime;
    }
}
