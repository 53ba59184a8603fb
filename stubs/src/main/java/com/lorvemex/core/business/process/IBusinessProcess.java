/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.entities.IKeyedEntity;

import java.util.List;

/**
 * A business process: its activities, the first one starting the process.
 */
public interface IBusinessProcess extends IKeyedEntity<BusinessProcessKey>
{
    /**
     * @return the process id
     */
    String getProcessId();

    /**
     * @return the activities, the first one first
     */
    List<? extends IActivity> getActivities();
}
