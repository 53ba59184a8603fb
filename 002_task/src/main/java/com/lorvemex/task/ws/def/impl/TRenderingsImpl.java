package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TRendering;
import com.lorvemex.task.ws.def.TRenderings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the class used to specify the requested task renderings.
 *
 *
 * <p>Java class for tRenderings complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tRenderings">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}rendering" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tRenderings", propOrder = { "rendering" })
public class TRenderingsImpl extends TExtensibleElementsImpl implements TRenderings {

	private static final long serialVersionUID = 1L;
	// The type attribute lets JAXB create TRenderingImpl for each rendering element. The schema
	// needs at least one, but an empty list still marshals, with no children.
	@XmlElement(required = true, type = TRenderingImpl.class)
	protected List<TRendering> rendering;

	/**
	 * Gets the value of the rendering property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the rendering property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getRendering().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TRendering }
	 *
	 * @return
	 */
	@Override
	public List<TRendering> getRendering() {
		// Created on first access so callers never get null; renderings are added through the
		// returned list.
		if (rendering == null) {
			rendering = new ArrayList<TRendering>();
		}
		return rendering;
	}

}
