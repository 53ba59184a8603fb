/*
 * Replacement of the platform's web service fault data, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.webService;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;

/**
 * What a SOAP fault said: the element of its detail names the fault.
 */
public class WSFaultData implements Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** The name of the fault's detail element. */
    private final QName faultName;
    /** The fault's reason text. */
    private final String faultString;
    /** The fault's detail element. */
    private final transient OMElement detail;

    /**
     * @param faultName the name of the fault's detail element, or null
     * @param faultString the fault's reason text
     * @param detail the fault's detail element, or null
     */
    public WSFaultData( QName faultName, String faultString, OMElement detail )
    {
        this.faultName = faultName;
        this.faultString = faultString;
        this.detail = detail;
    }

    /**
     * @return the name of the fault's detail element, or null
     */
    public QName getFaultName()
    {
        return faultName;
    }

    /**
     * @return the name of the fault message: document/literal faults carry one element, so its name
     */
    public QName getFaultMessageName()
    {
        return faultName;
    }
}
