package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TGenericHumanRole;
import com.lorvemex.task.ws.def.TPeopleAssignments;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * The people of a task or notification by generic human role.
 *
 * <p>Java class for tPeopleAssignments complex type.
 *
 * <pre>
 * &lt;complexType name="tPeopleAssignments">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}genericHumanRole" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tPeopleAssignments", propOrder = { "genericHumanRole" })
public class TPeopleAssignmentsImpl extends TExtensibleElementsImpl implements TPeopleAssignments {

    private static final long serialVersionUID = 1L;

    /**
     * One JAXBElement per role element, in document order. All roles share TGenericHumanRoleImpl
     * as value; the element name (potentialOwners, excludedOwners, taskInitiator,
     * taskStakeholders, businessAdministrators, recipients) tells them apart.
     */
    @XmlElementRefs({
        @XmlElementRef(name = "potentialOwners", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", type = JAXBElement.class),
        @XmlElementRef(name = "excludedOwners", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", type = JAXBElement.class),
        @XmlElementRef(name = "taskInitiator", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", type = JAXBElement.class),
        @XmlElementRef(name = "taskStakeholders", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", type = JAXBElement.class),
        @XmlElementRef(name = "businessAdministrators", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", type = JAXBElement.class),
        @XmlElementRef(name = "recipients", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", type = JAXBElement.class)
    })
    protected List<JAXBElement<TGenericHumanRole>> genericHumanRole;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<JAXBElement<TGenericHumanRole>> getGenericHumanRole() {
        if (genericHumanRole == null) {
            genericHumanRole = new ArrayList<JAXBElement<TGenericHumanRole>>();
        }
        return this.genericHumanRole;
    }

}
