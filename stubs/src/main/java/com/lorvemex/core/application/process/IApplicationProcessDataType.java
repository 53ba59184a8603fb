/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

/**
 * The type of an application process data item: its name and the class of its value.
 */
public interface IApplicationProcessDataType
{
    /**
     * @return the data name
     */
    String getName();

    /**
     * @return the name of the class of the value
     */
    String getClassName();
}
