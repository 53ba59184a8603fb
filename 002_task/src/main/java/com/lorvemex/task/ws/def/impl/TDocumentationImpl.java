package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDocumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * Free documentation in mixed content, tagged with a language.
 *
 * <p>Java class for tDocumentation complex type.
 *
 * <pre>
 * &lt;complexType name="tDocumentation" mixed="true">
 *   &lt;sequence>
 *     &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 *   &lt;attribute ref="{http://www.w3.org/XML/1998/namespace}lang"/>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDocumentation", propOrder = { "content" })
public class TDocumentationImpl implements TDocumentation, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Text as String entries, elements as bound objects or DOM Elements.
     */
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    /**
     * Written as xml:lang.
     */
    @XmlAttribute(namespace = "http://www.w3.org/XML/1998/namespace")
    protected String lang;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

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

}
