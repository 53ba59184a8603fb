/*
 * A JAXB-bound data holder for one task record sent over the web service: JAXB reads and writes
 * its fields directly, so the accessors are plain field reads and writes for Java callers. Dates
 * pass through DateAdapter on the way in and out. Most optional flags are Boolean wrappers, so an
 * absent element stays null. The setters for the four organisational-entity fields cast their
 * argument to TOrganizationalEntityImpl. getAny creates its list on first use, and callers edit
 * that live list directly.
 */
package com.lorvemex.task.ws.type.impl;

import com.lorvemex.core.jaxb.DateAdapter;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;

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
 * With field access, JAXB ignores the getters and setters and maps every non-static, non-transient
 * field. propOrder fixes the element order in the XML and must name each mapped field. If a field
 * is added without being listed here, creating the JAXBContext fails with an
 * IllegalAnnotationsException.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTask", propOrder = {
    "id",
    "taskType",
    "name",
    "status",
    "previousStatus",
    "priority",
    "taskInitiator",
    "taskStakeholders",
    "potentialOwners",
    "businessAdministrators",
    "actualOwner",
    "notificationRecipients",
    "createdOn",
    "createdBy",
    "activationTime",
    "expirationTime",
    "isSkipable",
    "hasPotentialOwners",
    "startByExists",
    "completeByExists",
    "presentationName",
    "presentationSubject",
    "renderingMethodExists",
    "hasOutput",
    "hasFault",
    "hasAttachments",
    "hasComments",
    "escalated",
    "primarySearchBy",
    "outcome",
    "any"
})
public class TTaskImpl implements TTask {
	
	// Keeps the serialized form's version fixed, so it does not depend on a computed default that
	// changes whenever the class changes.
	private static final long serialVersionUID = 1L;

