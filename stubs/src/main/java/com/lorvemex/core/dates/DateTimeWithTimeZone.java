/*
 * Replacement of the platform's zoned date time, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.dates;

import java.util.Date;

/**
 * A date and time together with the time zone it was taken in.
 */
public interface DateTimeWithTimeZone
{
    /**
     * @return the date and time
     */
    Date getLocalDateTime();
}
