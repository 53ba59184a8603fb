package com.lorvemex.task.ws.def.impl;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	public static final QName RECIPIENTS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "recipients");
	public static final QName NOTIFICATION_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "notification");
	public static final QName ORGANIZATIONAL_ENTITY_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "organizationalEntity");
	/**
	 * groups wraps a TGroupListImpl, while group below holds a single string; the names differ
	 * only by the trailing s.
	 */
	public static final QName GROUPS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "groups");
	public static final QName TASK_INITIATOR_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "taskInitiator");
	public static final QName BUSINESS_ADMINISTRATORS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "businessAdministrators");
	public static final QName GROUP_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "group");
	/**
	 * users wraps a TUserlistImpl, while user below holds a single string.
	 */
	public static final QName USERS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "users");
	public static final QName IMPORT_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "import");
	public static final QName PRIORITY_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "priority");
	public static final QName TASK_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "task");
	public static final QName POTENTIAL_OWNERS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "potentialOwners");
	public static final QName USER_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "user");
	public static final QName LOGICAL_PEOPLE_GROUPS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "logicalPeopleGroups");
	public static final QName TASK_STAKEHOLDERS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "taskStakeholders");
	public static final QName TASKS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "tasks");
	public static final QName NOTIFICATIONS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "notifications");
	public static final QName PEOPLE_ASSIGNMENTS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "peopleAssignments");
	public static final QName EXCLUDED_OWNERS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "excludedOwners");
	public static final QName HUMAN_INTERACTIONS_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "humanInteractions");
	/**
	 * The local name is documentation, but the element is declared only inside
	 * TExtensibleMixedContentElementsImpl, which is why the constant name carries that type.
	 */
	public static final QName TEXTENSIBLE_MIXED_CONTENT_ELEMENTS_DOCUMENTATION_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "documentation");
	/**
	 * The XML names are literal and argument; the T prefix on these two constants does not appear
	 * in the element name.
	 */
	public static final QName TLITERAL_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "literal");
	public static final QName TARGUMENT_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "argument");
	public static final QName PRESENTATION_DATA_QNAME = new QName("http://www.lorvemex.com/core", "presentationData");

	public ObjectFactory() {

	}

	/**
	 * Create a new TGrouplist object.
	 * 
	 * @return TGrouplist
	 */
	public TGroupListImpl createTGrouplist() {
		// Each create method here returns a new, unpopulated instance; nothing is shared between
		// calls.
		return new TGroupListImpl();
	}

	/**
	 * Create a new TUserlist object.
	 * 
	 * @return TUserlist
	 */
	public TUserlistImpl createTUserlist() {
		return new TUserlistImpl();
	}

	/**
	 * Create a new TPresentationElements object.
	 * 
	 * @return TPresentationElements
	 */
	public TPresentationElementsImpl createTPresentationElements() {
		return new TPresentationElementsImpl();
	}

	/**
	 * Create a new TDocumentation object.
	 * 
	 * @return TDocumentation
	 */
	public TDocumentationImpl createTDocumentation() {
		return new TDocumentationImpl();
	}

	/**
	 * Create a new TToPart object.
	 * 
	 * @return TToPart
	 */
	public TToPartImpl createTToPart() {
		return new TToPartImpl();
	}

	/**
	 * Create a new TPresentationParameter object.
	 * 
	 * @return TPresentationParameter
	 */
	public TPresentationParameterImpl createTPresentationParameter() {
		return new TPresentationParameterImpl();
	}

	/**
	 * Create a new TDeadline object.
	 * 
	 * @return TDeadline
	 */
	public TDeadlineImpl createTDeadline() {
		// The returned deadline has for and until unset; its escalation list is created on the
		// first getEscalation() call.
		return new TDeadlineImpl();
	}

	/**
	 * Create a new TGenericHumanRole object.
	 * 
	 * @return TGenericHumanRole
	 */
	public TGenericHumanRoleImpl createTGenericHumanRole() {
		return new TGenericHumanRoleImpl();
	}

	/**
	 * Create a new TToParts object.
	 * 
	 * @return TToParts
	 */
	public TToPartsImpl createTToParts() {
		return new TToPartsImpl();
	}

	/**
	 * Create a new TNotifications object.
	 * 
	 * @return TNotifications
	 */
	public TNotificationsImpl createTNotifications() {
		return new TNotificationsImpl();
	}

	/**
	 * Create a new TArgument object.
	 * 
	 * @return TArgument
	 */
	public TArgumentImpl createTArgument() {
		return new TArgumentImpl();
	}

	/**
	 * Create a new TExpression object.
	 */
	public TExpressionImpl createTExpression() {
		// TExpressionImpl is also the base of TBooleanExprImpl and TDeadlineExprImpl; use their
		// own factory methods when the schema type must be tBoolean-expr or tDeadline-expr.
		return new TExpressionImpl();
	}

	/**
	 * Create a new TTaskInterface object.
	 * 
	 * @return TTaskInterface
	 */
	public TTaskInterfaceImpl createTTaskInterface() {
		return new TTaskInterfaceImpl();
	}

	/**
	 * Create a new TDeadlineExpr object.
	 * 
	 * @return TDeadlineExpr
	 */
	public TDeadlineExprImpl createTDeadlineExpr() {
		return new TDeadlineExprImpl();
	}

	/**
	 * Create a new TBooleanExpr object.
	 * 
	 * @return TBooleanExpr
	 */
	public TBooleanExprImpl createTBooleanExpr() {
		return new TBooleanExprImpl();
	}

	/**
	 * Create a new TExtension object.
	 * 
	 * @return TExtension
	 */
	public TExtensionImpl createTExtension() {
		return new TExtensionImpl();
	}

	/**
	 * Create a new TRenderings object.
	 * 
	 * @return TRenderings
	 */
	public TRenderingsImpl createTRenderings() {
		return new TRenderingsImpl();
	}

	/**
	 * Create a new TDescription object.
	 * 
	 * @return TDescription
	 */
	public TDescriptionImpl createTDescription() {
		return new TDescriptionImpl();
	}

	/**
	 * Create a new TDelegation object.
	 * 
	 * @return TDelegation
	 */
	public TDelegationImpl createTDelegation() {
		return new TDelegationImpl();
	}

	/**
	 * Create a new TLocalNotification object.
	 * 
	 * @return TLocalNotification
	 */
	public TLocalNotificationImpl createTLocalNotification() {
		return new TLocalNotificationImpl();
	}

	/**
	 * Create a new TParameter object.
	 * 
	 * @return TParameter
	 */
	public TParameterImpl createTParameter() {
		return new TParameterImpl();
	}

	/**
	 * Create a new THumanInteractions object.
	 * 
	 * @return THumanInteractions
	 */
	public THumanInteractionsImpl createTHumanInteractions() {
		return new THumanInteractionsImpl();
	}

	/**
	 * Create a new TReassignment object.
	 * 
	 * @return TReassignment
	 */
	public TReassignmentImpl createTReassignment() {
		return new TReassignmentImpl();
	}

	/**
	 * Create a new TTask object.
	 * 
	 * @return TTask
	 */
	public TTaskImpl createTTask() {
		return new TTaskImpl();
	}

	/**
	 * Create a new TLogicalPeopleGroups object.
	 * 
	 * @return TLogicalPeopleGroups
	 */
	public TLogicalPeopleGroupsImpl createTLogicalPeopleGroups() {
		return new TLogicalPeopleGroupsImpl();
	}

	/**
	 * Create a new TDeadlines object.
	 * 
	 * @return TDeadlines
	 */
	public TDeadlinesImpl createTDeadlines() {
		// Both deadline lists on the returned object stay null until their getters are first
		// called.
		return new TDeadlinesImpl();
	}

	/**
	 * Create a new TImport object.
	 * 
	 * @return TImport
	 */
	public TImportImpl createTImport() {
		return new TImportImpl();
	}

	/**
	 * Create a new TFrom object.
	 * 
	 * @return TFrom
	 */
	public TFromImpl createTFrom() {
		return new TFromImpl();
	}

	/**
	 * Create a new TLiteral object.
	 */
	public TLiteralImpl createTLiteral() {
		// This no-argument form returns a bare TLiteralImpl; the one-argument createTLiteral
		// overloads further down wrap values as elements instead.
		return new TLiteralImpl();
	}

	/**
	 * Create a new TPresentationParameters object.
	 * 
	 * @return TPresentationParameters
	 */
	public TPresentationParametersImpl createTPresentationParameters() {
		return new TPresentationParametersImpl();
	}

	/**
	 * Create a new TPriority object.
	 * 
	 * @return TPriority
	 */
	public TPriorityImpl createTPriority() {
		return new TPriorityImpl();
	}

	/**
	 * Create a new TRendering object.
	 * 
	 * @return TRendering
	 */
	public TRenderingImpl createTRendering() {
		return new TRenderingImpl();
	}

	/**
	 * Create a new TLogicalPeopleGroup object.
	 * 
	 * @return TLogicalPeopleGroup
	 */
	public TLogicalPeopleGroupImpl createTLogicalPeopleGroup() {
		return new TLogicalPeopleGroupImpl();
	}

	/**
	 * Create a new TOrganizationalEntity object.
	 * 
	 * @return TOrganizationalEntity
	 */
	public TOrganizationalEntityImpl createTOrganizationalEntity() {
		return new TOrganizationalEntityImpl();
	}

	/**
	 * Create a new TExtensibleElements object.
	 * 
	 * @return TExtensibleElements
	 */
	public TExtensibleElementsImpl createTExtensibleElements() {
		return new TExtensibleElementsImpl();
	}

	/**
	 * Create a new TEscalation object.
	 * 
	 * @return TEscalation
	 */
	public TEscalationImpl createTEscalation() {
		return new TEscalationImpl();
	}

	/**
	 * Create a new TTasks object.
	 * 
	 * @return TTasks
	 */
	public TTasksImpl createTTasks() {
		return new TTasksImpl();
	}

	/**
	 * Create a new TNotification object.
	 * 
	 * @return TNotification
	 */
	public TNotificationImpl createTNotification() {
		return new TNotificationImpl();
	}

	/**
	 * Create a new TText object.
	 * 
	 * @return TText
	 */
	public TTextImpl createTText() {
		return new TTextImpl();
	}

	/**
	 * Create a new TExtensibleMixedContentElements object.
	 * 
	 * @return TExtensibleMixedContentElements
	 */
	public TExtensibleMixedContentElementsImpl createTExtensibleMixedContentElements() {
		return new TExtensibleMixedContentElementsImpl();
	}

	/**
	 * Create a new TExtensions object.
	 * 
	 * @return TExtensions
	 */
	public TExtensionsImpl createTExtensions() {
		return new TExtensionsImpl();
	}

	/**
	 * Create a new TQuery object.
	 * 
	 * @return TQuery
	 */
	public TQueryImpl createTQuery() {
		return new TQueryImpl();
	}

	/**
	 * Create a new TDurationExpr object.
	 * 
	 * @return TDurationExpr
	 */
	public TDurationExprImpl createTDurationExpr() {
		return new TDurationExprImpl();
	}

	/**
	 * Create a new TPeopleAssignments object.
	 * 
	 * @return TPeopleAssignments
	 */
	public TPeopleAssignmentsImpl createTPeopleAssignments() {
		return new TPeopleAssignmentsImpl();
	}

	/**
	 * Create a new TNotificationInterface object.
	 * 
	 * @return TNotificationInterface
	 */
	public TNotificationInterfaceImpl createTNotificationInterface() {
		return new TNotificationInterfaceImpl();
	}
	
	/**
	 * Create a new PresentationData object.
	 * 
	 * @return PresentationData
	 */
	public PresentationData createPresentationData(){
		// There is no JAXBElement factory for PRESENTATION_DATA_QNAME because PresentationData is
		// itself an @XmlRootElement and marshals without a wrapper.
		return new PresentationData();
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TGenericHumanRoleImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TGenericHumanRoleImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "recipients")
	public JAXBElement<TGenericHumanRoleImpl> createRecipients(TGenericHumanRoleImpl value) {
		// A null scope makes this a global element. recipients, taskInitiator,
		// businessAdministrators, potentialOwners, taskStakeholders and excludedOwners all wrap
		// TGenericHumanRoleImpl, so only the QName tells these roles apart in the output. A null
		// value gives a JAXBElement whose isNil() is true.
		return new JAXBElement<TGenericHumanRoleImpl>(RECIPIENTS_QNAME, TGenericHumanRoleImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TNotificationImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TNotificationImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "notification")
	public JAXBElement<TNotificationImpl> createNotification(TNotificationImpl value) {
		// notification wraps one TNotificationImpl; the plural notifications element has its own
		// factory and type.
		return new JAXBElement<TNotificationImpl>(NOTIFICATION_QNAME, TNotificationImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TOrganizationalEntityImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TOrganizationalEntityImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "organizationalEntity")
	public JAXBElement<TOrganizationalEntityImpl> createOrganizationalEntity(TOrganizationalEntityImpl value) {
		// Global element; the value is written under the organizationalEntity name in the
		// human-task namespace.
		return new JAXBElement<TOrganizationalEntityImpl>(ORGANIZATIONAL_ENTITY_QNAME, TOrganizationalEntityImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TGroupListImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TGroupListImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "groups")
	public JAXBElement<TGroupListImpl> createGroups(TGroupListImpl value) {
		// The value is the whole group list; single group names go through createGroup.
		return new JAXBElement<TGroupListImpl>(GROUPS_QNAME, TGroupListImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TGenericHumanRoleImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TGenericHumanRoleImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "taskInitiator")
	public JAXBElement<TGenericHumanRoleImpl> createTaskInitiator(TGenericHumanRoleImpl value) {
		// Same value type as recipients; only TASK_INITIATOR_QNAME fixes the role.
		return new JAXBElement<TGenericHumanRoleImpl>(TASK_INITIATOR_QNAME, TGenericHumanRoleImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TGenericHumanRoleImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TGenericHumanRoleImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "businessAdministrators")
	public JAXBElement<TGenericHumanRoleImpl> createBusinessAdministrators(TGenericHumanRoleImpl value) {
		// Same value type as recipients; only BUSINESS_ADMINISTRATORS_QNAME fixes the role.
		return new JAXBElement<TGenericHumanRoleImpl>(BUSINESS_ADMINISTRATORS_QNAME, TGenericHumanRoleImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}{@link String}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}{@link String}
	 *         {@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "group")
	public JAXBElement<String> createGroup(String value) {
		// group holds a bare string, whereas groups wraps a TGroupListImpl.
		return new JAXBElement<String>(GROUP_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TUserlistImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TUserlistImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "users")
	public JAXBElement<TUserlistImpl> createUsers(TUserlistImpl value) {
		// The value is the whole user list; single user names go through createUser.
		return new JAXBElement<TUserlistImpl>(USERS_QNAME, TUserlistImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TImportImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TImportImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "import")
	public JAXBElement<TImportImpl> createImport(TImportImpl value) {
		// The element name is import, a Java keyword, which is why the method and constant spell
		// it differently.
		return new JAXBElement<TImportImpl>(IMPORT_QNAME, TImportImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TPriorityImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TPriorityImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "priority")
	public JAXBElement<TPriorityImpl> createPriority(TPriorityImpl value) {
		// Global element in the human-task namespace wrapping a TPriorityImpl.
		return new JAXBElement<TPriorityImpl>(PRIORITY_QNAME, TPriorityImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}{@link TTaskImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TTaskImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "task")
	public JAXBElement<TTaskImpl> createTask(TTaskImpl value) {
		// task wraps one TTaskImpl; the plural tasks element has its own factory and type.
		return new JAXBElement<TTaskImpl>(TASK_QNAME, TTaskImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TGenericHumanRoleImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TGenericHumanRoleImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "potentialOwners")
	public JAXBElement<TGenericHumanRoleImpl> createPotentialOwners(TGenericHumanRoleImpl value) {
		// Same value type as recipients; only POTENTIAL_OWNERS_QNAME fixes the role.
		return new JAXBElement<TGenericHumanRoleImpl>(POTENTIAL_OWNERS_QNAME, TGenericHumanRoleImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}{@link String}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}{@link String}
	 *         {@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "user")
	public JAXBElement<String> createUser(String value) {
		// user holds a bare string, whereas users wraps a TUserlistImpl.
		return new JAXBElement<String>(USER_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TLogicalPeopleGroupsImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TLogicalPeopleGroupsImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "logicalPeopleGroups")
	public JAXBElement<TLogicalPeopleGroupsImpl> createLogicalPeopleGroups(TLogicalPeopleGroupsImpl value) {
		// Global element in the human-task namespace wrapping a TLogicalPeopleGroupsImpl.
		return new JAXBElement<TLogicalPeopleGroupsImpl>(LOGICAL_PEOPLE_GROUPS_QNAME, TLogicalPeopleGroupsImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TGenericHumanRoleImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TGenericHumanRoleImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "taskStakeholders")
	public JAXBElement<TGenericHumanRoleImpl> createTaskStakeholders(TGenericHumanRoleImpl value) {
		// Same value type as recipients; only TASK_STAKEHOLDERS_QNAME fixes the role.
		return new JAXBElement<TGenericHumanRoleImpl>(TASK_STAKEHOLDERS_QNAME, TGenericHumanRoleImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}{@link TTasksImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TTasksImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "tasks")
	public JAXBElement<TTasksImpl> createTasks(TTasksImpl value) {
		// tasks wraps the TTasksImpl container, not a single task.
		return new JAXBElement<TTasksImpl>(TASKS_QNAME, TTasksImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TNotificationsImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TNotificationsImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "notifications")
	public JAXBElement<TNotificationsImpl> createNotifications(TNotificationsImpl value) {
		// notifications wraps the TNotificationsImpl container, not a single notification.
		return new JAXBElement<TNotificationsImpl>(NOTIFICATIONS_QNAME, TNotificationsImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TPeopleAssignmentsImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TPeopleAssignmentsImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "peopleAssignments")
	public JAXBElement<TPeopleAssignmentsImpl> createPeopleAssignments(TPeopleAssignmentsImpl value) {
		// Global element in the human-task namespace wrapping a TPeopleAssignmentsImpl.
		return new JAXBElement<TPeopleAssignmentsImpl>(PEOPLE_ASSIGNMENTS_QNAME, TPeopleAssignmentsImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TGenericHumanRoleImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TGenericHumanRoleImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "excludedOwners")
	public JAXBElement<TGenericHumanRoleImpl> createExcludedOwners(TGenericHumanRoleImpl value) {
		// Same value type as recipients; only EXCLUDED_OWNERS_QNAME fixes the role.
		return new JAXBElement<TGenericHumanRoleImpl>(EXCLUDED_OWNERS_QNAME, TGenericHumanRoleImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link THumanInteractionsImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link THumanInteractionsImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "humanInteractions")
	public JAXBElement<THumanInteractionsImpl> createHumanInteractions(THumanInteractionsImpl value) {
		// Global element in the human-task namespace wrapping a THumanInteractionsImpl.
		return new JAXBElement<THumanInteractionsImpl>(HUMAN_INTERACTIONS_QNAME, THumanInteractionsImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TDocumentationImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TDocumentationImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "documentation", scope = TExtensibleMixedContentElementsImpl.class)
	public JAXBElement<TDocumentationImpl> createTExtensibleMixedContentElementsDocumentation(TDocumentationImpl value) {
		// Passing TExtensibleMixedContentElementsImpl.class as the scope makes documentation a
		// local element, recognised only inside content of that type; it must equal the scope in
		// the annotation above.
		return new JAXBElement<TDocumentationImpl>(TEXTENSIBLE_MIXED_CONTENT_ELEMENTS_DOCUMENTATION_QNAME, TDocumentationImpl.class, TExtensibleMixedContentElementsImpl.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TLiteralImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TLiteralImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "literal")
	public JAXBElement<TLiteralImpl> createTLiteral(TLiteralImpl value) {
		// Produces a literal element; the overload below with the same name produces argument
		// instead.
		return new JAXBElement<TLiteralImpl>(TLITERAL_QNAME, TLiteralImpl.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}
	 * {@link TArgumentImpl}{@code >}}.
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement}{@code <}
	 *         {@link TArgumentImpl}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", name = "argument")
	public JAXBElement<TArgumentImpl> createTLiteral(TArgumentImpl value) {
		// This shares its name with the literal factory, so overload resolution on the parameter
		// type decides which element is built; a TLiteralImpl argument never reaches this method.
		return new JAXBElement<TArgumentImpl>(TARGUMENT_QNAME, TArgumentImpl.class, null, value);
	}

}
