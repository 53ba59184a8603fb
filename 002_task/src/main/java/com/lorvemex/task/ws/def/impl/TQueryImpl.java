package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * This class can be used to represent a query. A query uses a query-language to address a part of the task data
 * returned as a result of an operation.
 *
 *
 * <p>Java class for tQuery complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tQuery">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="part" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="queryLanguage" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tQuery", propOrder = { "content" })
public class TQueryImpl implements TQuery {

	private static final long serialVersionUID = 1L;
	// Mixed content: text arrives as String entries and child elements as objects, in document
	// order. With lax, elements of a bound class become instances of that class and the rest stay
	// DOM Elements.
	@XmlMixed
	@XmlAnyElement(lax = true)
	protected List<Object> content;
	// Held as a plain String; nothing here checks it against anySimpleType.
	@XmlAttribute
	@XmlSchemaType(name = "anySimpleType")
	protected String part;
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String queryLanguage;
	// Catches every attribute other than part and queryLanguage. It is created eagerly, so the
	// getter needs no null check.
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

	/**
	 * Gets the value of the content property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the content property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getContent().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Object }
	 * {@link String }
	 *
	 * @return
	 */
	@Override
	public List<Object> getContent() {
		// Never returns null; an empty list writes an element with no content.
		if (content == null) {
			content = new ArrayList<Object>();
		}
		return content;
	}

	/**
	 * Gets the value of the part property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	@Override
	public String getPart() {
		return part;
	}

	/**
	 * Sets the value of the part property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	@Override
	public void setPart(String value) {
		this.part = value;
	}

	/**
	 * Gets the value of the queryLanguage property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	@Override
	public String getQueryLanguage() {
		return queryLanguage;
	}

	/**
	 * Sets the value of the queryLanguage property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	@Override
	public void setQueryLanguage(String value) {
		this.queryLanguage = value;
	}

	/**
	 * Gets a map that contains attributes that aren't bound to any typed property on this class.
	 *
	 * <p>
	 * the map is keyed by the name of the attribute and 
	 * the value is the string value of the attribute.
	 *
	 * the map returned by this method is live, and you can add new attribute
	 * by updating the map directly. Because of this design, there's no setter.
	 *
	 *
	 * @return
	 *     always non-null
	 */
	@Override
	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}

}
