package com.lorvemex.task.ws.type;

import java.io.Serializable;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Interface TComment complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this interface.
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
public interface TComment extends Serializable {
    /**
     * Gets the value of the addedAt property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    XMLGregorianCalendar getAddedAt();
    
    /**
     * Sets the value of the addedAt property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     * 
     */
    void setAddedAt(XMLGregorianCalendar value);
    
    /**
     * Gets the value of the addedBy property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getAddedBy();
    
    /**
     * Sets the value of the addedBy property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setAddedBy(String value);
    
    /**
     * Gets the value of the text property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getText();
    
    /**
     * Sets the value of the text property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setText(String value);
    
    /**
     * Gets the value of the any property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
     * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the any property.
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
    List<Object> getAny();
}
