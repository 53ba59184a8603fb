/*
 * Replacement of the platform's XML schema helpers, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.utilities;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.bind.DatatypeConverter;
import javax.xml.namespace.QName;

/**
 * The XML schema simple types that values are converted to: string, boolean, int, integer, long,
 * double, float, decimal, dateTime and date.
 */
public final class XMLSchemaUtils
{
    /** The Java class of each supported type, by local name. */
    private static final Map<String, String> CLASS_NAMES = new HashMap<String, String>();

    static
    {
        CLASS_NAMES.put( "string", String.class.getName() );
        CLASS_NAMES.put( "boolean", Boolean.class.getName() );
        CLASS_NAMES.put( "int", Integer.class.getName() );
        CLASS_NAMES.put( "integer", Integer.class.getName() );
        CLASS_NAMES.put( "long", Long.class.getName() );
        CLASS_NAMES.put( "double", Double.class.getName() );
        CLASS_NAMES.put( "float", Float.class.getName() );
        CLASS_NAMES.put( "decimal", BigDecimal.class.getName() );
        CLASS_NAMES.put( "dateTime", java.util.Date.class.getName() );
        CLASS_NAMES.put( "date", java.util.Date.class.getName() );
    }

    /**
     * Hidden constructor.
     */
    private XMLSchemaUtils()
    {
    }

    /**
     * @param type a type name
     * @return true for a supported XML schema type
     */
    public static boolean isXSDType( QName type )
    {
        return type != null && XMLConstants.W3C_XML_SCHEMA_NS_URI.equals( type.getNamespaceURI() )
            && CLASS_NAMES.containsKey( type.getLocalPart() );
    }

    /**
     * @param type a supported type (see {@link #isXSDType(QName)})
     * @return the Java class name of its values
     * @throws IllegalArgumentException for an unsupported type
     */
    public static String getTypeClassName( QName type )
    {
        if ( !isXSDType( type ) )
        {
            throw new IllegalArgumentException( "Unsupported type " + type );
        }
        return CLASS_NAMES.get( type.getLocalPart() );
    }

    /**
     * @param type a supported type
     * @param value its lexical form (integers may be written as whole decimals, e.g. "3.0")
     * @return the value as an object of {@link #getTypeClassName(QName)}
     * @throws IllegalArgumentException for an unsupported type or a value not of the type
     */
    public static Object getPrimitiveObject( QName type, String value )
    {
        getTypeClassName( type );
        String text = value.trim();
        switch ( type.getLocalPart() )
        {
            case "string":
                return value;
            case "boolean":
                if ( "true".equals( text ) || "1".equals( text ) )
                {
                    return Boolean.TRUE;
                }
                if ( "false".equals( text ) || "0".equals( text ) )
                {
                    return Boolean.FALSE;
                }
                throw new IllegalArgumentException( "Not a boolean: " + value );
            case "int":
            case "integer":
                return Integer.valueOf( new BigDecimal( text ).intValueExact() );
            case "long":
                return Long.valueOf( new BigDecimal( text ).longValueExact() );
            case "double":
                return Double.valueOf( text );
            case "float":
                return Float.valueOf( text );
            case "decimal":
                return new BigDecimal( text );
            case "date":
                return DatatypeConverter.parseDate( text ).getTime();
            default:
                return DatatypeConverter.parseDateTime( text ).getTime();
        }
    }
}
