/*
 * Replacement of the platform's Axiom helpers, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.utilities;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.ws.WebFault;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMException;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPFault;
import org.apache.axiom.soap.SOAPFaultReason;
import org.apache.axiom.soap.SOAPFaultText;
import org.apache.axiom.soap.SOAPHeader;
import org.apache.axiom.soap.SOAPHeaderBlock;
import org.apache.axiom.soap.SOAPVersion;

/**
 * Axiom helpers: envelopes, faults, and the WS-Security (user name token) and WS-I18N headers.
 */
public final class AxiomUtils
{
    /** The WS-Security namespace. */
    public static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    /** The prefix of the user name token password types; the type name follows. */
    public static final String PASSWORD_TYPE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#";
    /** The WS-I18N namespace. */
    public static final String I18N_NS = "http://www.w3.org/2005/09/ws-i18n";

    /**
     * Hidden constructor.
     */
    private AxiomUtils()
    {
    }

    /**
     * @param envelope an envelope
     * @return the factory of the envelope's SOAP version
     */
    public static SOAPFactory getSOAPFActory( SOAPEnvelope envelope )
    {
        return envelope.getVersion() == SOAPVersion.SOAP12 ? OMAbstractFactory.getSOAP12Factory()
            : OMAbstractFactory.getSOAP11Factory();
    }

    /**
     * @param bodyElement the body's element (a fault from {@link #createFaultElement})
     * @param factory the SOAP factory
     * @return a new envelope with that body
     */
    public static SOAPEnvelope createEnvelop( OMElement bodyElement, SOAPFactory factory )
    {
        SOAPEnvelope envelope = factory.getDefaultEnvelope();
        if ( bodyElement instanceof SOAPFault )
        {
            envelope.getBody().addFault( (SOAPFault) bodyElement );
        }
        else
        {
            envelope.getBody().addChild( bodyElement );
        }
        return envelope;
    }

    /**
     * Makes the SOAP fault of an exception: its reason is the message, its detail one element named by the
     * exception ({@link WebFault}, else {@link XmlRootElement}, else the class's simple name) holding the message.
     * @param e the exception
     * @param factory the SOAP factory
     * @return the fault
     */
    public static SOAPFault createFaultElement( Exception e, SOAPFactory factory )
    {
        String message = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
        SOAPFault fault = factory.createSOAPFault();
        factory.createSOAPFaultCode( fault ).setValue( factory.getSOAPVersion().getReceiverFaultCode() );
        SOAPFaultReason reason = factory.createSOAPFaultReason( fault );
        if ( factory.getSOAPVersion() == SOAPVersion.SOAP12 )
        {
            SOAPFaultText text = factory.createSOAPFaultText( reason );
            text.setLang( "en" );
            text.setText( message );
        }
        else
        {
            reason.setText( message );
        }
        OMElement entry = factory.createOMElement( faultName( e.getClass() ) );
        entry.setText( message );
        factory.createSOAPFaultDetail( fault ).addDetailEntry( entry );
        return fault;
    }

    /**
     * @param type an exception class
     * @return the name of its fault element
     */
    private static QName faultName( Class<?> type )
    {
        WebFault webFault = type.getAnnotation( WebFault.class );
        if ( webFault != null && !"".equals( webFault.name() ) )
        {
            return new QName( webFault.targetNamespace(), webFault.name() );
        }
        XmlRootElement root = type.getAnnotation( XmlRootElement.class );
        if ( root != null && !"##default".equals( root.name() ) && !"##default".equals( root.namespace() ) )
        {
            return new QName( root.namespace(), root.name() );
        }
        return new QName( type.getSimpleName() );
    }

    /**
     * Makes a WS-Security header with a user name token carrying the platform's password digest; the receiver
     * must understand it.
     * @param userName the user name
     * @param passwordDigest the platform's digest of the user's password
     * @param soapEnvelopeUri the envelope namespace of the message it goes into
     * @return the header element
     */
    public static OMElement createSecurityHeaderWithDigest( String userName, String passwordDigest, String soapEnvelopeUri )
    {
        OMFactory factory = OMAbstractFactory.getOMFactory();
        OMNamespace wsse = factory.createOMNamespace( WSSE_NS, "wsse" );
        OMElement security = factory.createOMElement( "Security", wsse );
        security.addAttribute( "mustUnderstand", "1", factory.createOMNamespace( soapEnvelopeUri, "soapenv" ) );
        OMElement token = factory.createOMElement( "UsernameToken", wsse, security );
        factory.createOMElement( "Username", wsse, token ).setText( userName );
        OMElement password = factory.createOMElement( "Password", wsse, token );
        password.addAttribute( "Type", PASSWORD_TYPE + "PasswordDigest", null );
        password.setText( passwordDigest );
        return security;
    }

