package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TRendering;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * This is the class to be used as child of the renderings.
 *
 *
 * <p>Java class for tRendering complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tRendering">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}QName" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tRendering")
public class TRenderingImpl extends TExtensibleElementsImpl implements TRendering {

	private static final long serialVersionUID = 1L;
	/**
	 * A QName attribute. On unmarshal its prefix is resolved against the namespaces in scope on
	 * the element. The setter accepts null even though the schema requires the attribute.
	 */
	@XmlAttribute(required = true)
	protected QName type;

	/**
	 * Gets the value of the type property.
	 *
	 * @return
	 *     possible object is
	 *     {@link QName }
	 *
	 */
	@Override
	public QName getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link QName }
	 *
	 */
	@Override
	public void setType(QName value) {
		this.type = value;
	}

}
