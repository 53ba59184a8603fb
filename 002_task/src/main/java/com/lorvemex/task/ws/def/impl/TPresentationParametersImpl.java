package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TPresentationParameter;
import com.lorvemex.task.ws.def.TPresentationParameters;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the class used for presentation parameters.
 *
 *
 * <p>Java class for tPresentationParameters complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tPresentationParameters">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}presentationParameter" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="expressionLanguage" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tPresentationParameters", propOrder = { "presentationParameter" })
public class TPresentationParametersImpl extends TExtensibleElementsImpl implements
		TPresentationParameters {

	private static final long serialVersionUID = 1L;
	// The type attribute names the class JAXB creates for this interface-typed list. required
	// marks the schema minimum of one, but an empty list is not blocked and writes no
	// presentationParameter elements.
	@XmlElement(required = true, type = TPresentationParameterImpl.class)
	protected List<TPresentationParameter> presentationParameter;
	// Kept as a plain string with no anyURI check. When null, the attribute is left out of the
	// output.
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String expressionLanguage;

	/**
	 * Gets the value of the presentationParameter property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the presentationParameter property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getPresentationParameter().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TPresentationParameter }
	 *
	 * @return
	 */
	@Override
	public List<TPresentationParameter> getPresentationParameter() {
		// Created on first access, so the getter never returns null and items are added through
		// it.
		if (presentationParameter == null) {
			presentationParameter = new ArrayList<TPresentationParameter>();
		}
		return presentationParameter;
	}

	/**
	 * Gets the value of the expressionLanguage property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	@Override
	public String getExpressionLanguage() {
		return expressionLanguage;
	}

	/**
	 * Sets the value of the expressionLanguage property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	@Override
	public void setExpressionLanguage(String value) {
		this.expressionLanguage = value;
	}

}
