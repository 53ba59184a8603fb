/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import java.util.Map;

/**
 * One activity of a business process and where each of its outcomes leads.
 */
public interface IActivity
{
    /**
     * @return the activity id, unique in its process
     */
    String getActivityId();

    /**
     * @return outcome name to the id of the activity that follows it
     */
    Map<String, String> getTransitions();
}
