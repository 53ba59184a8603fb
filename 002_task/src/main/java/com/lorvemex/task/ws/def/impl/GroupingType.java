package com.lorvemex.task.ws.def.impl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for groupingType.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;simpleType name="GroupingType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="literal"/>
 *     &lt;enumeration value="expression"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "GroupingType")
@XmlEnum()
public enum GroupingType {
	/**
	 * UNKNOWN has no schema enumeration value; it exists only as the fallback that convert
	 * returns.
	 */
	LITERAL("literal"), EXPRESSION("expression"),UNKNOWN("unknown");

	public String specString;
	
	/**
	 * Matching is exact and case-sensitive; null, "Literal" or any other text yields UNKNOWN,
	 * never an exception.
	 */
	public static GroupingType convert(String type) {
		if ("literal".equals(type)) {
			return LITERAL;
		} else if ("expression".equals(type)) {
			return EXPRESSION;
		}
		return UNKNOWN;
	}
	
	private GroupingType(String specString) {
		this.specString = specString;
	}

	
}
