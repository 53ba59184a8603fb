/*
 * Replacement of the platform's business process module (annotations), written for this project:
 * it is not the platform's code.
 */
package com.lorvemex.core.business.process.annot;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names one query parameter that a people group evaluator takes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface PGParam
{
    /**
     * The parameter name.
     * @return the name
     */
    String name();
}