    /**
     * Makes a WS-I18N header.
     * @param locale the locale
     * @param timeZone the time zone, or null for none
     * @return the header element
     */
    public static OMElement createI18nHeader( Locale locale, TimeZone timeZone )
    {
        OMFactory factory = OMAbstractFactory.getOMFactory();
        OMNamespace i18n = factory.createOMNamespace( I18N_NS, "i18n" );
        OMElement international = factory.createOMElement( "international", i18n );
        factory.createOMElement( "locale", i18n, international ).setText( locale.toLanguageTag() );
        if ( timeZone != null )
        {
            factory.createOMElement( "tz", i18n, international ).setText( timeZone.getID() );
        }
        return international;
    }

    /**
     * Reads the WS-Security user name token of a message.
     * @param header the message's header, or null
     * @param soapEnvelopeUri the message's envelope namespace
     * @param role the role this receiver plays: a header aimed at another role is left alone
     * @return <code>Username</code> and <code>PasswordDigest</code> or <code>PasswordText</code>; null when the
     *         message has no security header
     */
    public static Map<String, Object> extractSecurityDetails( SOAPHeader header, String soapEnvelopeUri, String role )
    {
        OMElement security = findHeader( header, new QName( WSSE_NS, "Security" ), soapEnvelopeUri, role );
        if ( security == null )
        {
            return null;
        }
        Map<String, Object> details = new HashMap<String, Object>();
        OMElement token = security.getFirstChildWithName( new QName( WSSE_NS, "UsernameToken" ) );
        if ( token != null )
        {
            OMElement user = token.getFirstChildWithName( new QName( WSSE_NS, "Username" ) );
            if ( user != null )
            {
                details.put( "Username", user.getText().trim() );
            }
            OMElement password = token.getFirstChildWithName( new QName( WSSE_NS, "Password" ) );
            if ( password != null )
            {
                String type = password.getAttributeValue( new QName( "Type" ) );
                details.put( type == null ? "PasswordText" : type.substring( type.indexOf( '#' ) + 1 ), password.getText() );
            }
        }
        return details;
    }

    /**
     * Reads the WS-I18N header of a message.
     * @param header the message's header, or null
     * @param soapEnvelopeUri the message's envelope namespace
     * @param role the role this receiver plays: a header aimed at another role is left alone
     * @return <code>locale</code> (a Locale) and <code>timezone</code> (a TimeZone) as given; null when the message
     *         has no i18n header
     */
    public static Map<String, Object> extractI18nDetails( SOAPHeader header, String soapEnvelopeUri, String role )
    {
        OMElement international = findHeader( header, new QName( I18N_NS, "international" ), soapEnvelopeUri, role );
        if ( international == null )
        {
            return null;
        }
        Map<String, Object> details = new HashMap<String, Object>();
        OMElement locale = international.getFirstChildWithName( new QName( I18N_NS, "locale" ) );
        if ( locale != null )
        {
            details.put( "locale", Locale.forLanguageTag( locale.getText().trim() ) );
        }
        OMElement tz = international.getFirstChildWithName( new QName( I18N_NS, "tz" ) );
        if ( tz != null )
        {
            details.put( "timezone", TimeZone.getTimeZone( tz.getText().trim() ) );
        }
        return details;
    }

    /**
     * @param header a header, or null
     * @param name the block's name
     * @param soapEnvelopeUri the envelope namespace
     * @param role the role this receiver plays
     * @return the first block of that name for no role, the last-hop role or the given one; marked processed
     */
    private static OMElement findHeader( SOAPHeader header, QName name, String soapEnvelopeUri, String role )
    {
        if ( header == null )
        {
            return null;
        }
        Iterator<SOAPHeaderBlock> blocks = header.getHeaderBlocksWithName( name );
        while ( blocks.hasNext() )
        {
            SOAPHeaderBlock block = blocks.next();
            String target = block.getRole();
            if ( target == null || target.equals( role ) || target.equals( block.getVersion().getNextRoleURI() ) )
            {
                block.setProcessed();
                return block;
            }
        }
        return null;
    }

    /**
     * @param xml an XML document
     * @return its document element, fully read
     * @throws XMLStreamException when the text is not XML
     */
    public static OMElement createOMElement( String xml ) throws XMLStreamException
    {
        return build( new StringReader( xml ), null );
    }

    /**
     * @param in a stream holding an XML document
     * @return its document element, fully read
     * @throws XMLStreamException when the stream is not XML
     */
    public static OMElement createOMElement( InputStream in ) throws XMLStreamException
    {
        return build( null, in );
    }

    /**
     * @param reader the text to read, or null
     * @param in the stream to read when there is no text
     * @return the document element, fully read and detached from its document
     * @throws XMLStreamException when the input is not XML
     */
    private static OMElement build( StringReader reader, InputStream in ) throws XMLStreamException
    {
        try
        {
            OMElement element = ( reader != null ? OMXMLBuilderFactory.createOMBuilder( reader )
                : OMXMLBuilderFactory.createOMBuilder( in ) ).getDocumentElement();
            element.build();
            element.detach();
            return element;
        }
        catch ( OMException e )
        {
            throw new XMLStreamException( e.getMessage(), e );
        }
    }
}
