/*
 * Serializable carrier that pairs an application workflow id with a presentation group, each read
 * and set on its own.
 */
package com.lorvemex.task.ws.def;

import com.lorvemex.core.task.IPresentationGroup;

import java.io.Serializable;

public interface IPresentationData extends Serializable {
    String getApplicationWorkflowId();

    void setApplicationWorkflowId(String applicationWorkflowId);

    IPresentationGroup getPresentationGroup();

    void setPresentationGroup(IPresentationGroup presentationGroup);
}
