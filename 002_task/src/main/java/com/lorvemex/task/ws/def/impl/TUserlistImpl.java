package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TUserList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class holds a list of users.
 *
 *
 * <p>Java class for tUserlist complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tUserlist">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="user" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tUserlist", propOrder = { "user" })
public class TUserlistImpl implements TUserList {

	private static final long serialVersionUID = 1L;
	// With no @XmlElement, field access still binds this list to repeated user elements named
	// after the field, one string each. Unlike most types here, it does not extend
	// TExtensibleElementsImpl.
	protected List<String> user;

	/**
	 * Gets the value of the user property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the user property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getUser().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 *
	 * @return
	 */
	@Override
	public List<String> getUser() {
		// Created on first access; an empty list writes no user elements although the schema needs
		// one.
		if (user == null) {
			user = new ArrayList<String>();
		}
		return user;
	}

}
