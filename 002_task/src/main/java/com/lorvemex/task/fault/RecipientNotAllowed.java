/*
 * Exception that carries an optional message. JAXB maps it to a recipientNotAllowed element in the
 * WS-HumanTask API namespace. It adds no fields to TaskException and exposes that element's name
 * and qualified name as constants.
 */
package com.lorvemex.task.fault;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecipientNotAllowed", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803")
@XmlRootElement(name = "recipientNotAllowed", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803")
public class RecipientNotAllowed extends TaskException {

	private static final long serialVersionUID = 1L;

	public final static String FAULT_NAME = "recipientNotAllowed";
	/**
	 * Matches the XmlRootElement name and namespace, bound to the prefix hta.
	 */
	public final static QName FAULT_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803", FAULT_NAME, "hta");

	public RecipientNotAllowed() {
	}

	public RecipientNotAllowed(String message) {
		super(message);
	}
}
