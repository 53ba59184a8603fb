/*
 * Replacement of the platform's date helpers, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.utilities;

import java.util.Date;

/**
 * Date helpers.
 */
public final class DateUtils
{
    /**
     * Hidden constructor.
     */
    private DateUtils()
    {
    }

    /**
     * @return the current date and time
     */
    public static Date getNow()
    {
        return new Date();
    }

    /**
     * Compares two dates by the instant they hold.
     * @param first the first date
     * @param second the second date
     * @return negative, zero or positive as the first is before, at or after the second
     */
    public static int compareDates( Date first, Date second )
    {
        return compareDateTimes( first, second );
    }

    /**
     * Compares two date times.
     * @param first the first date time
     * @param second the second date time
     * @return negative, zero or positive as the first is before, at or after the second
     */
    public static int compareDateTimes( Date first, Date second )
    {
        return Long.compare( first.getTime(), second.getTime() );
    }

    /**
     * @param date a date
     * @param seconds the seconds to add (may be negative)
     * @return the date that many seconds later
     */
    public static Date addSeconds( Date date, int seconds )
    {
        return new Date( date.getTime() + seconds * 1000L );
    }

    /**
     * @param start the start, in milliseconds
     * @param now the current time, in milliseconds
     * @param timeout the timeout, in milliseconds
     * @return true when at least the timeout has passed since the start
     */
    public static boolean testTimeout( long start, long now, long timeout )
    {
        return now - start >= timeout;
    }
}
