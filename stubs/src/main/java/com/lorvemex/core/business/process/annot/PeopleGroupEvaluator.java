/*
 * Replacement of the platform's business process module (annotations), written for this project:
 * it is not the platform's code.
 */
package com.lorvemex.core.business.process.annot;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a class as a logical people group evaluator: its qualified name, description and the
 * query parameters it takes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PeopleGroupEvaluator
{
    /**
     * The local name of the evaluator.
     * @return the name
     */
    String name();

    /**
     * The namespace of the evaluator.
     * @return the namespace
     */
    String namespace();

    /**
     * A description of the evaluator.
     * @return the description
     */
    String description() default "";

    /**
     * The query parameters the evaluator takes.
     * @return the parameters
     */
    PGParam[] parameters() default {};
}
