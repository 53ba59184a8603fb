package com.lorvemex.task.ws.type.impl;

import com.lorvemex.core.jaxb.DateAdapter;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTaskAbstract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * Default implementation of {@link TTaskAbstract}.
 * 
 * <p>
 * Java class for tTaskAbstract complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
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
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTaskAbstract", propOrder = { "id", "taskType", "name", "status", "priority", "createdOn", "activationTime",
        "expirationTime", "isSkipable", "hasPotentialOwners", "startByExists", "completeByExists", "presentationName",
        "presentationSubject", "renderingMethodExists", "hasOutput", "hasFault", "hasAttachments", "hasComments", "escalated", "outcome",
        "any" })
public class TTaskAbstractImpl implements TTaskAbstract {
    // propOrder above must name every mapped field exactly once, by field name. Adding, removing
    // or renaming a field without updating it makes JAXBContext creation fail.
    private static final long serialVersionUID = 1L;

    // The schema type is identifier, but it is held as a plain String. The setter does no format
    // or null check even though the element is required.
    @XmlElement(required = true)
    protected String id;

    @XmlElement(required = true)
    protected String taskType;

    // Marshalled as prefix:localPart, so the QName's namespace must be bound in scope. JAXB
    // declares that binding when writing.
    @XmlElement(required = true)
    protected QName name;

    @XmlElement(required = true)
    protected TStatus status;

    // Wrapper type because the element is optional. Null omits it, while 0 is written as a real
    // priority.
    protected Integer priority;

    // Conversion between Date and xs:dateTime text goes through DateAdapter, so the wire format
    // and time zone handling follow that adapter rather than JAXB's default.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(DateAdapter.class)
    protected Date createdOn;

    // Optional, so null omits the element. It uses the same adapter as createdOn, so all three
    // dates share one format.
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(DateAdapter.class)
    protected Date activationTime;

    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(DateAdapter.class)
    protected Date expirationTime;

    // Under field access the field name, not the isIsSkipable getter, gives the element name
    // isSkipable. Renaming the field renames the element and must be mirrored in propOrder.
    protected Boolean isSkipable;

    protected Boolean hasPotentialOwners;

    protected Boolean startByExists;

    protected Boolean completeByExists;

    protected String presentationName;

    protected String presentationSubject;

    // Primitive because the schema makes this element required. It defaults to false and is always
    // written, so an absent element and false cannot be told apart.
    protected boolean renderingMethodExists;

    // These flags are wrapper Booleans: null omits the element, which differs from writing false.
    protected Boolean hasOutput;

    protected Boolean hasFault;

    protected Boolean hasAttachments;

    protected Boolean hasComments;

    protected Boolean escalated;

    protected String outcome;

    // Lax wildcard, last in propOrder as in the schema. Unknown trailing elements are kept here,
    // as bound objects when their name is known to the JAXBContext, otherwise as DOM Elements.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    @Override
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the taskType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Override
    public String getTaskType() {
        return taskType;
    }

