package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TTaskInterface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This is the class used to interface information.
 *
 *
 * <p>Java class for tTaskInterface complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tTaskInterface">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;attribute name="portType" use="required" type="{http://www.w3.org/2001/XMLSchema}QName" />
 *       &lt;attribute name="operation" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="responsePortType" type="{http://www.w3.org/2001/XMLSchema}QName" />
 *       &lt;attribute name="responseOperation" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTaskInterface")
public class TTaskInterfaceImpl extends TExtensibleElementsImpl implements TTaskInterface {

	private static final long serialVersionUID = 1L;
	/**
	 * Required in the schema, but a new instance leaves it null and the setter accepts null.
	 */
	@XmlAttribute(required = true)
	protected QName portType;
	/**
	 * Whitespace is collapsed on read, e.g. " submit " becomes "submit". No NCName check applies
	 * when set directly.
	 */
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String operation;
	/**
	 * Optional response pair; each is omitted when null. Nothing here forces responsePortType and
	 * responseOperation to be set together.
	 */
	@XmlAttribute
	protected QName responsePortType;
	@XmlAttribute
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String responseOperation;

	/**
	 * Gets the value of the portType property.
	 *
	 * @return
	 *     possible object is
	 *     {@link QName }
	 *
	 */
	@Override
	public QName getPortType() {
		return portType;
	}

	/**
	 * Sets the value of the portType property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link QName }
	 *
	 */
	@Override
	public void setPortType(QName value) {
		this.portType = value;
	}

	/**
	 * Gets the value of the operation property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	@Override
	public String getOperation() {
		return operation;
	}

	/**
	 * Sets the value of the operation property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	@Override
	public void setOperation(String value) {
		this.operation = value;
	}

	/**
	 * Gets the value of the responsePortType property.
	 *
	 * @return
	 *     possible object is
	 *     {@link QName }
	 *
	 */
	@Override
	public QName getResponsePortType() {
		return responsePortType;
	}

	/**
	 * Sets the value of the responsePortType property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link QName }
	 *
	 */
	@Override
	public void setResponsePortType(QName value) {
		this.responsePortType = value;
	}

	/**
	 * Gets the value of the responseOperation property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	@Override
	public String getResponseOperation() {
		return responseOperation;
	}

	/**
	 * Sets the value of the responseOperation property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	@Override
	public void setResponseOperation(String value) {
		this.responseOperation = value;
	}

}
