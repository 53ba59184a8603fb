/*
 * Holds generic human roles, each wrapped in a JAXBElement that carries its element name.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

import javax.xml.bind.JAXBElement;

public interface TPeopleAssignments extends TExtensibleElements {

    List<JAXBElement<TGenericHumanRole>> getGenericHumanRole();
}
