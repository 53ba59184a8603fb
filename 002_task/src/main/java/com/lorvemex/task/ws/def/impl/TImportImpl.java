package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TImport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * An import of another document (a WSDL or another humanInteractions document).
 *
 * <p>Java class for tImport complex type.
 *
 * <pre>
 * &lt;complexType name="tImport">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;attribute name="namespace" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="location" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="importType" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tImport")
public class TImportImpl extends TExtensibleElementsImpl implements TImport {

    private static final long serialVersionUID = 1L;

    /**
     * The target namespace of the imported document.
     */
    @XmlAttribute
    @XmlSchemaType(name = "anyURI")
    protected String namespace;

    /**
     * Where the imported document is found.
     */
    @XmlAttribute
    @XmlSchemaType(name = "anyURI")
    protected String location;

    /**
     * The kind of document, given as a namespace URI.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String importType;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getNamespace() {
        return namespace;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNamespace(String value) {
        this.namespace = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLocation() {
        return location;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLocation(String value) {
        this.location = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getImportType() {
        return importType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setImportType(String value) {
        this.importType = value;
    }

}
