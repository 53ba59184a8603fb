package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TFrom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tFrom")
public class TFromImpl extends TExtensibleMixedContentElementsImpl implements TFrom {

    private static final long serialVersionUID = 1L;
    
    /**
     * Optional; null means no expressionLanguage attribute is written for this element.
     */
    @XmlAttribute
    @XmlSchemaType(name = "anyURI")
    protected String expressionLanguage;
    
    /**
     * Written as prefix:local; when marshalling, JAXB declares a prefix for the QName's namespace
     * URI.
     */
    @XmlAttribute
    protected QName logicalPeopleGroup;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getExpressionLanguage() {
        return expressionLanguage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setExpressionLanguage(String value) {
        this.expressionLanguage = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QName getLogicalPeopleGroup() {
        return logicalPeopleGroup;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLogicalPeopleGroup(QName value) {
        this.logicalPeopleGroup = value;
    }

}
