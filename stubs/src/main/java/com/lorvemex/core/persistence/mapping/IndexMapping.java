/*
 * Replacement of the platform's index mapping, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Element <code>index</code> with the attributes name, columns (comma separated) and unique.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndexMapping")
public class IndexMapping
{
    /** The index name. */
    @XmlAttribute(name = "name")
    private String name;

    /** The columns, comma separated. */
    @XmlAttribute(name = "columns")
    private String columns;

    /** True for a unique index. */
    @XmlAttribute(name = "unique")
    private Boolean unique;

    /**
     * @return the index name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the indexed columns
     */
    public String[] getColumns()
    {
        return columns.trim().split("\\s*,\\s*");
    }

    /**
     * @return true for a unique index
     */
    public boolean isUnique()
    {
        return Boolean.TRUE.equals(unique);
    }
}
