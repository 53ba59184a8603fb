/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

/**
 * A human activity type that notifies people rather than giving them a task.
 * @param <P> the type of its presentation parameters
 */
public interface IHumanNotificationActivityType<P extends IHumanTaskActivityPresentationParameterDef> extends IHumanActivityType<P>
{
}
