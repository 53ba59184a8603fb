/*
 * Replacement of the platform's upgrade step mapping, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Element <code>upgrade</code> with the attributes from, to and class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpgradeStepMapping")
public class UpgradeStepMapping implements IUpgradeStepMapping
{
    /** The version upgraded from. */
    @XmlAttribute(name = "from")
    private String fromVersion;

    /** The version upgraded to. */
    @XmlAttribute(name = "to")
    private String toVersion;

    /** The step's class. */
    @XmlAttribute(name = "class")
    private String className;

    /**
     * {@inheritDoc}
     */
    public String getFromVersion()
    {
        return fromVersion;
    }

    /**
     * {@inheritDoc}
     */
    public String getToVersion()
    {
        return toVersion;
    }

    /**
     * {@inheritDoc}
     */
    public String getClassName()
    {
        return className;
    }
}
