package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDocumentation;
import com.lorvemex.task.ws.def.TExtensibleElements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Base of most definition types: documentation elements, extension elements and attributes from
 * other namespaces.
 *
 * <p>Java class for tExtensibleElements complex type.
 *
 * <pre>
 * &lt;complexType name="tExtensibleElements">
 *   &lt;sequence>
 *     &lt;element name="documentation" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tDocumentation" maxOccurs="unbounded" minOccurs="0"/>
 *     &lt;any processContents='lax' namespace='##other' maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 *   &lt;anyAttribute processContents='lax' namespace='##other'/>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExtensibleElements", propOrder = { "documentation", "any" })
public class TExtensibleElementsImpl implements TExtensibleElements {

    private static final long serialVersionUID = 1L;

    /**
     * The documentation elements, built as TDocumentationImpl.
     */
    @XmlElement(type = TDocumentationImpl.class)
    protected List<TDocumentation> documentation;

    /**
     * Extension elements. Lax: an element whose name a class of the context binds (activation
     * time, presentation data, custom task data, escalation handler, message references) becomes
     * an instance of that class; any other stays a DOM Element.
     */
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Attributes not bound to a field, keyed by name.
     */
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TDocumentation> getDocumentation() {
        if (documentation == null) {
            documentation = new ArrayList<TDocumentation>();
        }
        return this.documentation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
