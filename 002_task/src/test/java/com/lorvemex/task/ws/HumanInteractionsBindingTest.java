/*
 * Reads the claims.htd resource through XMLBindingUtils into a THumanInteractions tree, then
 * follows it from the logical people groups through a task's port type, its people assignments,
 * its start deadline and escalation, to a notification's recipients. Mixed-content lists hold
 * whitespace strings between their elements, so the test never indexes them. Two helpers unwrap
 * the JAXBElements instead: one for a single bound result, one for the first element in a mixed
 * list.
 */
package com.lorvemex.task.ws;

import static org.junit.Assert.assertEquals;

import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.utilities.XMLBindingUtils;
import com.lorvemex.task.TaskEscalationHandler;
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.ws.def.TDeadline;
import com.lorvemex.task.ws.def.TFrom;
import com.lorvemex.task.ws.def.TGenericHumanRole;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TLiteral;
import com.lorvemex.task.ws.def.TNotification;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TTask;
import com.lorvemex.task.ws.def.impl.TArgumentImpl;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * Reads a humanInteractions document into the WS-HumanTask types through the program's binding (the
 * modules' JAXB index).
 */
public class HumanInteractionsBindingTest
{
    /**
     * Role element names such as potentialOwners and recipients are in this namespace, so the
     * expected role QNames are built with it.
     */
    private static final String HTD = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803";
    private static final String TNS = "urn:example:claims";

    /**
     * @param bound what the program's binding read
     * @return its value when it is a JAXBElement, else itself
     */
    private static Object value(Object bound)
    {
        // The binding hands back a JAXBElement when the root is a declared element, and the bound
        // object otherwise; either way the caller gets the bound object.
        return bound instanceof JAXBElement ? ((JAXBElement<?>) bound).getValue() : bound;
    }

    /**
     * The value of the first JAXBElement in mixed content (the rest is whitespace).
     */
    private static Object element(List<Object> content)
    {
        // Strings, such as the whitespace around elements, are skipped. If the list holds no
        // JAXBElement the result is null, and a caller's next method call on it fails.
        for (Object item : content)
        {
            if (item instanceof JAXBElement)
            {
                return ((JAXBElement<?>) item).getValue();
            }
        }
        return null;
    }

    /**
     * Each part of the task and the notification comes out with its type and values.
     */
    @Test
    public void readsTaskAndNotification() throws Exception
    {
        THumanInteractions hi = (THumanInteractions) value(XMLBindingUtils.translateToJAXB(
                AxiomUtils.createOMElement(getClass().getResourceAsStream("claims.htd"))));
        assertEquals("approvers", hi.getLogicalPeopleGroups().getLogicalPeopleGroup().get(0).getName());

        TTask task = hi.getTasks().getTask().get(0);
        assertEquals("approveClaim", task.getName());
        assertEquals(new QName(TNS, "ClaimPT"), task.getInterface().getPortType());

        List<JAXBElement<TGenericHumanRole>> roles = task.getPeopleAssignments().getGenericHumanRole();
        assertEquals(new QName(HTD, "potentialOwners"), roles.get(0).getName());
        // The from content wraps a literal, and the literal's own mixed content wraps the
        // organizationalEntity as a JAXBElement, so element() is applied twice.
        TLiteral literal = (TLiteral) element(roles.get(0).getValue().getFrom().getContent());
        assertEquals(Arrays.asList("alice", "bob"), ((TOrganisationalEntity) element(literal.getContent())).getUsers().getUser());
        assertEquals(new QName(HTD, "potentialOwners"), roles.get(1).getName());
        // Both people-assignment entries are named potentialOwners, so only their position tells
        // them apart. This one names a logical people group by QName and passes it an argument.
        TFrom fromGroup = roles.get(1).getValue().getFrom();
        assertEquals(new QName(TNS, "approvers"), fromGroup.getLogicalPeopleGroup());
        TArgumentImpl argument = (TArgumentImpl) element(fromGroup.getContent());
        assertEquals("region", argument.getName());
        // The argument holds only text, so its content is the single expression string.
        assertEquals(Arrays.asList("htd:getInput(\"claim\")/region"), argument.getContent());

        TDeadline deadline = task.getDeadlines().getStartDeadline().get(0);
        assertEquals(Arrays.asList("'PT1H'"), deadline.getFor().getContent());
        assertEquals("giveUp", deadline.getEscalation().get(0).getName());
        // The cast works only if the binding turns the escalation's extension element into a
        // TaskEscalationHandler rather than leaving it as a DOM element.
        Object handler = deadline.getEscalation().get(0).getAny().get(0);
        assertEquals(TaskStatus.EXITED, ((TaskEscalationHandler) handler).getFinalState());

        TNotification notification = hi.getNotifications().getNotification().get(0);
        assertEquals("claimApproved", notification.getName());
        // Notifications list their people under the recipients element name instead of the task
        // role names.
        JAXBElement<TGenericHumanRole> recipients = notification.getPeopleAssignments().getGenericHumanRole().get(0);
        assertEquals(new QName(HTD, "recipients"), recipients.getName());
        assertEquals(new QName(TNS, "approvers"), recipients.getValue().getFrom().getLogicalPeopleGroup());
    }
}
