/*
 * Holds an application workflow id and a presentation group as a JAXB root element,
 * presentationData, in the core namespace. With field access, JAXB reads and writes the two fields
 * directly, so the getters and setters serve Java callers only.
 */
package com.lorvemex.task.ws.def.impl;

import com.lorvemex.core.task.IPresentationGroup;
import com.lorvemex.core.task.PresentationGroup;
import com.lorvemex.task.ws.def.IPresentationData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="PresentationData",namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name="presentationData",namespace = "http://www.lorvemex.com/core")
public class PresentationData implements IPresentationData {
	
	private static final long serialVersionUID = 1L;
	
	private String applicationWorkflowId;
	/**
	 * The field is typed as an interface, which JAXB cannot instantiate; naming PresentationGroup
	 * here makes unmarshalling create that concrete class.
	 */
	@XmlElement(namespace = "http://www.lorvemex.com/core", type=PresentationGroup.class)
	private IPresentationGroup presentationGroup;
	
	@Override
	public String getApplicationWorkflowId() {
		return applicationWorkflowId;
	}
	
	@Override
	public void setApplicationWorkflowId(String applicationWorkflowId) {
		this.applicationWorkflowId = applicationWorkflowId;
	}
	
	@Override
	public IPresentationGroup getPresentationGroup() {
		return presentationGroup;
	}
	
	@Override
	public void setPresentationGroup(IPresentationGroup presentationGroup) {
		this.presentationGroup = presentationGroup;
	}

}