    /**
     * Sets the value of the taskType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    @Override
    public void setTaskType(String value) {
        this.taskType = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link QName }
     * 
     */
    @Override
    public QName getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link QName }
     * 
     */
    @Override
    public void setName(QName value) {
        this.name = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return possible object is {@link TStatus }
     * 
     */
    @Override
    public TStatus getStatus() {
        // Required in the schema, but null is accepted and stored as is.
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value allowed object is {@link TStatus }
     * 
     */
    @Override
    public void setStatus(TStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    @Override
    public Integer getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    @Override
    public void setPriority(Integer value) {
        this.priority = value;
    }

    /**
     * Gets the value of the createdOn property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    @Override
    public Date getCreatedOn() {
        // Returns the stored Date itself. Date is mutable, so changes made by the caller alter
        // this task.
        return createdOn;
    }

    /**
     * Sets the value of the createdOn property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    @Override
    public void setCreatedOn(Date value) {
        // Keeps the caller's Date reference rather than a copy.
        this.createdOn = value;
    }

    /**
     * Gets the value of the activationTime property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    @Override
    public Date getActivationTime() {
        return activationTime;
    }

    /**
     * Sets the value of the activationTime property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    @Override
    public void setActivationTime(Date value) {
        this.activationTime = value;
    }

    /**
     * Gets the value of the expirationTime property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    @Override
    public Date getExpirationTime() {
        return expirationTime;
    }

    /**
     * Sets the value of the expirationTime property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    @Override
    public void setExpirationTime(Date value) {
        // No ordering check against createdOn or activationTime is made here.
        this.expirationTime = value;
    }

    /**
     * Gets the value of the isSkipable property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    @Override
    public Boolean isIsSkipable() {
        // An is-prefixed getter returning a Boolean wrapper is not a JavaBeans property read
        // method. Field access keeps JAXB from depending on it.
        return isSkipable;
    }

    /**
     * Sets the value of the isSkipable property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    @Override
    public void setIsSkipable(Boolean value) {
        this.isSkipable = value;
    }

    /**
     * Gets the value of the hasPotentialOwners property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    @Override
    public Boolean isHasPotentialOwners() {
        return hasPotentialOwners;
    }

    /**
     * Sets the value of the hasPotentialOwners property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    @Override
    public void setHasPotentialOwners(Boolean value) {
        this.hasPotentialOwners = value;
    }

    /**
     * Gets the value of the startByExists property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    @Override
    public Boolean isStartByExists() {
        return startByExists;
    }

    /**
     * Sets the value of the startByExists property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    @Override
    public void setStartByExists(Boolean value) {
        this.startByExists = value;
    }

    /**
     * Gets the value of the completeByExists property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    @Override
    public Boolean isCompleteByExists() {
        return completeByExists;
    }

    /**
     * Sets the value of the completeByExists property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    @Override
    public void setCompleteByExists(Boolean value) {
        this.completeByExists = value;
    }

    /**
     * Gets the value of the presentationName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Override
    public String getPresentationName() {
        return presentationName;
    }

    /**
     * Sets the value of the presentationName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    @Override
    public void setPresentationName(String value) {
        this.presentationName = value;
    }

    /**
     * Gets the value of the presentationSubject property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Override
    public String getPresentationSubject() {
        return presentationSubject;
    }

    /**
     * Sets the value of the presentationSubject property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    @Override
    public void setPresentationSubject(String value) {
        this.presentationSubject = value;
    }

    /**
     * Gets the value of the renderingMethodExists property.
     * 
     */
    @Override
    public boolean isRenderingMethodExists() {
        // Never null. It is false both when set false and when the element was absent on
        // unmarshal.
        return renderingMethodExists;
    }

    /**
     * Sets the value of the renderingMethodExists property.
     * 
     */
    @Override
    public void setRenderingMethodExists(boolean value) {
        this.renderingMethodExists = value;
    }

    /**
     * Gets the value of the hasOutput property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    @Override
    public Boolean isHasOutput() {
        return hasOutput;
    }

    /**
     * Sets the value of the hasOutput property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    @Override
    public void setHasOutput(Boolean value) {
        this.hasOutput = value;
    }

    /**
     * Gets the value of the hasFault property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    @Override
    public Boolean isHasFault() {
        return hasFault;
    }

    /**
     * Sets the value of the hasFault property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    @Override
    public void setHasFault(Boolean value) {
        this.hasFault = value;
    }

    /**
     * Gets the value of the hasAttachments property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    @Override
    public Boolean isHasAttachments() {
        return hasAttachments;
    }

    /**
     * Sets the value of the hasAttachments property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    @Override
    public void setHasAttachments(Boolean value) {
        this.hasAttachments = value;
    }

    /**
     * Gets the value of the hasComments property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    @Override
    public Boolean isHasComments() {
        return hasComments;
    }

    /**
     * Sets the value of the hasComments property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    @Override
    public void setHasComments(Boolean value) {
        this.hasComments = value;
    }

    /**
     * Gets the value of the escalated property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    @Override
    public Boolean isEscalated() {
        return escalated;
    }

    /**
     * Sets the value of the escalated property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    @Override
    public void setEscalated(Boolean value) {
        this.escalated = value;
    }

    /**
     * Gets the value of the outcome property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Override
    public String getOutcome() {
        return outcome;
    }

    /**
     * Sets the value of the outcome property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    @Override
    public void setOutcome(String value) {
        this.outcome = value;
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
        // Created on first access since there is no setter. Extension elements are added through
        // this live list, and null is never returned.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
