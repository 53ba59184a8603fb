/*
 * Replacement of the platform's XML calendar helper, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml.apache;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Creates XML calendars through the JDK's datatype factory.
 */
public final class XMLGregorianCalendarImpl
{
    /** The datatype factory. */
    private static final DatatypeFactory FACTORY = createFactory();

    /**
     * Hidden constructor.
     */
    private XMLGregorianCalendarImpl()
    {
    }

    /**
     * Creates an xs:dateTime value.
     * @param year the year
     * @param month the month, 1 to 12
     * @param day the day of the month
     * @param hour the hour
     * @param minute the minute
     * @param second the second
     * @param millisecond the millisecond
     * @param timezone the offset from UTC in minutes
     * @return the calendar
     */
    public static XMLGregorianCalendar createDateTime( int year, int month, int day, int hour, int minute,
                                                       int second, int millisecond, int timezone )
    {
        return FACTORY.newXMLGregorianCalendar( year, month, day, hour, minute, second, millisecond, timezone );
    }

    /**
     * @return the JDK's datatype factory
     */
    private static DatatypeFactory createFactory()
    {
        try
        {
            return DatatypeFactory.newInstance();
        }
        catch ( DatatypeConfigurationException e )
        {
            throw new IllegalStateException( e );
        }
    }
}
