/*
 * Replacement of the platform's column data types, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.dataTypes;

/**
 * The data types of mapped columns, with their H2 column types.
 */
public enum DataType
{
    /** Text up to the column length. */
    STRING,
    /** Text of any length. */
    TEXT,
    /** 32-bit integer. */
    INTEGER,
    /** 64-bit integer. */
    LONG,
    /** Floating point number. */
    DOUBLE,
    /** Boolean. */
    BOOLEAN,
    /** Date and time. */
    DATE,
    /** A qualified name, stored as text in the {namespace}local form. */
    QNAME,
    /** Bytes. */
    BINARY;

    /**
     * @param length
     *            the column length (for STRING and QNAME; 0 gives 255)
     * @return the SQL column type
     */
    public String getSQLType(int length)
    {
        switch (this)
        {
            case STRING:
            case QNAME:
                return "VARCHAR(" + (length > 0 ? length : 255) + ")";
            case TEXT:
                return "CLOB";
            case INTEGER:
                return "INTEGER";
            case LONG:
                return "BIGINT";
            case DOUBLE:
                return "DOUBLE PRECISION";
            case BOOLEAN:
                return "BOOLEAN";
            case DATE:
                return "TIMESTAMP";
            default:
                return "BLOB";
        }
    }
}
