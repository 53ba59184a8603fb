/*
 * Replacement of the platform's query translator interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.queryTranslators;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The SQL dialect helpers of a database: identifier escaping, binding and reading values, and
 * translating SQL errors to error codes.
 */
public interface IQueryTranslator
{
    /** Error code of a duplicate key, table or index. */
    String OBJECT_ALREADY_EXISTS = "ObjectAlreadyExists";

    /**
     * @param name
     *            a table or column name
     * @return the name, quoted when it is a reserved word of the database
     */
    String escapeReservedWords(String name);

    /**
     * Bind a value to a statement parameter: enums as their text, QNames in the
     * {namespace}local form, dates as timestamps, null as SQL NULL.
     *
     * @param stmt
     *            the statement
     * @param index
     *            the 1-based parameter index
     * @param value
     *            the value
     * @param type
     *            the column type
     * @throws SQLException
     *             when the driver refuses the value
     * @throws DatabaseException
     *             when the value cannot be converted to the type
     */
    void bindVariable(PreparedStatement stmt, int index, Object value, DataType type)
            throws SQLException, DatabaseException;

    /**
     * Read the column labelled by the mapping's column name from the current row, converting
     * text to the mapping's enum class and QNAME columns to QNames.
     *
     * @param rs
     *            the result set
     * @param mapping
     *            the mapping of the column
     * @param type
     *            the column type
     * @return the value, null for SQL NULL
     * @throws SQLException
     *             when the column cannot be read
     * @throws DatabaseException
     *             when the value cannot be converted
     */
    Object retrieveVariable(ResultSet rs, IPropertyMapping mapping, DataType type)
            throws SQLException, DatabaseException;

    /**
     * @param e
     *            an SQL error
     * @param context
     *            what was being done, for the message
     * @return the DatabaseException with the matching error code
     */
    DatabaseException translateException(SQLException e, String context);

    /**
     * @param e
     *            an SQL error
     * @return the DatabaseException with the matching error code (H: called by the DB upgrades)
     */
    default DatabaseException translateException(SQLException e)
    {
        return translateException(e, "SQL statement");
    }
}
