package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TBooleanExpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tBoolean-expr.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 *          &lt;complexType name="tBoolean-expr">
 * 	&lt;simpleContent>
 * 		&lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExpression">
 * 		&lt;/extension>
 * 	&lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tBoolean-expr")
public class TBooleanExprImpl extends TExpressionImpl implements TBooleanExpr {
	/**
	 * Adds no content; the class only gives the tBoolean-expr schema type its own binding and
	 * interface, with everything inherited from TExpressionImpl.
	 */
	private static final long serialVersionUID = 1L;
}
