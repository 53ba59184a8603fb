package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TBoolean;
import com.lorvemex.task.ws.def.TExtension;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Both attributes are required in the schema, but neither setter rejects null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExtension")
public class TExtensionImpl extends TExtensibleElementsImpl implements TExtension{

    private static final long serialVersionUID = 1L;
    
    /**
     * Kept as a plain String; the anyURI schema type is not checked here.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String namespace;
    
    @XmlAttribute(required = true)
    protected TBoolean mustUnderstand;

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
    public TBoolean getMustUnderstand() {
        return mustUnderstand;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMustUnderstand(TBoolean value) {
        this.mustUnderstand = value;
    }

}
