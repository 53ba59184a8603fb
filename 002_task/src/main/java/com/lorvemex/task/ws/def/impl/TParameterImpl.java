package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TParameter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * A named, typed parameter; its expression is the mixed content.
 *
 * <p>Java class for tParameter complex type.
 *
 * <pre>
 * &lt;complexType name="tParameter" mixed="true">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleMixedContentElements">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}QName" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tParameter")
public class TParameterImpl extends TExtensibleMixedContentElementsImpl implements TParameter {

    private static final long serialVersionUID = 1L;

    /**
     * The parameter name.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;

    /**
     * The schema type of the value, read with the prefixes in scope.
     */
    @XmlAttribute(required = true)
    protected QName type;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(String value) {
        this.name = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QName getType() {
        return type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setType(QName value) {
        this.type = value;
    }

}
