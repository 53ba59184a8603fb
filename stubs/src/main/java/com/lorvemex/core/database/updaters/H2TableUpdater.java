/*
 * Replacement of the platform's H2 table updater, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.updaters;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.persistence.mapping.ICollectionMapping;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.persistence.mapping.IndexMapping;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * The table updater of H2.
 */
public class H2TableUpdater implements ITableUpdater
{
    /**
     * {@inheritDoc}
     */
    public boolean tableExists(IDBConnection con, String tableName) throws DatabaseException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = con.prepareStatement("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES "
                    + "WHERE UPPER(TABLE_NAME) = UPPER(?) AND TABLE_SCHEMA = SCHEMA()");
            stmt.setString(1, unquote(tableName));
            rs = stmt.executeQuery();
            return rs.next();
        }
        catch (SQLException e)
        {
            throw con.getQueryTranslator().translateException(e, "Check of table " + tableName);
        }
        finally
        {
            DatabaseUtils.safeCloseResultSet(rs);
            DatabaseUtils.safeCloseStatement(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void createTable(IDBConnection con, IEntityMapping mapping) throws DatabaseException
    {
        IQueryTranslator translator = con.getQueryTranslator();
        String xmlColumn = mapping.getXmlColumn();
        StringBuilder sql = columns(translator, mapping.getPropertyMappings());
        if (xmlColumn != null && mapping.getColumnMapping(xmlColumn) == null)
        {
            sql.append(", ").append(translator.escapeReservedWords(xmlColumn)).append(" CLOB");
        }
        execute(con, "CREATE TABLE " + translator.escapeReservedWords(mapping.getTableName()) + " (" + sql + ")",
                "Create table " + mapping.getTableName());
        List<String> keys = mapping.getKeyPropertyNames();
        if (!keys.isEmpty() && !(keys.size() == 1 && isIdColumn(mapping.getPropertyMapping(keys.get(0)))))
        {
            String[] columns = new String[keys.size()];
            for (int i = 0; i < columns.length; i++)
            {
                columns[i] = translator.escapeReservedWords(mapping.getPropertyMapping(keys.get(i)).getColumnName());
            }
            createIndex(con, mapping.getTableName(), mapping.getTableName() + "KeyIdx", columns, false);
        }
        for (IndexMapping index : mapping.getIndexes())
        {
            String[] columns = index.getColumns();
            for (int i = 0; i < columns.length; i++)
            {
                columns[i] = translator.escapeReservedWords(columns[i]);
            }
            createIndex(con, mapping.getTableName(), index.getName(), columns, index.isUnique());
        }
    }

    /**
     * {@inheritDoc}
     */
    public void createTable(IDBConnection con, ICollectionMapping mapping) throws DatabaseException
    {
        IQueryTranslator translator = con.getQueryTranslator();
        execute(con, "CREATE TABLE " + translator.escapeReservedWords(mapping.getTableName()) + " ("
                + columns(translator, mapping.getPropertyMappings()) + ")", "Create table " + mapping.getTableName());
    }

    /**
     * {@inheritDoc}
     */
    public void createIndex(IDBConnection con, String tableName, String indexName, String[] columns, boolean unique)
            throws DatabaseException
    {
        StringBuilder sql = new StringBuilder(unique ? "CREATE UNIQUE INDEX " : "CREATE INDEX ");
        sql.append(indexName).append(" ON ").append(tableName).append(" (");
        for (int i = 0; i < columns.length; i++)
        {
            sql.append(i > 0 ? ", " : "").append(columns[i]);
        }
        execute(con, sql.append(')').toString(), "Create index " + indexName);
    }

    /**
     * @param translator
     *            the translator
     * @param mappings
     *            the column mappings
     * @return the column definitions; a column named Id is the primary key
     */
    private static StringBuilder columns(IQueryTranslator translator, List<IPropertyMapping> mappings)
    {
        StringBuilder sql = new StringBuilder();
        for (IPropertyMapping property : mappings)
        {
            sql.append(sql.length() > 0 ? ", " : "").append(translator.escapeReservedWords(property.getColumnName()))
                    .append(' ').append(property.getColumnType().getSQLType(property.getLength()));
            if (isIdColumn(property))
            {
                sql.append(" PRIMARY KEY");
            }
            else if (property.isRequired())
            {
                sql.append(" NOT NULL");
            }
        }
        return sql;
    }

    /**
     * @param property
     *            a column mapping
     * @return true for the surrogate id column
     */
    private static boolean isIdColumn(IPropertyMapping property)
    {
        return property != null && "Id".equalsIgnoreCase(property.getColumnName());
    }

    /**
     * @param con
     *            the connection
     * @param sql
     *            a DDL statement
     * @param context
     *            what is done, for errors
     * @throws DatabaseException
     *             when it fails
     */
    private static void execute(IDBConnection con, String sql, String context) throws DatabaseException
    {
        Statement stmt = null;
        try
        {
            stmt = con.createStatement();
            stmt.execute(sql);
        }
        catch (SQLException e)
        {
            throw con.getQueryTranslator().translateException(e, context);
        }
        finally
        {
            DatabaseUtils.safeCloseStatement(stmt);
        }
    }

    /**
     * @param name
     *            a name, maybe quoted
     * @return the name without quotes
     */
    private static String unquote(String name)
    {
        return name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }
}
