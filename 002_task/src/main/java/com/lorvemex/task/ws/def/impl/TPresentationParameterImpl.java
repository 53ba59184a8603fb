package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TPresentationParameter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the concrete presentation parameter element.
 *
 *
 * <p>Java class for tPresentationParameter complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tPresentationParameter">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tParameter">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tPresentationParameter")
public class TPresentationParameterImpl extends TParameterImpl implements
		TPresentationParameter {

	/**
	 * No fields of its own. All content comes from TParameterImpl, and this subclass only binds
	 * the tPresentationParameter type name.
	 */
	private static final long serialVersionUID = 1L;

}
