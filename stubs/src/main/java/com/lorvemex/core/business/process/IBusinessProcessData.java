/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

/**
 * The data a business process instance carries: where it stands and its own task data.
 */
public interface IBusinessProcessData
{
    /**
     * @return the id of the last activity performed
     */
    String getLastActivityId();

    /**
     * @param id the id of the last activity performed
     */
    void setLastActivityId( String id );

    /**
     * @return the outcome of the last activity
     */
    String getLastActivityOutcome();

    /**
     * @param outcome the outcome of the last activity
     */
    void setLastActivityOutcome( String outcome );

    /**
     * @return the reference of the last activity's instance, e.g. its task id
     */
    String getLastActivityReference();

    /**
     * @param reference the reference of the last activity's instance
     */
    void setLastActivityReference( String reference );
}
