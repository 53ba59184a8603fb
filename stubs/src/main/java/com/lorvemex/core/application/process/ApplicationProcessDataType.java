/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

import java.io.Serializable;

/**
 * The type of an application process data item: its name and the class of its value.
 */
public class ApplicationProcessDataType implements IApplicationProcessDataType, Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The data name. */
    private final String name;
    /** The name of the class of the value. */
    private final String className;

    /**
     * @param name the data name
     * @param className the name of the class of the value
     */
    public ApplicationProcessDataType( String name, String className )
    {
        this.name = name;
        this.className = className;
    }

    /** {@inheritDoc} */
    public String getName()
    {
        return name;
    }

    /** {@inheritDoc} */
    public String getClassName()
    {
        return className;
    }
}
