package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TLogicalPeopleGroup;
import com.lorvemex.task.ws.def.TParameter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * A logical people group: its name, its parameters and, optionally, the group it refers to.
 *
 * <p>Java class for tLogicalPeopleGroup complex type.
 *
 * <pre>
 * &lt;complexType name="tLogicalPeopleGroup">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element name="parameter" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tParameter" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="reference" type="{http://www.w3.org/2001/XMLSchema}QName" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tLogicalPeopleGroup", propOrder = { "parameter" })
public class TLogicalPeopleGroupImpl extends TExtensibleElementsImpl implements TLogicalPeopleGroup {

    private static final long serialVersionUID = 1L;

    /**
     * The parameters, built as TParameterImpl.
     */
    @XmlElement(type = TParameterImpl.class)
    protected List<TParameter> parameter;

    /**
     * The group name.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;

    /**
     * The group this one stands for; null when it stands for itself.
     */
    @XmlAttribute
    protected QName reference;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TParameter> getParameter() {
        if (parameter == null) {
            parameter = new ArrayList<TParameter>();
        }
        return this.parameter;
    }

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
    public QName getReference() {
        return reference;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setReference(QName value) {
        this.reference = value;
    }

}
