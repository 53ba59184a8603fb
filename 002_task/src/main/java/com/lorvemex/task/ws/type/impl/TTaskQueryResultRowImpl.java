/*
 * Holds one row of a task query result as a list of JAXB elements, one per column, where each
 * column is told apart only by its element name. The names come from a fixed set of thirty in the
 * types namespace. Field access lets JAXB read and write the list directly, bypassing the getter.
 * There is no setter: callers and the JAXB runtime both work on the one live list the getter hands
 * out, so adding or removing columns means changing that list.
 */
package com.lorvemex.task.ws.type.impl;

import com.lorvemex.task.ws.type.TTaskQueryResultRow;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * Default implementation of {@link TTaskQueryResultRow}: one row of a task query, a sequence of
 * named columns.
 *
 * <p>Java class for tTaskQueryResultRow complex type; the schema fragment is on
 * {@link TTaskQueryResultRow}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTaskQueryResultRow", propOrder = { "idOrTaskTypeOrName" })
public class TTaskQueryResultRowImpl implements TTaskQueryResultRow {

    // Kept at 1L. Where rows are stored or sent with Java serialization, changing it makes earlier
    // serialized rows unreadable.
    private static final long serialVersionUID = 1L;

    /**
     * One JAXBElement per column, made by the createTTaskQueryResultRow... methods of the
     * ObjectFactory (their declarations are scoped to this class); the element name tells the
     * column.
     */
    @XmlElementRefs({
        // Each reference maps an element name to the element declaration of the same name in the
        // registry. On unmarshalling, JAXB wraps each recognised column's value in a JAXBElement
        // carrying that name, and an element whose name is not listed is not placed in this list.
        // These names live in the types namespace, so taskInitiator here is a different QName from
        // the taskInitiator role in the definitions namespace. Elements stay in the order read or
        // added, and marshalling writes them back in that order; this class checks neither column
        // order nor duplicates.
        @XmlElementRef(name = "id", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "taskType", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "name", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "status", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "priority", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "taskInitiator", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "taskStakeholders", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "potentialOwners", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "businessAdministrators", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "actualOwner", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "notificationRecipients", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "createdOn", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "createdBy", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "activationTime", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "expirationTime", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "isSkipable", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "hasPotentialOwners", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "startByExists", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "completeByExists", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "presentationName", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "presentationSubject", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "presentationDescription", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "renderingMethodExists", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "hasOutput", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "hasFault", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "hasAttachments", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "hasComments", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "escalated", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "primarySearchBy", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "outcome", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class)
    })
    protected List<Object> idOrTaskTypeOrName;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> getIdOrTaskTypeOrName() {
        // The field stays null until this getter runs or JAXB fills it; a row read from an element
        // with no columns can leave it null. Creating the list here means callers always get a
        // list, never null: an empty row gives size 0.
        if (idOrTaskTypeOrName == null) {
            idOrTaskTypeOrName = new ArrayList<Object>();
        }
        // The same list instance comes back on every call, with no copy. For example, two calls of
        // getIdOrTaskTypeOrName().add(column) leave the row with two columns, and both are
        // marshalled.
        return this.idOrTaskTypeOrName;
    }
}
