/*
 * JAXB registry that creates TaskPresentationData instances during unmarshalling. It also holds a
 * QName constant for a taskPresentationLevelData element in the core namespace.
 */
package com.lorvemex.task.data;

import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	public final static QName TASK_PRESENTATION_LEVEL_DATA_QNAME = new QName("http://www.vendor.example/core", "taskPresentationLevelData");
	
    public TaskPresentationData createTaskPresentationData() {
        return new TaskPresentationData();
    }
}
