/*
 * Replacement of the platform's H2 query translator, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.queryTranslators;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

import javax.xml.namespace.QName;

import org.h2.api.ErrorCode;
import org.h2.util.ParserUtil;

/**
 * The query translator of H2. H2 turns unquoted names to upper case, so a reserved word is
 * escaped as its quoted upper-case form.
 */
public class H2QueryTranslator implements IQueryTranslator
{
    /**
     * {@inheritDoc}
     */
    public String escapeReservedWords(String name)
    {
        if (name == null || name.startsWith("\"") || !ParserUtil.isKeyword(name, true))
        {
            return name;
        }
        return '"' + name.toUpperCase() + '"';
    }

    /**
     * {@inheritDoc}
     */
    public void bindVariable(PreparedStatement stmt, int index, Object value, DataType type)
            throws SQLException, DatabaseException
    {
        if (value == null)
        {
            stmt.setNull(index, sqlType(type));
            return;
        }
        try
        {
            switch (type)
            {
                case INTEGER:
                    stmt.setInt(index, value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString()));
                    break;
                case LONG:
                    stmt.setLong(index, value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString()));
                    break;
                case DOUBLE:
                    stmt.setDouble(index, value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString()));
                    break;
                case BOOLEAN:
                    stmt.setBoolean(index, value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString()));
                    break;
                case DATE:
                    stmt.setTimestamp(index, toTimestamp(value));
                    break;
                case BINARY:
                    stmt.setBytes(index, toBytes(value));
                    break;
                default:
                    stmt.setString(index, value.toString());
                    break;
            }
        }
        catch (NumberFormatException e)
        {
            throw new DatabaseException("InvalidData", "Cannot bind " + value + " as " + type, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Object retrieveVariable(ResultSet rs, IPropertyMapping mapping, DataType type)
            throws SQLException, DatabaseException
    {
        String label = mapping.getColumnName();
        if (label.startsWith("\"") && label.endsWith("\""))
        {
            label = label.substring(1, label.length() - 1);
        }
        Object value;
        switch (type)
        {
            case INTEGER:
                value = rs.getInt(label);
                break;
            case LONG:
                value = rs.getLong(label);
                break;
            case DOUBLE:
                value = rs.getDouble(label);
                break;
            case BOOLEAN:
                value = rs.getBoolean(label);
                break;
            case DATE:
                Timestamp timestamp = rs.getTimestamp(label);
                value = timestamp == null ? null : new Date(timestamp.getTime());
                break;
            case BINARY:
                value = rs.getBytes(label);
                break;
            default:
                value = rs.getString(label);
                break;
        }
        if (rs.wasNull() || value == null)
        {
            return null;
        }
        if (type == DataType.QNAME)
        {
            return QName.valueOf((String) value);
        }
        if (mapping.getEnumClassname() != null && value instanceof String)
        {
            return toEnum(mapping.getEnumClassname(), (String) value);
        }
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public DatabaseException translateException(SQLException e, String context)
    {
        switch (e.getErrorCode())
        {
            case ErrorCode.DUPLICATE_KEY_1:
            case ErrorCode.TABLE_OR_VIEW_ALREADY_EXISTS_1:
            case ErrorCode.INDEX_ALREADY_EXISTS_1:
            case ErrorCode.CONSTRAINT_ALREADY_EXISTS_1:
            case ErrorCode.DUPLICATE_COLUMN_NAME_1:
                return new DatabaseException(OBJECT_ALREADY_EXISTS, "Already exists: " + context, e);
            case ErrorCode.TABLE_OR_VIEW_NOT_FOUND_1:
            case ErrorCode.TABLE_OR_VIEW_NOT_FOUND_DATABASE_EMPTY_1:
            case ErrorCode.COLUMN_NOT_FOUND_1:
                return new DatabaseException("ObjectNotFound", "Not found: " + context + ": " + e.getMessage(), e);
            case ErrorCode.LOCK_TIMEOUT_1:
            case ErrorCode.DEADLOCK_1:
            case ErrorCode.CONCURRENT_UPDATE_1:
                return new DatabaseException("RecordLocked", "Record locked: " + context, e);
            case ErrorCode.NO_DATA_AVAILABLE:
                return new NoSuchRecordException("No such record: " + context);
            default:
                return new DatabaseException(DatabaseException.DATABASE_ERROR, context + ": " + e.getMessage(), e);
        }
    }

    /**
     * @param type
     *            a column type
     * @return the JDBC type
     */
    private static int sqlType(DataType type)
    {
        switch (type)
        {
            case INTEGER:
                return Types.INTEGER;
            case LONG:
                return Types.BIGINT;
            case DOUBLE:
                return Types.DOUBLE;
            case BOOLEAN:
                return Types.BOOLEAN;
            case DATE:
                return Types.TIMESTAMP;
            case TEXT:
                return Types.CLOB;
            case BINARY:
                return Types.BLOB;
            default:
                return Types.VARCHAR;
        }
    }

    /**
     * @param value
     *            a Date, Calendar, XMLGregorianCalendar or milliseconds
     * @return the timestamp
     * @throws DatabaseException
     *             for another type
     */
    private static Timestamp toTimestamp(Object value) throws DatabaseException
    {
        if (value instanceof Date)
        {
            return new Timestamp(((Date) value).getTime());
        }
        if (value instanceof java.util.Calendar)
        {
            return new Timestamp(((java.util.Calendar) value).getTimeInMillis());
        }
        if (value instanceof javax.xml.datatype.XMLGregorianCalendar)
        {
            return new Timestamp(((javax.xml.datatype.XMLGregorianCalendar) value).toGregorianCalendar().getTimeInMillis());
        }
        if (value instanceof Number)
        {
            return new Timestamp(((Number) value).longValue());
        }
        throw new DatabaseException("InvalidData", "Cannot bind " + value.getClass().getName() + " as a date");
    }

    /**
     * @param value
     *            bytes or a serializable object
     * @return the bytes
     * @throws DatabaseException
     *             when the value cannot be serialized
     */
    private static byte[] toBytes(Object value) throws DatabaseException
    {
        if (value instanceof byte[])
        {
            return (byte[]) value;
        }
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        }
        catch (IOException e)
        {
            throw new DatabaseException("InvalidData", "Cannot serialize " + value.getClass().getName(), e);
        }
    }

    /**
     * @param className
     *            the enum class
     * @param text
     *            the stored text
     * @return the constant whose text (toString, else name) is the stored text
     * @throws DatabaseException
     *             when the class or constant is unknown
     */
    @SuppressWarnings({ "rawtypes" })
    private static Object toEnum(String className, String text) throws DatabaseException
    {
        try
        {
            Class<?> type = Class.forName(className, true, Thread.currentThread().getContextClassLoader() != null
                    ? Thread.currentThread().getContextClassLoader() : H2QueryTranslator.class.getClassLoader());
            for (Object constant : type.getEnumConstants())
            {
                if (constant.toString().equals(text))
                {
                    return constant;
                }
            }
            for (Object constant : type.getEnumConstants())
            {
                if (((Enum) constant).name().equals(text))
                {
                    return constant;
                }
            }
            throw new DatabaseException("InvalidData", "No constant " + text + " in " + className);
        }
        catch (ClassNotFoundException e)
        {
            throw new DatabaseException("InvalidEntityMapping", "Unknown enum class " + className, e);
        }
    }
}
