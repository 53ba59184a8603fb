package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TPriority;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the class used to calculate the priority.
 *
 *
 * <p>Java class for tPriority complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tPriority">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExpression">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tPriority")
public class TPriorityImpl extends TExpressionImpl implements TPriority {

	/**
	 * Adds no fields. Expression content comes from TExpressionImpl, and this class only gives it
	 * the tPriority type name.
	 */
	private static final long serialVersionUID = 1L;

}
