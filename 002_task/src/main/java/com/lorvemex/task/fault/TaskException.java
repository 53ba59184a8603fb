/*
 * Common base of the task fault types in this package. It extends XMLException, adds no fields,
 * and JAXB maps it to a taskException element in the core namespace.
 */
package com.lorvemex.task.fault;

import com.lorvemex.core.utilities.XMLException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskException", namespace = "http://www.vendor.example/core")
@XmlRootElement(name = "taskException", namespace = "http://www.vendor.example/core")
public class TaskException extends XMLException {

	private static final long serialVersionUID = 1L;

	public TaskException() {
	}

	public TaskException(String message) {
		super(message);
	}
}
