/*
 * Replacement of the platform's UI action annotations, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.coreUI.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One output a UI action writes: its name and the type of its value.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( {} )
public @interface Output
{
    /**
     * @return the data name
     */
    String name();

    /**
     * @return the type of the value
     */
    Class<?> type();
}
