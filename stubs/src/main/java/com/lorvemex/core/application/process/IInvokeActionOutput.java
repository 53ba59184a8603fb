/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

/**
 * What invoking an action gives back: its outcome and its output data.
 */
public interface IInvokeActionOutput
{
    /**
     * @return the outcome
     */
    IApplicationProcessOutcome getOutcome();

    /**
     * @return the output data
     */
    IApplicationProcessData getOutput();
}
