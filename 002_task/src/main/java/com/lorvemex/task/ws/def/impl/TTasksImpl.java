package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TTask;
import com.lorvemex.task.ws.def.TTasks;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the class used to hold a list of tasks.
 *
 *
 * <p>Java class for tTasks complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tTasks">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}task" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTasks", propOrder = { "task" })
public class TTasksImpl extends TExtensibleElementsImpl implements TTasks {

	private static final long serialVersionUID = 1L;
	// The type attribute makes JAXB build TTaskImpl for each task element. The schema needs at
	// least one task, but an empty list still marshals, with no children.
	@XmlElement(required = true, type = TTaskImpl.class)
	protected List<TTask> task;

	/**
	 * Gets the value of the task property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the task property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getTask().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TTask }
	 *
	 * @return
	 */
	@Override
	public List<TTask> getTask() {
		// Created on first access so the getter never returns null; tasks are added through the
		// returned list.
		if (task == null) {
			task = new ArrayList<TTask>();
		}
		return task;
	}

}
