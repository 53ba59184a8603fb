/*
 * Exception that carries an optional message. JAXB maps it to a taskInitiationException element in
 * the core namespace, and it exposes that element's name and qualified name as constants.
 */
package com.lorvemex.task.fault;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInitiationException", namespace = "http://www.vendor.example/core")
@XmlRootElement(name = "taskInitiationException", namespace = "http://www.vendor.example/core")
public class TaskInitiationException extends TaskException {

	private static final long serialVersionUID = 1L;

	public final static String FAULT_NAME = "taskInitiationException";
	/**
	 * Matches the XmlRootElement name and namespace, bound to the prefix core as in the package's
	 * namespace mapping.
	 */
	public final static QName FAULT_QNAME = new QName("http://www.vendor.example/core", FAULT_NAME, "core");

	public TaskInitiationException() {
	}

	public TaskInitiationException(String message) {
		super(message);
	}
}
