package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDescription;
import com.lorvemex.task.ws.def.TPresentationElements;
import com.lorvemex.task.ws.def.TPresentationParameters;
import com.lorvemex.task.ws.def.TText;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the binding of presentation elements. Presentation elements can be used to store and render the task
 * properties.
 *
 *
 * <p>Java class for tPresentationElements complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tPresentationElements">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}name" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}presentationParameters" minOccurs="0"/>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}subject" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}description" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tPresentationElements", propOrder = { "name", "presentationParameters",
		"subject", "description" })
public class TPresentationElementsImpl extends TExtensibleElementsImpl implements
		TPresentationElements {

	// Kept fixed so serialized instances stay compatible across builds; change it only when a
	// field change breaks that compatibility.
	private static final long serialVersionUID = 1L;
	// The list is declared with the interface type, so the type attribute tells JAXB which
	// concrete class to create for each name element it reads.
	@XmlElement(type = TTextImpl.class)
	protected List<TText> name;
	// The field holds the concrete class so JAXB can create it; the getter widens it to the
	// interface.
	@XmlElement(type = TPresentationParametersImpl.class)
	protected TPresentationParametersImpl presentationParameters;
	@XmlElement(type = TTextImpl.class)
	protected List<TText> subject;
	@XmlElement(type = TDescriptionImpl.class)
	protected List<TDescription> description;

	/**
	 * Gets the value of the name property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the name property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getName().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TText }
	 *
	 * @return
	 */
	@Override
	public List<TText> getName() {
		// Created on first access so callers never get null. An empty list writes no name
		// elements, which minOccurs 0 allows.
		if (name == null) {
			name = new ArrayList<TText>();
		}
		return name;
	}

	/**
	 * Gets the value of the presentationParameters property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TPresentationParameters }
	 *
	 */
	@Override
	public TPresentationParameters getPresentationParameters() {
		return presentationParameters;
	}

	/**
	 * Sets the value of the presentationParameters property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TPresentationParameters }
	 *
	 */
	@Override
	public void setPresentationParameters(TPresentationParameters value) {
		// Only TPresentationParametersImpl or null is accepted; any other implementation of the
		// interface throws ClassCastException here.
		this.presentationParameters = (TPresentationParametersImpl) value;
	}

	/**
	 * Gets the value of the subject property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the subject property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getSubject().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TText }
	 *
	 * @return
	 */
	@Override
	public List<TText> getSubject() {
		// Lazily created like getName, so subjects are added through the returned list.
		if (subject == null) {
			subject = new ArrayList<TText>();
		}
		return subject;
	}

	/**
	 * Gets the value of the description property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the description property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getDescription().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TDescription }
	 *
	 * @return
	 */
	@Override
	public List<TDescription> getDescription() {
		// Never returns null; an empty list writes no description elements.
		if (description == null) {
			description = new ArrayList<TDescription>();
		}
		return description;
	}

}
