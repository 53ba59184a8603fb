package com.lorvemex.task.ws.type.impl;

import com.lorvemex.task.ws.type.TComment;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Default implementation of {@link TComment}.
 * 
 * <p>
 * Java class for tComment complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="tComment"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="addedAt" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *         &lt;element name="addedBy" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="text" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tComment", propOrder = { "addedAt", "addedBy", "text", "any" })
public class TCommentImpl implements TComment {
    // Element order on the wire comes from propOrder, not from field declaration order. any stays
    // last to match the schema sequence.
    private static final long serialVersionUID = 1L;

    // required = true marks the element mandatory in the schema. The setters below do no null
    // check, so callers must supply a value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar addedAt;

    @XmlElement(required = true)
    protected String addedBy;

    @XmlElement(required = true)
    protected String text;

    // Lax: extension elements whose name matches a class known to the JAXBContext are unmarshalled
    // into that class, and others are kept as DOM Elements.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the addedAt property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    @Override
    public XMLGregorianCalendar getAddedAt() {
        return addedAt;
    }

    /**
     * Sets the value of the addedAt property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     * 
     */
    @Override
    public void setAddedAt(XMLGregorianCalendar value) {
        // Stores the caller's calendar reference. XMLGregorianCalendar is mutable, so later
        // changes by the caller show through here.
        this.addedAt = value;
    }

    /**
     * Gets the value of the addedBy property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Override
    public String getAddedBy() {
        return addedBy;
    }

    /**
     * Sets the value of the addedBy property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    @Override
    public void setAddedBy(String value) {
        this.addedBy = value;
    }

    /**
     * Gets the value of the text property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Override
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    @Override
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the value of the any property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the any property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getAny().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Object }
     * 
     * 
     */
    @Override
    public List<Object> getAny() {
        // Created on first access because there is no setter. Callers add extension elements
        // through this live list, and null is never returned.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }
}
