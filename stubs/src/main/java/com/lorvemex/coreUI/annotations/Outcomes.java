/*
 * Replacement of the platform's UI action annotations, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.coreUI.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The names of the outcomes a UI action may return.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface Outcomes
{
    /**
     * @return the outcome names
     */
    String[] value();
}
