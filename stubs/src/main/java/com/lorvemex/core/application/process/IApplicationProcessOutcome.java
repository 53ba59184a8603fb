/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

import java.io.Serializable;

/**
 * The outcome of an application process step; the engine follows the path of that name.
 */
public interface IApplicationProcessOutcome extends Serializable
{
    /**
     * @return the outcome name
     */
    String getName();
}
