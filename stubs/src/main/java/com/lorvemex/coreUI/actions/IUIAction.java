/*
 * Replacement of the platform's UI actions, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.coreUI.actions;

import com.lorvemex.core.application.process.ApplicationProcessException;
import com.lorvemex.core.application.process.IApplicationProcessData;
import com.lorvemex.core.application.process.IApplicationProcessOutcome;
import com.lorvemex.coreUI.processes.UIProcessException;

import java.io.Serializable;

/**
 * A step of a UI process: the engine creates it, gives it the input data its {@code @Inputs} name
 * and an output data to fill, and follows the outcome it returns.
 */
public interface IUIAction extends Serializable
{
    /**
     * Runs the action.
     * @param inputData the input data
     * @param outputData the output data to fill
     * @return the outcome
     * @throws UIProcessException when the engine's part fails
     * @throws ApplicationProcessException when the business logic fails
     */
    IApplicationProcessOutcome execute( IApplicationProcessData inputData, IApplicationProcessData outputData )
            throws UIProcessException, ApplicationProcessException;
}
