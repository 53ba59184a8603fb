package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDeadlineExpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tDeadline-expr.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 *           &lt;complexType name="tDeadline-expr">
 * 	&lt;simpleContent>
 * 		&lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExpression">
 * 		&lt;/extension>
 * 	&lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDeadline-expr")
public class TDeadlineExprImpl extends TExpressionImpl implements TDeadlineExpr {
	/**
	 * Adds no content; the class only gives the tDeadline-expr schema type its own binding and
	 * interface, with everything inherited from TExpressionImpl.
	 */
	private static final long serialVersionUID = 1L;
}
