/*
 * Carries optional per-task values (deadlines, activation time, initiator, owner, process id, last
 * update, presentation path) as a JAXB-bound, Serializable bean in the core namespace. Field
 * access means JAXB reads and writes the private fields directly, bypassing the accessors, and
 * propOrder fixes the XML element order regardless of declaration order. The presentation path is
 * the only field without a setter; callers fill it through the list its getter returns.
 */
package com.lorvemex.task.ws.ext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CustomTaskData is used to hold optional information for a task
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomTaskData", namespace = "http://www.lorvemex.com/core", propOrder = { "presentationPath", "nextStartDeadline",
        "nextCompletionDeadline", "activationTime", "taskInitiator", "actualOwner", "taskAppProcessId", "lastUpdated" })
@XmlRootElement(name = "customTaskData", namespace = "http://www.lorvemex.com/core")
public class CustomTaskData implements Serializable {
    // Changing this value makes previously serialized instances fail to deserialize.
    private static final long serialVersionUID = 1L;

    private Date nextStartDeadline;
    private Date nextCompletionDeadline;
    // Every field name must appear in the propOrder list above; adding or renaming a field without
    // updating it makes JAXB reject the class.
    private List<String> presentationPath;
    private Date activationTime;
    private String taskInitiator;
    private String actualOwner;
    private Date lastUpdated;
    private String taskAppProcessId;

    public Date getNextStartDeadline() {
        return nextStartDeadline;
    }

    public void setNextStartDeadline(Date nextStartDeadline) {
        this.nextStartDeadline = nextStartDeadline;
    }

    public Date getNextCompletionDeadline() {
        return nextCompletionDeadline;
    }

    public void setNextCompletionDeadline(Date nextCompletionDeadline) {
        this.nextCompletionDeadline = nextCompletionDeadline;
    }

    public Date getActivationTime() {
        return activationTime;
    }

    public void setActivationTime(Date activationTime) {
        this.activationTime = activationTime;
    }

    // Creates the list on first call so callers can add to it directly; the returned list is the
    // live field, not a copy.
    public List<String> getPresentationPath() {
        if (presentationPath == null) {
            presentationPath = new ArrayList<String>();
        }
        return presentationPath;
    }

    public String getTaskInitiator() {
        return taskInitiator;
    }

    public void setTaskInitiator(String taskInitiator) {
        this.taskInitiator = taskInitiator;
    }

    public String getActualOwner() {
        return actualOwner;
    }

    public void setActualOwner(String actualOwner) {
        this.actualOwner = actualOwner;
    }

    public void setTaskAppProcessId(String taskAppProcessId) {
        this.taskAppProcessId = taskAppProcessId;
    }

    public String getTaskAppProcessId() {
        return this.taskAppProcessId;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
