/*
 * Replacement of the platform's string validation annotation, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.validators;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Limits the length of a string property, checked when the entity is saved.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ValidateString
{
    /**
     * @return the smallest length allowed
     */
    int minLength() default 0;

    /**
     * @return the largest length allowed
     */
    int maxLength() default Integer.MAX_VALUE;
}
