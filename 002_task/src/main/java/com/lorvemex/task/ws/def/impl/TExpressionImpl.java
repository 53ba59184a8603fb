package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TExpression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * An expression: its text (and any elements) in mixed content, with an optional expression
 * language.
 *
 * <p>Java class for tExpression complex type.
 *
 * <pre>
 * &lt;complexType name="tExpression" mixed="true">
 *   &lt;sequence>
 *     &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 *   &lt;attribute name="expressionLanguage" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *   &lt;anyAttribute processContents='lax' namespace='##other'/>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExpression", propOrder = { "content" })
public class TExpressionImpl implements TExpression {

    private static final long serialVersionUID = 1L;

    /**
     * The expression text as String entries; bound elements as their objects, others as DOM
     * Elements.
     */
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    /**
     * Optional; null leaves the attribute out.
     */
    @XmlAttribute
    @XmlSchemaType(name = "anyURI")
    protected String expressionLanguage;

    /**
     * Attributes not bound to a field, keyed by name.
     */
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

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
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