	// required = true makes the element mandatory in a generated schema. Plain unmarshalling does
	// not enforce it unless a schema is attached for validation, so these fields can still arrive
	// null.
	@XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String taskType;
    @XmlElement(required = true)
    protected QName name;
    @XmlElement(required = true)
    protected TStatus status;
    // A bare @XmlElement maps the field the same way as leaving it unannotated: an optional
    // element named previousStatus.
    @XmlElement
    protected TStatus previousStatus;
    // Unannotated fields are still mapped under field access. Each becomes an optional element
    // named after the field, and a null value is omitted when marshalling.
    protected Integer priority;
    protected String taskInitiator;
    // type= tells JAXB which concrete class to build when unmarshalling. The field is typed as the
    // implementation, while the accessors expose only the TOrganisationalEntity interface.
    @XmlElement(type=TOrganizationalEntityImpl.class)
    protected TOrganizationalEntityImpl taskStakeholders;
    @XmlElement(type=TOrganizationalEntityImpl.class)
    protected TOrganizationalEntityImpl potentialOwners;
    @XmlElement(type=TOrganizationalEntityImpl.class)    
    protected TOrganizationalEntityImpl businessAdministrators;
    protected String actualOwner;
    @XmlElement(type=TOrganizationalEntityImpl.class)
    protected TOrganizationalEntityImpl notificationRecipients;
    // Marshalling and unmarshalling go through DateAdapter, so the adapter decides the date text.
    // @XmlSchemaType only affects the type written into a generated schema.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(DateAdapter.class)
    protected Date createdOn;
    protected String createdBy;
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(DateAdapter.class)
    protected Date activationTime;
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(DateAdapter.class)
    protected Date expirationTime;
    // These flags use Boolean rather than boolean, so each can hold three states: true, false, or
    // null when the element was absent.
    protected Boolean isSkipable;
    protected Boolean hasPotentialOwners;
    protected Boolean startByExists;
    protected Boolean completeByExists;
    protected String presentationName;
    protected String presentationSubject;
    // Unlike its Boolean neighbours, this is a primitive and cannot be null. It is therefore
    // always marshalled, and it reads false when the element was missing from the input.
    protected boolean renderingMethodExists;
    protected Boolean hasOutput;
    protected Boolean hasFault;
    protected Boolean hasAttachments;
    protected Boolean hasComments;
    protected Boolean escalated;
    protected String primarySearchBy;
    protected String outcome;
    // Catches trailing elements not named above. With lax = true, an element whose name the
    // JAXBContext knows becomes a bound object, and any other element is kept as a DOM Element.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String value) {
        this.taskType = value;
    }

    public QName getName() {
        return name;
    }

    public void setName(QName value) {
        this.name = value;
    }

    public TStatus getStatus() {
        return status;
    }

    public void setStatus(TStatus value) {
        this.status = value;
    }

    public TStatus getPreviousStatus() {
        return previousStatus;
    }

    public void setPreviousStatus(TStatus value) {
        this.previousStatus = value;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer value) {
        this.priority = value;
    }

    public String getTaskInitiator() {
        return taskInitiator;
    }

    public void setTaskInitiator(String value) {
        this.taskInitiator = value;
    }

    public TOrganisationalEntity getTaskStakeholders() {
        return taskStakeholders;
    }

    // The cast means an argument from any other TOrganisationalEntity implementation throws
    // ClassCastException. A null argument passes the cast and clears the field.
    public void setTaskStakeholders(TOrganisationalEntity value) {
        this.taskStakeholders = (TOrganizationalEntityImpl) value;
    }

    public TOrganisationalEntity getPotentialOwners() {
        return potentialOwners;
    }

    public void setPotentialOwners(TOrganisationalEntity value) {
        this.potentialOwners = (TOrganizationalEntityImpl) value;
    }

    public TOrganisationalEntity getBusinessAdministrators() {
        return businessAdministrators;
    }

    // Same cast rule as setTaskStakeholders: only TOrganizationalEntityImpl instances or null are
    // accepted.
    public void setBusinessAdministrators(TOrganisationalEntity value) {
        this.businessAdministrators = (TOrganizationalEntityImpl) value;
    }

    public String getActualOwner() {
        return actualOwner;
    }

    public void setActualOwner(String value) {
        this.actualOwner = value;
    }

    public TOrganisationalEntity getNotificationRecipients() {
        return notificationRecipients;
    }

    public void setNotificationRecipients(TOrganisationalEntity value) {
        this.notificationRecipients = (TOrganizationalEntityImpl) value;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date value) {
        this.createdOn = value;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String value) {
        this.createdBy = value;
    }

    public Date getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(Date value) {
        this.activationTime = value;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Date value) {
        this.expirationTime = value;
    }

    // JAXB does not call this getter because of field access, so the doubled "isIs" name has no
    // effect on the XML element name.
    public Boolean isIsSkipable() {
        return isSkipable;
    }

    public void setIsSkipable(Boolean value) {
        this.isSkipable = value;
    }

    public Boolean isHasPotentialOwners() {
        return hasPotentialOwners;
    }

    public void setHasPotentialOwners(Boolean value) {
        this.hasPotentialOwners = value;
    }

    public Boolean isStartByExists() {
        return startByExists;
    }

    public void setStartByExists(Boolean value) {
        this.startByExists = value;
    }

    public Boolean isCompleteByExists() {
        return completeByExists;
    }

    public void setCompleteByExists(Boolean value) {
        this.completeByExists = value;
    }

    public String getPresentationName() {
        return presentationName;
    }

    public void setPresentationName(String value) {
        this.presentationName = value;
    }

    public String getPresentationSubject() {
        return presentationSubject;
    }

    public void setPresentationSubject(String value) {
        this.presentationSubject = value;
    }

    // Returns the primitive, so callers get false rather than null when nothing was set.
    public boolean isRenderingMethodExists() {
        return renderingMethodExists;
    }

    public void setRenderingMethodExists(boolean value) {
        this.renderingMethodExists = value;
    }

    public Boolean isHasOutput() {
        return hasOutput;
    }

    public void setHasOutput(Boolean value) {
        this.hasOutput = value;
    }

    public Boolean isHasFault() {
        return hasFault;
    }

    public void setHasFault(Boolean value) {
        this.hasFault = value;
    }

    public Boolean isHasAttachments() {
        return hasAttachments;
    }

    public void setHasAttachments(Boolean value) {
        this.hasAttachments = value;
    }

    public Boolean isHasComments() {
        return hasComments;
    }

    public void setHasComments(Boolean value) {
        this.hasComments = value;
    }

    public Boolean isEscalated() {
        return escalated;
    }

    public void setEscalated(Boolean value) {
        this.escalated = value;
    }

    public String getPrimarySearchBy() {
        return primarySearchBy;
    }

    public void setPrimarySearchBy(String value) {
        this.primarySearchBy = value;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String value) {
        this.outcome = value;
    }

    // No setter exists, so this is the only way to fill the list. The list is created on first
    // call, and the same live instance is returned afterwards, so additions made by the caller are
    // what get marshalled.
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
