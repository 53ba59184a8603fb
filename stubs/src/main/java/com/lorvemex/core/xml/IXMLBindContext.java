/*
 * Replacement of the platform's XML bind context, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

import javax.xml.bind.JAXBContext;

/**
 * The JAXB context that XML is read and written with.
 */
public interface IXMLBindContext
{
    /**
     * @return the JAXB context
     */
    JAXBContext getJaxbContext();
}
