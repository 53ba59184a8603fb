/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A presentation parameter of a human task activity type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HumanTaskActivityPresentationParameterDef", namespace = "http://www.lorvemex.com/core",
        propOrder = { "name", "schemaType", "valueXPath" })
public class HumanTaskActivityPresentationParameterDef implements IHumanTaskActivityPresentationParameterDef
{
    /** The parameter name. */
    private String name;

    /** The schema type. */
    private QName schemaType;

    /** The XPath of the value. */
    private String valueXPath;

    /**
     * Constructor.
     */
    public HumanTaskActivityPresentationParameterDef()
    {
    }

    /**
     * Constructor.
     * @param name the parameter name
     * @param schemaType the schema type
     * @param valueXPath the XPath of the value
     */
    public HumanTaskActivityPresentationParameterDef( String name, QName schemaType, String valueXPath )
    {
        this.name = name;
        this.schemaType = schemaType;
        this.valueXPath = valueXPath;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public QName getSchemaType()
    {
        return schemaType;
    }

    @Override
    public String getValueXPath()
    {
        return valueXPath;
    }
}
