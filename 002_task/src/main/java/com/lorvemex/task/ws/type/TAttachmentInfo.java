package com.lorvemex.task.ws.type;

import java.io.Serializable;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Interface TAttachmentInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this interface.
 * 
 * <pre>
 * &lt;complexType name="tAttachmentInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="accessType" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="contentType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="attachedAt" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *         &lt;element name="attachedBy" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public interface TAttachmentInfo extends Serializable {
    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getName();
    
    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setName(String value);
    
    /**
     * Gets the value of the accessType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getAccessType();
    
    /**
     * Sets the value of the accessType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setAccessType(String value);
    
    /**
     * Gets the value of the contentType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getContentType();
    
    /**
     * Sets the value of the contentType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setContentType(String value);
    
    /**
     * Gets the value of the attachedAt property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    XMLGregorianCalendar getAttachedAt();
    
    /**
     * Sets the value of the attachedAt property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     * 
     */
    void setAttachedAt(XMLGregorianCalendar value);
    
    /**
     * Gets the value of the attachedBy property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getAttachedBy();
    
    /**
     * Sets the value of the attachedBy property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setAttachedBy(String value);
    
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
