package com.lorvemex.task.ws.type;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Interface TTaskAbstract complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this interface.
 * 
 * <pre>
 * &lt;complexType name="tTaskAbstract"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="id" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/context/200803}identifier"/&gt;
 *         &lt;element name="taskType" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}QName"/&gt;
 *         &lt;element name="status" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tStatus"/&gt;
 *         &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="createdOn" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *         &lt;element name="activationTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="expirationTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="isSkipable" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="hasPotentialOwners" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="startByExists" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="completeByExists" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="presentationName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="presentationSubject" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="renderingMethodExists" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="hasOutput" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="hasFault" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="hasAttachments" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="hasComments" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="escalated" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="outcome" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public interface TTaskAbstract extends Serializable {
    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getId();
    
    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setId(String value);
    
    /**
     * Gets the value of the taskType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getTaskType();
    
    /**
     * Sets the value of the taskType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setTaskType(String value);
    
    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link QName }
     * 
     */
    QName getName();
    
    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link QName }
     * 
     */
    void setName(QName value);
    
    /**
     * Gets the value of the status property.
     * 
     * @return possible object is {@link TStatus }
     * 
     */
    TStatus getStatus();
    
    /**
     * Sets the value of the status property.
     * 
     * @param value allowed object is {@link TStatus }
     * 
     */
    void setStatus(TStatus value);
    
    /**
     * Gets the value of the priority property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    Integer getPriority();
    
    /**
     * Sets the value of the priority property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    void setPriority(Integer value);
    
    /**
     * Gets the value of the createdOn property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    Date getCreatedOn();
    
    /**
     * Sets the value of the createdOn property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    void setCreatedOn(Date value);
    
    /**
     * Gets the value of the activationTime property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    Date getActivationTime();
    
    /**
     * Sets the value of the activationTime property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    void setActivationTime(Date value);
    
    /**
     * Gets the value of the expirationTime property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    Date getExpirationTime();
    
    /**
     * Sets the value of the expirationTime property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    void setExpirationTime(Date value);
    
    /**
     * Gets the value of the isSkipable property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    Boolean isIsSkipable();
    
    /**
     * Sets the value of the isSkipable property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    void setIsSkipable(Boolean value);
    
    /**
     * Gets the value of the hasPotentialOwners property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    Boolean isHasPotentialOwners();
    
    /**
     * Sets the value of the hasPotentialOwners property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    void setHasPotentialOwners(Boolean value);
    
    /**
     * Gets the value of the startByExists property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    Boolean isStartByExists();
    
    /**
     * Sets the value of the startByExists property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    void setStartByExists(Boolean value);
    
    /**
     * Gets the value of the completeByExists property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    Boolean isCompleteByExists();
    
    /**
     * Sets the value of the completeByExists property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    void setCompleteByExists(Boolean value);
    
    /**
     * Gets the value of the presentationName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getPresentationName();
    
    /**
     * Sets the value of the presentationName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setPresentationName(String value);
    
    /**
     * Gets the value of the presentationSubject property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getPresentationSubject();
    
    /**
     * Sets the value of the presentationSubject property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setPresentationSubject(String value);
    
    /**
     * Gets the value of the renderingMethodExists property.
     * 
     */
    boolean isRenderingMethodExists();
    
    /**
     * Sets the value of the renderingMethodExists property.
     * 
     */
    void setRenderingMethodExists(boolean value);
    
    /**
     * Gets the value of the hasOutput property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    Boolean isHasOutput();
    
    /**
     * Sets the value of the hasOutput property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    void setHasOutput(Boolean value);
    
    /**
     * Gets the value of the hasFault property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    Boolean isHasFault();
    
    /**
     * Sets the value of the hasFault property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    void setHasFault(Boolean value);
    
    /**
     * Gets the value of the hasAttachments property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    Boolean isHasAttachments();
    
    /**
     * Sets the value of the hasAttachments property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    void setHasAttachments(Boolean value);
    
    /**
     * Gets the value of the hasComments property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    Boolean isHasComments();
    
    /**
     * Sets the value of the hasComments property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    void setHasComments(Boolean value);
    
    /**
     * Gets the value of the escalated property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    Boolean isEscalated();
    
    /**
     * Sets the value of the escalated property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    void setEscalated(Boolean value);
    
    /**
     * Gets the value of the outcome property.
     * 
     * @return possible object is {@link String }
     * 
     */
    String getOutcome();
    
    /**
     * Sets the value of the outcome property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    void setOutcome(String value);
    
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
