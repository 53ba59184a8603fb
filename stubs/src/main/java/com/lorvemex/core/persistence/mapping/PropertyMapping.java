/*
 * Replacement of the platform's property mapping, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence.mapping;

import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.entities.PropertyValidationException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The mapping of one entity property onto one column: element <code>property</code> with the
 * attributes name, column, type, length, key, required and enumClass.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyMapping")
public class PropertyMapping implements IPropertyMapping
{
    /** The property name. */
    @XmlAttribute(name = "name")
    private String propertyName;

    /** The column name. */
    @XmlAttribute(name = "column")
    private String columnName;

    /** The column type. */
    @XmlAttribute(name = "type")
    private DataType columnType = DataType.STRING;

    /** The column length. */
    @XmlAttribute(name = "length")
    private Integer length;

    /** True for a key column. */
    @XmlAttribute(name = "key")
    private Boolean key;

    /** True for a column that may not be null. */
    @XmlAttribute(name = "required")
    private Boolean required;

    /** The enum class of the values. */
    @XmlAttribute(name = "enumClass")
    private String enumClassname;

    /**
     * {@inheritDoc}
     */
    public String getPropertyName()
    {
        return propertyName;
    }

    /**
     * {@inheritDoc}
     */
    public String getColumnName()
    {
        return columnName;
    }

    /**
     * @param columnName
     *            the column name (or the label of a column in a result set)
     * @throws PropertyValidationException
     *             when the name is empty
     */
    public void setColumnName(String columnName) throws PropertyValidationException
    {
        this.columnName = check("columnName", columnName);
    }

    /**
     * {@inheritDoc}
     */
    public DataType getColumnType()
    {
        return columnType;
    }

    /**
     * @param columnType
     *            the column type
     * @throws PropertyValidationException
     *             when the type is null
     */
    public void setColumnType(DataType columnType) throws PropertyValidationException
    {
        if (columnType == null)
        {
            throw new PropertyValidationException("columnType", null, "Required", "A column type is required");
        }
        this.columnType = columnType;
    }

    /**
     * {@inheritDoc}
     */
    public String getEnumClassname()
    {
        return enumClassname;
    }

    /**
     * @param enumClassname
     *            the enum class name, or null
     * @throws PropertyValidationException
     *             never; declared for the setters' common form
     */
    public void setEnumClassname(String enumClassname) throws PropertyValidationException
    {
        this.enumClassname = enumClassname;
    }

    /**
     * {@inheritDoc}
     */
    public int getLength()
    {
        return length == null ? 0 : length;
    }

    /**
     * @return true for a key column
     */
    public boolean isKey()
    {
        return Boolean.TRUE.equals(key);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isRequired()
    {
        return Boolean.TRUE.equals(required);
    }

    /**
     * @param name
     *            the property checked
     * @param value
     *            the value
     * @return the value
     * @throws PropertyValidationException
     *             when the value is empty
     */
    private static String check(String name, String value) throws PropertyValidationException
    {
        if (value == null || value.length() == 0)
        {
            throw new PropertyValidationException(name, value, "Required", "A value is required for " + name);
        }
        return value;
    }
}
