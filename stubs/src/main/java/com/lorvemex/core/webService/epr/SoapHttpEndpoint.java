/*
 * Replacement of the platform's SOAP over HTTP endpoint, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.webService.epr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The address, operation namespace and SOAP version of a web service spoken to in SOAP over HTTP.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "SoapHttpEndpoint", namespace = "http://www.lorvemex.com/core" )
public class SoapHttpEndpoint implements ISoapHttpEndpoint
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** The HTTP address. */
    private String address;
    /** The namespace of the operation elements. */
    private String namespace;
    /** The SOAP envelope namespace. */
    private String soapVersionURI = WebServiceConstants.SOAP11_ENVELOPE_URI;

    /**
     * Constructor for JAXB.
     */
    public SoapHttpEndpoint()
    {
    }

    /**
     * A SOAP 1.1 endpoint.
     * @param address the HTTP address
     * @param namespace the namespace of the operation elements (null for none)
     */
    public SoapHttpEndpoint( String address, String namespace )
    {
        this.address = address;
        this.namespace = namespace;
    }

    @Override
    public String getAddress()
    {
        return address;
    }

    @Override
    public String getNamespace()
    {
        return namespace == null ? "" : namespace;
    }

    @Override
    public String getSOAPVersionURI()
    {
        return soapVersionURI;
    }

    /**
     * @param soapVersionURI the SOAP envelope namespace
     */
    public void setSOAPVersionURI( String soapVersionURI )
    {
        this.soapVersionURI = soapVersionURI;
    }

    @Override
    public String getBindingNamespace()
    {
        return WebServiceConstants.SOAP12_ENVELOPE_URI.equals( soapVersionURI ) ? WebServiceConstants.SOAP12_BINDING_URI
            : WebServiceConstants.BindingMnemonic.SOAP_HTTP.transportUri;
    }

    @Override
    public String toString()
    {
        return address;
    }
}
