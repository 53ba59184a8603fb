/*
 * Replacement of the platform's web service constants, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.webService.epr;

/**
 * Web service constants.
 */
public final class WebServiceConstants
{
    /** The SOAP 1.1 envelope namespace. */
    public static final String SOAP11_ENVELOPE_URI = "http://schemas.xmlsoap.org/soap/envelope/";
    /** The SOAP 1.2 envelope namespace. */
    public static final String SOAP12_ENVELOPE_URI = "http://www.w3.org/2003/05/soap-envelope";
    /** The WSDL SOAP 1.2 binding namespace. */
    public static final String SOAP12_BINDING_URI = "http://schemas.xmlsoap.org/wsdl/soap12/";

    /**
     * Hidden constructor.
     */
    private WebServiceConstants()
    {
    }

    /**
     * The bindings an invoker speaks.
     */
    public enum BindingMnemonic
    {
        /** SOAP over HTTP. */
        SOAP_HTTP( "http://schemas.xmlsoap.org/wsdl/soap/" );

        /** The WSDL binding namespace. */
        public final String transportUri;

        /**
         * @param transportUri the WSDL binding namespace
         */
        BindingMnemonic( String transportUri )
        {
            this.transportUri = transportUri;
        }
    }
}
