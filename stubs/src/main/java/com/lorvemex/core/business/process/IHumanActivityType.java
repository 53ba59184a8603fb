/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.entities.IKeyedEntity;

import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * An activity type performed by people as a human task.
 * @param <P> the type of its presentation parameters
 */
public interface IHumanActivityType<P extends IHumanTaskActivityPresentationParameterDef> extends IKeyedEntity<IActivityTypeKey>
{
    /**
     * @return the activity type id
     */
    String getActivityTypeId();

    /**
     * @return the qualified name of the task that performs the activity
     */
    QName getTaskName();

    /**
     * @return the presentation parameters of the task
     */
    Collection<P> getHTAPresentationParameters();
}
