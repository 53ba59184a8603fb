/*
 * Replacement of the platform's endpoint configuration, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.servers;

import com.lorvemex.core.processConnections.IEndpointReference;
import com.lorvemex.core.webService.epr.IServiceEndpointReference;
import com.lorvemex.core.webService.epr.SoapHttpEndpoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The endpoints one service is reached at, one per binding.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "EndpointConfiguration", namespace = "http://www.lorvemex.com/core" )
public class EndpointConfiguration implements IEndpointConfiguration, Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** The endpoints. */
    @XmlElement( name = "endpointReference", type = SoapHttpEndpoint.class, namespace = "http://www.lorvemex.com/core" )
    private List<IEndpointReference> endpointReference = new ArrayList<IEndpointReference>();
    /** The binding namespace to use first. */
    @XmlElement( namespace = "http://www.lorvemex.com/core" )
    private String preferedBinding;

    @Override
    public List<IEndpointReference> getEndpointReference()
    {
        return endpointReference;
    }

    @Override
    public IServiceEndpointReference getEndpointReference( String bindingNamespace )
    {
        for ( IEndpointReference ref : endpointReference )
        {
            if ( ref instanceof IServiceEndpointReference
                && ( (IServiceEndpointReference) ref ).getBindingNamespace().equals( bindingNamespace ) )
            {
                return (IServiceEndpointReference) ref;
            }
        }
        return null;
    }

    @Override
    public String getPreferedBinding()
    {
        return preferedBinding;
    }
}
