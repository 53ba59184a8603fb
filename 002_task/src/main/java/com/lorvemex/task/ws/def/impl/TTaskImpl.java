package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDeadlines;
import com.lorvemex.task.ws.def.TDelegation;
import com.lorvemex.task.ws.def.TExpression;
import com.lorvemex.task.ws.def.TPeopleAssignments;
import com.lorvemex.task.ws.def.TPresentationElements;
import com.lorvemex.task.ws.def.TPriority;
import com.lorvemex.task.ws.def.TQuery;
import com.lorvemex.task.ws.def.TRenderings;
import com.lorvemex.task.ws.def.TTask;
import com.lorvemex.task.ws.def.TTaskInterface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This is the binding for the task data.
 *
 *
 * <p>Java class for tTask complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tTask">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element name="interface" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tTaskInterface"/>
 *         &lt;element name="priority" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tPriority" minOccurs="0"/>
 *         &lt;element name="peopleAssignments" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tPeopleAssignments"/>
 *         &lt;element name="delegation" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tDelegation" minOccurs="0"/>
 *         &lt;element name="presentationElements" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tPresentationElements"/>
 *         &lt;element name="outcome" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tQuery" minOccurs="0"/>
 *         &lt;element name="searchBy" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExpression" minOccurs="0"/>
 *         &lt;element name="renderings" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tRenderings" minOccurs="0"/>
 *         &lt;element name="deadlines" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tDeadlines" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTask", propOrder = { "_interface", "priority", "peopleAssignments",
		"delegation", "presentationElements", "outcome", "searchBy", "renderings",
		"deadlines" })
public class TTaskImpl extends TExtensibleElementsImpl implements TTask {

	private static final long serialVersionUID = 1L;
	// Named _interface because interface is a Java keyword. The name attribute maps it back to the
	// interface element, and propOrder must list the field name _interface, not the XML name.
	@XmlElement(name = "interface", required = true, type = TTaskInterfaceImpl.class)
	protected TTaskInterfaceImpl _interface;
	// Optional elements such as priority are left out of the output when null.
	@XmlElement(type = TPriorityImpl.class)
	protected TPriorityImpl priority;
	@XmlElement(required = true, type = TPeopleAssignmentsImpl.class)
	protected TPeopleAssignmentsImpl peopleAssignments;
	@XmlElement(type = TDelegationImpl.class)
	protected TDelegationImpl delegation;
	// Required elements such as peopleAssignments and presentationElements are null on a fresh
	// instance; nothing here fills or checks them before marshalling.
	@XmlElement(required = true, type = TPresentationElementsImpl.class)
	protected TPresentationElementsImpl presentationElements;
	// Bound to the query type, so the outcome holds mixed text and elements rather than a typed
	// value.
	@XmlElement(type = TQueryImpl.class)
	protected TQueryImpl outcome;
	@XmlElement(type = TExpressionImpl.class)
	protected TExpressionImpl searchBy;
	@XmlElement(type = TRenderingsImpl.class)
	protected TRenderingsImpl renderings;
	@XmlElement(type = TDeadlinesImpl.class)
	protected TDeadlinesImpl deadlines;
	// CollapsedStringAdapter trims and collapses whitespace on read, e.g. "  approve  " becomes
	// "approve". Values passed to setName are stored and written unchanged.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String name;

	/**
	 * Gets the value of the interface property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TTaskInterface }
	 *
	 */
	@Override
	public TTaskInterface getInterface() {
		return _interface;
	}

	/**
	 * Sets the value of the interface property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TTaskInterface }
	 *
	 */
	@Override
	public void setInterface(TTaskInterface value) {
		// Every setter here casts to its matching Impl class. Another implementation of the
		// interface throws ClassCastException, while null is stored and drops the element.
		this._interface = (TTaskInterfaceImpl) value;
	}

	/**
	 * Gets the value of the priority property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TPriority }
	 *
	 */
	@Override
	public TPriority getPriority() {
		return priority;
	}

	/**
	 * Sets the value of the priority property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TPriority }
	 *
	 */
	@Override
	public void setPriority(TPriority value) {
		this.priority = (TPriorityImpl) value;
	}

	/**
	 * Gets the value of the peopleAssignments property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TPeopleAssignments }
	 *
	 */
	@Override
	public TPeopleAssignments getPeopleAssignments() {
		return peopleAssignments;
	}

	/**
	 * Sets the value of the peopleAssignments property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TPeopleAssignments }
	 *
	 */
	@Override
	public void setPeopleAssignments(TPeopleAssignments value) {
		// Null is accepted even for this required element; the output then lacks it.
		this.peopleAssignments = (TPeopleAssignmentsImpl) value;
	}

	/**
	 * Gets the value of the delegation property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TDelegation }
	 *
	 */
	@Override
	public TDelegation getDelegation() {
		return delegation;
	}

	/**
	 * Sets the value of the delegation property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TDelegation }
	 *
	 */
	@Override
	public void setDelegation(TDelegation value) {
		this.delegation = (TDelegationImpl) value;
	}

	/**
	 * Gets the value of the presentationElements property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TPresentationElements }
	 *
	 */
	@Override
	public TPresentationElements getPresentationElements() {
		return presentationElements;
	}

	/**
	 * Sets the value of the presentationElements property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TPresentationElements }
	 *
	 */
	@Override
	public void setPresentationElements(TPresentationElements value) {
		this.presentationElements = (TPresentationElementsImpl) value;
	}

	/**
	 * Gets the value of the outcome property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TQuery }
	 *
	 */
	@Override
	public TQuery getOutcome() {
		return outcome;
	}

	/**
	 * Sets the value of the outcome property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TQuery }
	 *
	 */
	@Override
	public void setOutcome(TQuery value) {
		this.outcome = (TQueryImpl) value;
	}

	/**
	 * Gets the value of the searchBy property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TExpression }
	 *
	 */
	@Override
	public TExpression getSearchBy() {
		return searchBy;
	}

	/**
	 * Sets the value of the searchBy property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TExpression }
	 *
	 */
	@Override
	public void setSearchBy(TExpression value) {
		this.searchBy = (TExpressionImpl) value;
	}

	/**
	 * Gets the value of the renderings property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TRenderings }
	 *
	 */
	@Override
	public TRenderings getRenderings() {
		return renderings;
	}

	/**
	 * Sets the value of the renderings property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TRenderings }
	 *
	 */
	@Override
	public void setRenderings(TRenderings value) {
		this.renderings = (TRenderingsImpl) value;
	}

	/**
	 * Gets the value of the deadlines property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TDeadlines }
	 *
	 */
	@Override
	public TDeadlines getDeadlines() {
		return deadlines;
	}

	/**
	 * Sets the value of the deadlines property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TDeadlines }
	 *
	 */
	@Override
	public void setDeadlines(TDeadlines value) {
		this.deadlines = (TDeadlinesImpl) value;
	}

	/**
	 * Gets the value of the name property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	@Override
	public void setName(String value) {
		// No NCName check is made, so a value with spaces or a colon is stored and written as
		// given.
		this.name = value;
	}

}
