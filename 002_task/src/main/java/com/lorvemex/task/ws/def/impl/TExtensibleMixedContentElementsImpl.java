package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TExtensibleMixedContentElements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Base of the mixed-content definition types (texts, from clauses, parameters, arguments).
 *
 * <p>Java class for tExtensibleMixedContentElements complex type.
 *
 * <pre>
 * &lt;complexType name="tExtensibleMixedContentElements" mixed="true">
 *   &lt;sequence>
 *     &lt;element name="documentation" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tDocumentation" maxOccurs="unbounded" minOccurs="0"/>
 *     &lt;any processContents='lax' namespace='##other' maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 *   &lt;anyAttribute processContents='lax' namespace='##other'/>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExtensibleMixedContentElements", propOrder = { "content" })
public class TExtensibleMixedContentElementsImpl implements TExtensibleMixedContentElements {

    private static final long serialVersionUID = 1L;

    /**
     * Text as String entries and child elements in document order. documentation comes as a
     * JAXBElement of TDocumentationImpl (the declaration scoped to this class); other elements
     * that the context binds (literal, argument, message translations) as their bound objects,
     * the rest as DOM Elements.
     */
    @XmlElementRef(name = "documentation", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", type = JAXBElement.class)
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
