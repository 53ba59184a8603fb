/*
 * Holds a business process id and a final task status, both written as XML attributes of the
 * taskEscalationHandler element.
 */
package com.lorvemex.task;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskEscalationHandler", namespace = PackageInfo.NSURI_TASK)
@XmlRootElement(name = "taskEscalationHandler", namespace = PackageInfo.NSURI_TASK)
public class TaskEscalationHandler
{
    /**
     * Plain string attribute with no length or format check.
     */
    @XmlAttribute
    private String businessProcessId;

    /**
     * Written as the TaskStatus constant name, since the enum declares no other XML values; when
     * null, the attribute is left out.
     */
    @XmlAttribute
    private TaskStatus finalState;

    public String getBusinessProcessId()
    {
        return businessProcessId;
    }

    public void setBusinessProcessId(String businessProcessId)
    {
        this.businessProcessId = businessProcessId;
    }

    public TaskStatus getFinalState()
    {
        return finalState;
    }

    public void setFinalState(TaskStatus finalState)
    {
        this.finalState = finalState;
    }
}
