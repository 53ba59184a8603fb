package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDeadline;
import com.lorvemex.task.ws.def.TDeadlines;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tDeadlines complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 *           &lt;complexType name="tDeadlines">
 * 	&lt;complexContent>
 * 		&lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 * 			&lt;sequence>
 * 				&lt;element name="startDeadline" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tDeadline" maxOccurs="unbounded" minOccurs="0"/>
 * 				&lt;element name="completionDeadline" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tDeadline" maxOccurs="unbounded" minOccurs="0"/>
 * 			&lt;/sequence>
 * 		&lt;/extension>
 * 	&lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDeadlines", propOrder = { "startDeadline",
		"completionDeadline" })
public class TDeadlinesImpl extends TExtensibleElementsImpl implements
		TDeadlines {
	private static final long serialVersionUID = 1L;
	// Both lists hold TDeadlineImpl items; propOrder writes all startDeadline elements before any
	// completionDeadline element.
	@XmlElement(type = TDeadlineImpl.class)
	protected List<TDeadline> startDeadline;
	@XmlElement(type = TDeadlineImpl.class)
	protected List<TDeadline> completionDeadline;

	/**
	 * Gets the value of the startDeadline property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the startDeadline property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getStartDeadline().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TDeadlineImpl }.
	 * 
	 * 
	 */
	@Override
	public List<TDeadline> getStartDeadline() {
		// Created on first access, so callers can add to the result directly; the getter never
		// returns null.
		if (startDeadline == null) {
			startDeadline = new ArrayList<TDeadline>();
		}
		return this.startDeadline;
	}

	/**
	 * Gets the value of the completionDeadline property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the completionDeadline property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCompletionDeadline().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TDeadlineImpl }.
	 * 
	 * 
	 */
	@Override
	public List<TDeadline> getCompletionDeadline() {
		// Same lazy creation as startDeadline; an untouched list stays null and produces no
		// completionDeadline elements.
		if (completionDeadline == null) {
			completionDeadline = new ArrayList<TDeadline>();
		}
		return this.completionDeadline;
	}

}
