/*
 * Exception that carries an optional message. JAXB maps it to an illegalArgumentFault element in
 * the WS-HumanTask API namespace, and JAX-WS declares it as a web fault with the same name. It
 * adds no fields to TaskException and only exposes the fault's name and qualified name as
 * constants.
 */
package com.lorvemex.task.fault;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import javax.xml.ws.WebFault;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IllegalArgumentFault", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803")
@XmlRootElement(name = "illegalArgumentFault", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803")

@WebFault(name = "illegalArgumentFault", targetNamespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803")

public class IllegalArgumentFault extends TaskException {

	private static final long serialVersionUID = 1L;
	
	public static final String FAULT_NAME = "illegalArgumentFault";
	/**
	 * Same local name and namespace as the WebFault annotation, bound to the prefix hta.
	 */
	public static final QName FAULT_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803", FAULT_NAME, "hta");

	public IllegalArgumentFault() {
	}

	public IllegalArgumentFault(String message) {
		super(message);
	}
}
