package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TLiteral;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A literal value, for instance an organizationalEntity, held in mixed content.
 *
 * <p>Java class for tLiteral complex type.
 *
 * <pre>
 * &lt;complexType name="tLiteral" mixed="true">
 *   &lt;sequence>
 *     &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 *   &lt;anyAttribute processContents='lax' namespace='##other'/>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tLiteral", propOrder = { "content" })
public class TLiteralImpl implements TLiteral {

    private static final long serialVersionUID = 1L;

    /**
     * Text as String entries; an element with a global declaration (organizationalEntity) comes
     * as its JAXBElement, others as DOM Elements.
     */
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;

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
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
