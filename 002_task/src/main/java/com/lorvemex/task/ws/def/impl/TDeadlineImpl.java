package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDeadline;
import com.lorvemex.task.ws.def.TDeadlineExpr;
import com.lorvemex.task.ws.def.TDurationExpr;
import com.lorvemex.task.ws.def.TEscalation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tDeadline complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 *          &lt;complexType name="tDeadline">
 * 	&lt;complexContent>
 * 		&lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 * 			&lt;sequence>
 * 				&lt;element name="for" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tDurationExpr" minOccurs="0"/>
 * 				&lt;element name="until" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tDeadline-expr" minOccurs="0"/>
 * 				&lt;element name="escalation" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tEscalation" maxOccurs="unbounded" minOccurs="0"/>
 * 			&lt;/sequence>
 * 		&lt;/extension>
 * 	&lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDeadline", propOrder = { "_for", "until", "escalation" })
public class TDeadlineImpl extends TExtensibleElementsImpl implements TDeadline {

	private static final long serialVersionUID = 1L;
	// for is a Java keyword, so the field is _for and name restores the XML name; propOrder must
	// list the field name "_for", not "for".
	@XmlElement(name = "for", type = TDurationExprImpl.class)
	protected TDurationExprImpl _for;
	// The interface-typed accessors need type here so unmarshalling knows which concrete class to
	// create.
	@XmlElement(type = TDeadlineExprImpl.class)
	protected TDeadlineExprImpl until;
	// Each escalation element becomes a TEscalationImpl, although the list is declared with the
	// interface type.
	@XmlElement(type = TEscalationImpl.class)
	protected List<TEscalation> escalation;

	@Override
	public TDurationExpr getFor() {
		return _for;
	}

	/**
	 * Sets the value of the for property.
	 * 
	 * @see #getFor()
	 */
	@Override
	public void setFor(TDurationExpr value) {
		// The cast throws ClassCastException for any TDurationExpr that is not a
		// TDurationExprImpl; null passes through and clears the value.
		this._for = (TDurationExprImpl) value;
	}

	@Override
	public TDeadlineExpr getUntil() {
		return until;
	}

	/**
	 * Sets the value of the until property.
	 * 
	 * @see #getUntil()
	 */
	@Override
	public void setUntil(TDeadlineExpr value) {
		// The cast throws ClassCastException for any TDeadlineExpr that is not a
		// TDeadlineExprImpl; null passes through and clears the value.
		this.until = (TDeadlineExprImpl) value;
	}

	/**
	 * Gets the value of the escalation property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the escalation property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEscalation().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TEscalationImpl }
	 * 
	 * 
	 */
	@Override
	public List<TEscalation> getEscalation() {
		// Created lazily, so this getter never returns null, while an object that never had it
		// called leaves the field null and writes no escalation elements.
		if (escalation == null) {
			escalation = new ArrayList<TEscalation>();
		}
		return this.escalation;
	}

}
