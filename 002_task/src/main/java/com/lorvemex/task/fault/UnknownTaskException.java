/*
 * Exception that carries an optional message. JAXB maps it to an unknownTaskException element in
 * the core namespace. It adds no fields to TaskException and, unlike the other faults in this
 * package, defines no name constants.
 */
package com.lorvemex.task.fault;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnknownTaskException", namespace = "http://www.vendor.example/core")
@XmlRootElement(name = "unknownTaskException", namespace = "http://www.vendor.example/core")
public class UnknownTaskException extends TaskException {

	private static final long serialVersionUID = 1L;

	public UnknownTaskException() {
	}

	public UnknownTaskException(String message) {
		super(message);
	}
}
