/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.entities.IEntityKey;

/**
 * Key of an activity type.
 */
public interface IActivityTypeKey extends IEntityKey
{
    /**
     * @return the activity type id
     */
    String getActivityTypeId();
}
