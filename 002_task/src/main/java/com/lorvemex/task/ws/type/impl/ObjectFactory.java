/*
 * Builds JAXB bindings for the human-task types namespace. The no-argument creators return fresh,
 * empty instances of the Impl data classes, and the element creators wrap a value in a JAXBElement
 * that carries an XML element name, a declared Java type and a scope. The static QName constants
 * supply those names, and each element creator uses exactly one of them. Creators scoped to
 * TTaskQueryResultRowImpl describe child elements inside a query-result row, while the last seven
 * carry no scope and describe top-level elements. Because of @XmlRegistry, a JAXBContext built for
 * this package reads the @XmlElementDecl annotations here to map element names to classes; the
 * class holds no instance state, so one instance can be reused.
 */
package com.lorvemex.task.ws.type.impl;

import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.type.TStatus;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.lorvemex.task.ws.type package. 
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _TTaskQueryResultRowHasFault_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "hasFault");
    private final static QName _TTaskQueryResultRowPrimarySearchBy_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "primarySearchBy");
    private final static QName _TTaskQueryResultRowCreatedBy_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "createdBy");
    private final static QName _TTaskQueryResultRowNotificationRecipients_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "notificationRecipients");
    private final static QName _TTaskQueryResultRowTaskType_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "taskType");
    private final static QName _TTaskQueryResultRowHasPotentialOwners_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "hasPotentialOwners");
    private final static QName _TTaskQueryResultRowHasAttachments_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "hasAttachments");
    private final static QName _TTaskQueryResultRowCreatedOn_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "createdOn");
    private final static QName _TTaskQueryResultRowHasOutput_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "hasOutput");
    private final static QName _TTaskQueryResultRowPresentationSubject_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "presentationSubject");
    private final static QName _TTaskQueryResultRowRenderingMethodExists_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "renderingMethodExists");
    private final static QName _TTaskQueryResultRowPresentationDescription_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "presentationDescription");
    private final static QName _TTaskQueryResultRowTaskStakeholders_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "taskStakeholders");
    private final static QName _TTaskQueryResultRowId_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "id");
    private final static QName _TTaskQueryResultRowTaskInitiator_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "taskInitiator");
    private final static QName _TTaskQueryResultRowStartByExists_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "startByExists");
    private final static QName _TTaskQueryResultRowPriority_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "priority");
    private final static QName _TTaskQueryResultRowBusinessAdministrators_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "businessAdministrators");
    private final static QName _TTaskQueryResultRowCompleteByExists_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "completeByExists");
    private final static QName _TTaskQueryResultRowName_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "name");
    private final static QName _TTaskQueryResultRowPotentialOwners_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "potentialOwners");
    /**
     * This QName is equal to _TStatus_QNAME further down, with the same namespace and the same
     * local part "status". The two are told apart only by the scope passed with them: row-scoped
     * here, global there. A "status" element inside a row and a top-level "status" element
     * therefore resolve to separate declarations, though both bind to TStatus.
     */
    private final static QName _TTaskQueryResultRowStatus_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "status");
    private final static QName _TTaskQueryResultRowActivationTime_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "activationTime");
    private final static QName _TTaskQueryResultRowPresentationName_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "presentationName");
    private final static QName _TTaskQueryResultRowHasComments_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "hasComments");
    private final static QName _TTaskQueryResultRowIsSkipable_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "isSkipable");
    private final static QName _TTaskQueryResultRowOutcome_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "outcome");
    private final static QName _TTaskQueryResultRowEscalated_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "escalated");
    private final static QName _TTaskQueryResultRowActualOwner_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "actualOwner");
    private final static QName _TTaskQueryResultRowExpirationTime_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "expirationTime");
    /**
     * The names from here down serve the top-level element creators, each of which passes a null
     * scope.
     */
    private final static QName _TaskAbstract_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "taskAbstract");
    private final static QName _Task_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "task");
    private final static QName _Comment_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "comment");
    private final static QName _TaskQueryResultSet_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "taskQueryResultSet");
    private final static QName _Attachment_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "attachment");
    private final static QName _AttachmentInfo_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "attachmentInfo");
    /**
     * Same value as _TTaskQueryResultRowStatus_QNAME; only createStatus uses it, and createStatus
     * passes a null scope, which keeps the two declarations apart.
     */
    private final static QName _TStatus_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "status");

    /**
     * Returns a new instance with nothing set; the caller fills it before wrapping it with
     * createTaskAbstract or placing it inside another object for marshalling.
     */
    public TTaskAbstractImpl createTTaskAbstract() {
        return new TTaskAbstractImpl();
    }

    /**
     * Empty attachment-info object; createAttachmentInfo turns it into a top-level element.
     */
    public TAttachmentInfoImpl createTAttachmentInfo() {
        return new TAttachmentInfoImpl();
    }

    /**
     * Empty result row. Its optional children are built with the row-scoped creators below, each
     * of which passes TTaskQueryResultRowImpl.class as its scope.
     */
    public TTaskQueryResultRowImpl createTTaskQueryResultRow() {
        return new TTaskQueryResultRowImpl();
    }

    /**
     * Empty task object, wrapped as a top-level element by createTask.
     */
    public TTaskImpl createTTask() {
        return new TTaskImpl();
    }

    /**
     * Empty attachment object. It is a separate type from the attachment-info object, and each has
     * its own element declaration at the end of the class.
     */
    public TAttachmentImpl createTAttachment() {
        return new TAttachmentImpl();
    }

    /**
     * Empty comment object; createComment gives it the element name "comment".
     */
    public TCommentImpl createTComment() {
        return new TCommentImpl();
    }

    /**
     * Empty result set, the container returned by queries; createTaskQueryResultSet gives it a
     * root element name.
     */
    public TTaskQueryResultSetImpl createTTaskQueryResultSet() {
        return new TTaskQueryResultSetImpl();
    }

    /**
     * The scope of TTaskQueryResultRowImpl.class means JAXB applies this declaration only when
     * hasFault appears inside that type. The same pattern, one annotated creator per row field,
     * repeats down to createTTaskQueryResultRowExpirationTime.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "hasFault", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowHasFault(Boolean value) {
        // The constructor arguments are, in order: element name, declared type used when
        // marshalling, scope class and value. A null value is accepted, and JAXBElement.isNil then
        // reports true.
        return new JAXBElement<Boolean>(_TTaskQueryResultRowHasFault_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The wrapper keeps the element name together with the text, so the string is written as
     * primarySearchBy rather than as a bare value with no element of its own.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "primarySearchBy", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<String> createTTaskQueryResultRowPrimarySearchBy(String value) {
        return new JAXBElement<String>(_TTaskQueryResultRowPrimarySearchBy_QNAME, String.class, TTaskQueryResultRowImpl.class, value);
    }

    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "createdBy", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<String> createTTaskQueryResultRowCreatedBy(String value) {
        return new JAXBElement<String>(_TTaskQueryResultRowCreatedBy_QNAME, String.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The value type comes from the def.impl package, which links the two packages. The same
     * declared type is used for taskStakeholders, taskInitiator, businessAdministrators and
     * potentialOwners, and those creators differ from this one only in their QName.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "notificationRecipients", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<TOrganizationalEntityImpl> createTTaskQueryResultRowNotificationRecipients(TOrganizationalEntityImpl value) {
        return new JAXBElement<TOrganizationalEntityImpl>(_TTaskQueryResultRowNotificationRecipients_QNAME, TOrganizationalEntityImpl.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The task type is carried as free text; this factory puts no restriction on its content.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "taskType", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<String> createTTaskQueryResultRowTaskType(String value) {
        return new JAXBElement<String>(_TTaskQueryResultRowTaskType_QNAME, String.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Boolean is the wrapper type, not the primitive, so a caller may pass null. The other Boolean
     * row creators, such as hasAttachments, hasOutput, hasComments and escalated, follow the same
     * shape.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "hasPotentialOwners", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowHasPotentialOwners(Boolean value) {
        return new JAXBElement<Boolean>(_TTaskQueryResultRowHasPotentialOwners_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "hasAttachments", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowHasAttachments(Boolean value) {
        return new JAXBElement<Boolean>(_TTaskQueryResultRowHasAttachments_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * XMLGregorianCalendar keeps the lexical fields of an XML date/time value, including an
     * optional timezone. It is also used for activationTime and expirationTime, so all three row
     * timestamps marshal the same way.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "createdOn", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<XMLGregorianCalendar> createTTaskQueryResultRowCreatedOn(XMLGregorianCalendar value) {
        return new JAXBElement<XMLGregorianCalendar>(_TTaskQueryResultRowCreatedOn_QNAME, XMLGregorianCalendar.class, TTaskQueryResultRowImpl.class, value);
    }

    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "hasOutput", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowHasOutput(Boolean value) {
        return new JAXBElement<Boolean>(_TTaskQueryResultRowHasOutput_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The subject text is wrapped as is; its length and content are not checked here.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "presentationSubject", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<String> createTTaskQueryResultRowPresentationSubject(String value) {
        return new JAXBElement<String>(_TTaskQueryResultRowPresentationSubject_QNAME, String.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Flags whether a rendering method exists for the row's task; it is built like the other
     * Boolean creators.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "renderingMethodExists", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowRenderingMethodExists(Boolean value) {
        return new JAXBElement<Boolean>(_TTaskQueryResultRowRenderingMethodExists_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The description is text, like presentationName and presentationSubject.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "presentationDescription", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<String> createTTaskQueryResultRowPresentationDescription(String value) {
        return new JAXBElement<String>(_TTaskQueryResultRowPresentationDescription_QNAME, String.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Uses the organizational-entity type shared with the other people-related row fields.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "taskStakeholders", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<TOrganizationalEntityImpl> createTTaskQueryResultRowTaskStakeholders(TOrganizationalEntityImpl value) {
        return new JAXBElement<TOrganizationalEntityImpl>(_TTaskQueryResultRowTaskStakeholders_QNAME, TOrganizationalEntityImpl.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The row id is a String here, so identifiers of any format pass through unchanged.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "id", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<String> createTTaskQueryResultRowId(String value) {
        return new JAXBElement<String>(_TTaskQueryResultRowId_QNAME, String.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The task initiator is an organizational entity, not a plain string as actualOwner is.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "taskInitiator", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<TOrganizationalEntityImpl> createTTaskQueryResultRowTaskInitiator(TOrganizationalEntityImpl value) {
        return new JAXBElement<TOrganizationalEntityImpl>(_TTaskQueryResultRowTaskInitiator_QNAME, TOrganizationalEntityImpl.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Reports only whether a start-by deadline exists; the row carries no deadline value through
     * this element.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "startByExists", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowStartByExists(Boolean value) {
        return new JAXBElement<Boolean>(_TTaskQueryResultRowStartByExists_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Integer allows null. For example, a value of 5 marshals as a priority element whose text is
     * "5", in the namespace given above.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "priority", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Integer> createTTaskQueryResultRowPriority(Integer value) {
        return new JAXBElement<Integer>(_TTaskQueryResultRowPriority_QNAME, Integer.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Business administrators use the same declared type as potentialOwners and
     * notificationRecipients, so only the QName separates them.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "businessAdministrators", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<TOrganizationalEntityImpl> createTTaskQueryResultRowBusinessAdministrators(TOrganizationalEntityImpl value) {
        return new JAXBElement<TOrganizationalEntityImpl>(_TTaskQueryResultRowBusinessAdministrators_QNAME, TOrganizationalEntityImpl.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The completion-deadline counterpart of startByExists.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "completeByExists", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowCompleteByExists(Boolean value) {
        return new JAXBElement<Boolean>(_TTaskQueryResultRowCompleteByExists_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The value is a QName, so its marshalled text is a prefixed name, and the marshaller must
     * bind that prefix. For example, QName("urn:x", "approve") is written as something like
     * "ns1:approve", with ns1 declared as urn:x.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "name", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<QName> createTTaskQueryResultRowName(QName value) {
        return new JAXBElement<QName>(_TTaskQueryResultRowName_QNAME, QName.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Potential owners of the row's task, as an organizational entity.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "potentialOwners", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<TOrganizationalEntityImpl> createTTaskQueryResultRowPotentialOwners(TOrganizationalEntityImpl value) {
        return new JAXBElement<TOrganizationalEntityImpl>(_TTaskQueryResultRowPotentialOwners_QNAME, TOrganizationalEntityImpl.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Row-scoped "status". It shares its QName value with createStatus, and only the scope class
     * decides which declaration applies when unmarshalling.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "status", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<TStatus> createTTaskQueryResultRowStatus(TStatus value) {
        return new JAXBElement<TStatus>(_TTaskQueryResultRowStatus_QNAME, TStatus.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Activation time, using the same calendar type as createdOn.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "activationTime", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<XMLGregorianCalendar> createTTaskQueryResultRowActivationTime(XMLGregorianCalendar value) {
        return new JAXBElement<XMLGregorianCalendar>(_TTaskQueryResultRowActivationTime_QNAME, XMLGregorianCalendar.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Display name text for the row.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "presentationName", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<String> createTTaskQueryResultRowPresentationName(String value) {
        return new JAXBElement<String>(_TTaskQueryResultRowPresentationName_QNAME, String.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Another Boolean presence flag, built the same way.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "hasComments", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowHasComments(Boolean value) {
        return new JAXBElement<Boolean>(_TTaskQueryResultRowHasComments_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The local part is spelled "isSkipable", and the annotation and QName match it exactly;
     * changing one without the other would break the name lookup.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "isSkipable", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowIsSkipable(Boolean value) {
        return new JAXBElement<Boolean>(_TTaskQueryResultRowIsSkipable_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The outcome is free text.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "outcome", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<String> createTTaskQueryResultRowOutcome(String value) {
        return new JAXBElement<String>(_TTaskQueryResultRowOutcome_QNAME, String.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Escalation flag; null is accepted like the other Boolean creators.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "escalated", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<Boolean> createTTaskQueryResultRowEscalated(Boolean value) {
        return new JAXBElement<Boolean>(_TTaskQueryResultRowEscalated_QNAME, Boolean.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * The actual owner is a plain String, unlike the organizational-entity fields above.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "actualOwner", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<String> createTTaskQueryResultRowActualOwner(String value) {
        return new JAXBElement<String>(_TTaskQueryResultRowActualOwner_QNAME, String.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * Expiration time, in the same calendar form as the other row timestamps.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "expirationTime", scope = TTaskQueryResultRowImpl.class)
    public JAXBElement<XMLGregorianCalendar> createTTaskQueryResultRowExpirationTime(XMLGregorianCalendar value) {
        return new JAXBElement<XMLGregorianCalendar>(_TTaskQueryResultRowExpirationTime_QNAME, XMLGregorianCalendar.class, TTaskQueryResultRowImpl.class, value);
    }

    /**
     * This declaration has no scope attribute, so taskAbstract is a global element and can be the
     * document root. Wrapping a value here gives the marshaller that root name.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "taskAbstract")
    public JAXBElement<TTaskAbstractImpl> createTaskAbstract(TTaskAbstractImpl value) {
        // A null scope makes JAXBElement record JAXBElement.GlobalScope, which marks the element
        // as top-level, unlike the row-scoped creators above.
        return new JAXBElement<TTaskAbstractImpl>(_TaskAbstract_QNAME, TTaskAbstractImpl.class, null, value);
    }

    /**
     * Global "task" element wrapping a TTaskImpl built by createTTask or filled by the caller.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "task")
    public JAXBElement<TTaskImpl> createTask(TTaskImpl value) {
        return new JAXBElement<TTaskImpl>(_Task_QNAME, TTaskImpl.class, null, value);
    }

    /**
     * Global "comment" element for a TCommentImpl.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "comment")
    public JAXBElement<TCommentImpl> createComment(TCommentImpl value) {
        return new JAXBElement<TCommentImpl>(_Comment_QNAME, TCommentImpl.class, null, value);
    }

    /**
     * Global "status" element. It reuses the local name of the row-scoped status, and the missing
     * scope is what separates the two declarations.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "status")
    public JAXBElement<TStatus> createStatus(TStatus value) {
        // The null scope here, versus TTaskQueryResultRowImpl.class in
        // createTTaskQueryResultRowStatus, is the only difference between the two status wrappers.
        return new JAXBElement<TStatus>(_TStatus_QNAME, TStatus.class, null, value);
    }

    /**
     * To write a result set as a standalone document, pass the object from
     * createTTaskQueryResultSet here and hand the returned JAXBElement to a Marshaller.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "taskQueryResultSet")
    public JAXBElement<TTaskQueryResultSetImpl> createTaskQueryResultSet(TTaskQueryResultSetImpl value) {
        return new JAXBElement<TTaskQueryResultSetImpl>(_TaskQueryResultSet_QNAME, TTaskQueryResultSetImpl.class, null, value);
    }

    /**
     * Global "attachment" element for the full attachment type.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "attachment")
    public JAXBElement<TAttachmentImpl> createAttachment(TAttachmentImpl value) {
        return new JAXBElement<TAttachmentImpl>(_Attachment_QNAME, TAttachmentImpl.class, null, value);
    }

    /**
     * Global "attachmentInfo" element, declared separately from "attachment" and bound to its own
     * type.
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "attachmentInfo")
    public JAXBElement<TAttachmentInfoImpl> createAttachmentInfo(TAttachmentInfoImpl value) {
        return new JAXBElement<TAttachmentInfoImpl>(_AttachmentInfo_QNAME, TAttachmentInfoImpl.class, null, value);
    }

}
