/*
 * Replacement of the platform's list alias mapping, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Element <code>alias</code>: a list filter or order name (attribute name) standing for a
 * property path (attribute property, <code>joinId:property</code> for a joined entity).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AliasMapping")
public class AliasMapping
{
    /** The alias. */
    @XmlAttribute(name = "name")
    private String name;

    /** The property path. */
    @XmlAttribute(name = "property")
    private String property;

    /**
     * @return the alias
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the property path
     */
    public String getProperty()
    {
        return property;
    }
}
