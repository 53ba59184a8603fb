package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TGenericHumanRole;
import com.lorvemex.task.ws.def.TReassignment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the class used for reassignment.
 *
 *
 * <p>Java class for tReassignment complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tReassignment">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}potentialOwners"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tReassignment", propOrder = { "potentialOwners" })
public class TReassignmentImpl extends TExtensibleElementsImpl implements TReassignment {

	private static final long serialVersionUID = 1L;
	// Required by the schema, but a new instance leaves it null and nothing here rejects that.
	@XmlElement(required = true, type = TGenericHumanRoleImpl.class)
	protected TGenericHumanRoleImpl potentialOwners;

	/**
	 * Gets the value of the potentialOwners property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TGenericHumanRole }
	 *
	 */
	@Override
	public TGenericHumanRole getPotentialOwners() {
		return potentialOwners;
	}

	/**
	 * Sets the value of the potentialOwners property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TGenericHumanRole }
	 *
	 */
	@Override
	public void setPotentialOwners(TGenericHumanRole value) {
		// Any other TGenericHumanRole implementation throws ClassCastException; null is stored as
		// given.
		this.potentialOwners = (TGenericHumanRoleImpl) value;
	}

}
