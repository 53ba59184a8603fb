/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

/**
 * Raised when a filter cannot give its choices.
 */
public class ListFilterException extends Exception
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;
}
