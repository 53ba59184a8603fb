/*
 * Replacement of the platform's UI process outcomes, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.coreUI.processes;

import com.lorvemex.core.application.process.IApplicationProcessOutcome;

/**
 * The common outcomes of UI actions.
 */
public final class CoreUIOutcomes
{
    /** Success. */
    public static final IApplicationProcessOutcome SUCCESS_OUTCOME = new Outcome( "Success" );
    /** Fail. */
    public static final IApplicationProcessOutcome FAIL_OUTCOME = new Outcome( "Fail" );
    /** Error. */
    public static final IApplicationProcessOutcome ERROR_OUTCOME = new Outcome( "Error" );

    /**
     * Hidden constructor.
     */
    private CoreUIOutcomes()
    {
    }

    /**
     * A named outcome.
     */
    private static final class Outcome implements IApplicationProcessOutcome
    {
        /** serialVersionUID */
        private static final long serialVersionUID = 1L;
        /** The name. */
        private final String name;

        /**
         * @param name the name
         */
        Outcome( String name )
        {
            this.name = name;
        }

        /** {@inheritDoc} */
        public String getName()
        {
            return name;
        }

        /** {@inheritDoc} */
        @Override
        public String toString()
        {
            return name;
        }
    }
}
