package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDescription;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDescription")
public class TDescriptionImpl extends TExtensibleMixedContentElementsImpl
        implements TDescription {

    private static final long serialVersionUID = 1L;
    
    /**
     * Bound to the reserved xml namespace, so it is written as xml:lang rather than as a plain
     * lang attribute.
     */
    @XmlAttribute(namespace = "http://www.w3.org/XML/1998/namespace")
    protected String lang;
    
    /**
     * Optional; null leaves the attribute out of the output.
     */
    @XmlAttribute
    protected String contentType;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLang() {
        return lang;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLang(String value) {
        this.lang = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContentType() {
        return contentType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentType(String value) {
        this.contentType = value;
    }

}
