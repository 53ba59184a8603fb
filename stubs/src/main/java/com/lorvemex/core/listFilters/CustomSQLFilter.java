/*
 * Replacement of the platform's list filters, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.listFilters;

import com.lorvemex.core.database.dataTypes.DataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A condition given as SQL. It may name the listed entity's table as <code>t1</code> and a joined
 * table by its join id. Its <code>?</code> placeholders take the filter's values, in order, bound
 * with the column types given.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomSQLFilter", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "customSQLFilter", namespace = "http://www.lorvemex.com/core")
public class CustomSQLFilter extends BaseListFilter
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The SQL condition. */
    private String sql;

    /** The types the values are bound with, one per value. */
    @XmlElement(name = "columnType")
    private DataType[] columnTypes;

    /**
     * Constructor for JAXB.
     */
    public CustomSQLFilter()
    {
    }

    /**
     * @param id the filter id
     * @param sql the SQL condition
     */
    public CustomSQLFilter(String id, String sql)
    {
        super(id, null);
        this.sql = sql;
    }

    /**
     * @return the SQL condition
     */
    public String getSQL()
    {
        return sql;
    }

    /**
     * @return the types the values are bound with, one per value; null when there are no values
     */
    public DataType[] getColumnTypes()
    {
        return columnTypes;
    }

    /**
     * @param columnTypes the types the values are bound with, one per value
     */
    public void setColumnTypes(DataType[] columnTypes)
    {
        this.columnTypes = columnTypes;
    }
}
