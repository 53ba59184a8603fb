package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TDurationExpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds no fields of its own; it only gives TExpressionImpl content the separate schema type
 * tDuration-expr.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDuration-expr")
public class TDurationExprImpl extends TExpressionImpl implements TDurationExpr {

    private static final long serialVersionUID = 1L;

}
