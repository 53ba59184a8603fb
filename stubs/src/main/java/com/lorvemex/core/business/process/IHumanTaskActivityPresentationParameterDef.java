/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import javax.xml.namespace.QName;

/**
 * A presentation parameter of a human task activity: its name, schema type and the XPath that
 * gives its value from the task's input.
 */
public interface IHumanTaskActivityPresentationParameterDef
{
    /**
     * @return the parameter name
     */
    String getName();

    /**
     * @return the schema type, e.g. xsd:string
     */
    QName getSchemaType();

    /**
     * @return the XPath of the value
     */
    String getValueXPath();
}
