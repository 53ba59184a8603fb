/*
 * Replacement of the platform's UI action annotations, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.coreUI.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One input a UI action reads: its name and the type of its value.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( {} )
public @interface Input
{
    /**
     * @return the data name
     */
    String name();

    /**
     * @return the type of the value
     */
    Class<?> type();

    /**
     * @return true when the action needs the input
     */
    boolean required() default false;
}
