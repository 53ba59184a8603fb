/*
 * Replacement of the platform's XPath helpers, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.xml.el.xpath;

import com.lorvemex.core.xml.el.ExpressionResolverException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DatatypeConverter;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;
import org.w3c.dom.Node;

/**
 * Reads the results of XPath expressions as dates and durations. A result may be the value, its
 * text (a string, an AXIOM or DOM node) or a list whose first item is one of these.
 */
public final class XPathUtils
{
    /**
     * Hidden constructor.
     */
    private XPathUtils()
    {
    }

    /**
     * @param value a Date, Calendar, XMLGregorianCalendar, or the text of an xs:dateTime or
     *        xs:date
     * @return the date
     * @throws ExpressionResolverException when the value is not a date
     */
    public static Date parseDatetime( Object value ) throws ExpressionResolverException
    {
        Object item = firstItem( value );
        if ( item instanceof Date )
        {
            return (Date) item;
        }
        if ( item instanceof Calendar )
        {
            return ( (Calendar) item ).getTime();
        }
        if ( item instanceof XMLGregorianCalendar )
        {
            return ( (XMLGregorianCalendar) item ).toGregorianCalendar().getTime();
        }
        String text = toText( item );
        try
        {
            return text.indexOf( 'T' ) > 0 ? DatatypeConverter.parseDateTime( text ).getTime()
                : DatatypeConverter.parseDate( text ).getTime();
        }
        catch ( IllegalArgumentException e )
        {
            throw new ExpressionResolverException( "Not a date-time: '" + text + "'", e );
        }
    }

    /**
     * @param value a javax.xml.datatype.Duration, a number of milliseconds, or the text of an
     *        xs:duration such as "PT2H"
     * @return the duration in milliseconds, counted from now
     * @throws ExpressionResolverException when the value is not a duration
     */
    public static long parseDuration( Object value ) throws ExpressionResolverException
    {
        Object item = firstItem( value );
        if ( item instanceof Number )
        {
            return ( (Number) item ).longValue();
        }
        Duration duration;
        if ( item instanceof Duration )
        {
            duration = (Duration) item;
        }
        else
        {
            String text = toText( item );
            try
            {
                duration = DatatypeFactory.newInstance().newDuration( text );
            }
            catch ( IllegalArgumentException | UnsupportedOperationException | DatatypeConfigurationException e )
            {
                throw new ExpressionResolverException( "Not a duration: '" + text + "'", e );
            }
        }
        return duration.getTimeInMillis( new Date() );
    }

    /**
     * @param value a value or a list of values
     * @return the value, or the list's first item
     * @throws ExpressionResolverException for null or an empty list
     */
    private static Object firstItem( Object value ) throws ExpressionResolverException
    {
        Object item = value;
        if ( item instanceof List )
        {
            item = ( (List<?>) item ).isEmpty() ? null : ( (List<?>) item ).get( 0 );
        }
        if ( item == null )
        {
            throw new ExpressionResolverException( "No value" );
        }
        return item;
    }

    /**
     * @param item a string or node
     * @return its trimmed text
     */
    private static String toText( Object item )
    {
        String text;
        if ( item instanceof OMElement )
        {
            text = ( (OMElement) item ).getText();
        }
        else if ( item instanceof OMAttribute )
        {
            text = ( (OMAttribute) item ).getAttributeValue();
        }
        else if ( item instanceof Node )
        {
            text = ( (Node) item ).getTextContent();
        }
        else
        {
            text = String.valueOf( item );
        }
        return text.trim();
    }
}
