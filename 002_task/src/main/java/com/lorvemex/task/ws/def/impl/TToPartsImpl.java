package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TToPart;
import com.lorvemex.task.ws.def.TToParts;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the class used for the "toParts" element.
 *
 *
 * <p>Java class for tToParts complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tToParts">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}toPart" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tToParts", propOrder = { "toPart" })
public class TToPartsImpl extends TExtensibleElementsImpl implements TToParts {

	private static final long serialVersionUID = 1L;
	// The type attribute makes JAXB build TToPartImpl for each toPart element. The schema needs at
	// least one, but an empty list is not rejected and writes no toPart elements.
	@XmlElement(required = true, type = TToPartImpl.class)
	protected List<TToPart> toPart;

	/**
	 * Gets the value of the toPart property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the toPart property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getToPart().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TToPart }
	 *
	 * @return
	 */
	@Override
	public List<TToPart> getToPart() {
		// Never returns null; items are added through the returned list, since there is no setter.
		if (toPart == null) {
			toPart = new ArrayList<TToPart>();
		}
		return toPart;
	}

}
