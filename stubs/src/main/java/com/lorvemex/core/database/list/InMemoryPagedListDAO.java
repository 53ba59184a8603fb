/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.listFilters.BooleanValueFilter;
import com.lorvemex.core.listFilters.ComparisonOperators;
import com.lorvemex.core.listFilters.CustomSQLFilter;
import com.lorvemex.core.listFilters.DateValueFilter;
import com.lorvemex.core.listFilters.ICompoundListFilter;
import com.lorvemex.core.listFilters.IListFilter;
import com.lorvemex.core.listFilters.IntegerValueFilter;
import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.persistence.mapping.PropertyMapping;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.IListFilterMetaData;
import com.lorvemex.core.servers.IListMetaData;
import com.lorvemex.core.servers.IOrderByMetaData;
import com.lorvemex.core.servers.IOrderByProperty;
import com.lorvemex.core.servers.SubqueryFilterMetaData;
import com.lorvemex.core.utilities.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * The list DAO: one SELECT over the listed entity's table (alias <code>t1</code>) and its joins
 * (aliased by join id), with the filters as a WHERE clause whose values are bound as parameters
 * and the sort keys (then the key columns, then the order stored; without sort keys, the order
 * stored, a key that several rows share where its newest row is) as ORDER BY. All matching rows
 * are read; repeated rows are dropped, the total is counted and the requested page is kept in
 * memory. No result is kept between calls, whatever {@link #setCacheable(boolean)} says.
 */
public class InMemoryPagedListDAO implements IInMemoryPagedListDAO
{
    /** The alias of the listed entity's table. */
    public static final String MAIN_ALIAS = "t1";

    /** The logger. */
    private static final Logger logger = Logger.getLogger(InMemoryPagedListDAO.class);

    /** The session the list runs in. */
    private final IDataAccessSession session;

    /** The list metadata, or null. */
    private IListMetaData listMetaData;

    /** The listed entity. */
    private QName entityQName;

    /** The data columns. */
    private String[] dataColumns = new String[0];

    /** The joins. */
    private final List<IEntityJoin> joins = new ArrayList<IEntityJoin>();

    /** The list's own filters. */
    private final List<IListFilter> filters = new ArrayList<IListFilter>();

    /** Whether results may be kept between calls. */
    private boolean cacheable = true;

    /** The group-by properties, or null. */
    private String[] groupByProperties;

    /**
     * @param session the session the list runs in
     */
    public InMemoryPagedListDAO(IDataAccessSession session)
    {
        this.session = session;
    }

    /** {@inheritDoc} */
    public void setListMetaData(IListMetaData listMetaData)
    {
        this.listMetaData = listMetaData;
    }

    /** {@inheritDoc} */
    public void setEntityQName(QName entityQName)
    {
        this.entityQName = entityQName;
    }

    /** {@inheritDoc} */
    public void setDataColumns(String[] dataColumns)
    {
        this.dataColumns = dataColumns;
    }

    /** {@inheritDoc} */
    public String[] getDataColumns()
    {
        return dataColumns;
    }

    /** {@inheritDoc} */
    public void addJoin(IEntityJoin join)
    {
        joins.add(join);
    }

    /** {@inheritDoc} */
    public List<IListFilter> getFilters()
    {
        return filters;
    }

    /** {@inheritDoc} */
    public void setCacheable(boolean cacheable)
    {
        this.cacheable = cacheable;
    }

    /** {@inheritDoc} */
    public void setGroupByProperties(String[] groupByProperties)
    {
        this.groupByProperties = groupByProperties;
    }

    /** {@inheritDoc} */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public List<IKeyedListElement> list(IListCriteria criteria) throws DatabaseException
    {
        Query query = new Query(criteria);
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < query.keyColumns.size(); i++)
        {
            sql.append(i == 0 ? "" : ", ").append(query.keyColumns.get(i).sql()).append(" AS K").append(i);
        }
        List<Column> data = new ArrayList<Column>();
        for (int i = 0; i < dataColumns.length; i++)
        {
            Column column = query.resolveColumn(dataColumns[i], MAIN_ALIAS, true);
            data.add(column);
            sql.append(", ").append(column.sql()).append(" AS C").append(i);
        }
        sql.append(query.fromAndWhere());
        if (groupByProperties != null && groupByProperties.length > 0)
        {
            sql.append(" GROUP BY ");
            for (int i = 0; i < groupByProperties.length; i++)
            {
                sql.append(i == 0 ? "" : ", ").append(query.resolveColumn(groupByProperties[i], MAIN_ALIAS, true).sql());
            }
        }
        sql.append(query.orderBy());

        int offset = criteria == null ? 0 : Math.max(0, criteria.getCurrentRowOffset());
        int rowsPerPage = criteria == null ? 0 : criteria.getRowsPerPage();
        PagedArrayList<IKeyedListElement> result = new PagedArrayList<IKeyedListElement>(dataColumns);
        result.setCurrentRowOffset(offset);
        result.setRowsPerPage(rowsPerPage);

        IQueryTranslator translator = session.getQueryTranslator();
        List<IPropertyMapping> keyReaders = readers(query.keyColumns, "K");
        List<IPropertyMapping> dataReaders = readers(data, "C");
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = query.prepare(sql.toString());
            rs = stmt.executeQuery();
            Set<List<Object>> seen = new HashSet<List<Object>>();
            int rows = 0;
            while (rs.next())
            {
                Object[] keyValues = read(translator, rs, keyReaders);
                Object[] values = read(translator, rs, dataReaders);
                List<Object> row = new ArrayList<Object>(Arrays.asList(keyValues));
                row.addAll(Arrays.asList(values));
                if (!seen.add(row))
                {
                    continue;
                }
                if (rows >= offset && (rowsPerPage <= 0 || rows < offset + rowsPerPage))
                {
                    result.add(new ListElement(result, values, MappingManager.getInstance().createKey(entityQName, keyValues)));
                }
                rows++;
            }
            result.setTotalRows(rows);
            return result;
        }
        catch (SQLException e)
        {
            logger.log(1000, "List of " + entityQName + " failed: " + sql, e);
            throw translator.translateException(e, "list of " + entityQName);
        }
        finally
        {
            DatabaseUtils.safeClose(rs);
            DatabaseUtils.safeClose(stmt);
        }
    }

    /** {@inheritDoc} */
    public int count(IListCriteria criteria) throws DatabaseException
    {
        Query query = new Query(criteria);
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM (SELECT DISTINCT ");
        for (int i = 0; i < query.keyColumns.size(); i++)
        {
            sql.append(i == 0 ? "" : ", ").append(query.keyColumns.get(i).sql()).append(" AS K").append(i);
        }
        sql.append(query.fromAndWhere()).append(") c");
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = query.prepare(sql.toString());
            rs = stmt.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
        catch (SQLException e)
        {
            logger.log(1000, "Count of " + entityQName + " failed: " + sql, e);
            throw session.getQueryTranslator().translateException(e, "count of " + entityQName);
        }
        finally
        {
            DatabaseUtils.safeClose(rs);
            DatabaseUtils.safeClose(stmt);
        }
    }

    /**
     * Makes mappings that read the columns under their select labels.
     *
     * @param columns the columns
     * @param prefix the label prefix
     * @return one mapping per column, reading label prefix + index
     * @throws DatabaseException if a mapping cannot be made
     */
    private static List<IPropertyMapping> readers(List<Column> columns, String prefix) throws DatabaseException
    {
        List<IPropertyMapping> readers = new ArrayList<IPropertyMapping>();
        try
        {
            for (int i = 0; i < columns.size(); i++)
            {
                PropertyMapping reader = new PropertyMapping();
                reader.setColumnName(prefix + i);
                reader.setColumnType(columns.get(i).mapping.getColumnType());
                reader.setEnumClassname(columns.get(i).mapping.getEnumClassname());
                readers.add(reader);
            }
        }
        catch (PropertyValidationException e)
        {
            throw new DatabaseException("InvalidEntityMapping", "Cannot read the list columns", e);
        }
        return readers;
    }

    /**
     * @param translator the translator
     * @param rs the result set on a row
     * @param readers the column readers
     * @return the row's values
     * @throws SQLException if a column cannot be read
     * @throws DatabaseException if a value cannot be converted
     */
    private static Object[] read(IQueryTranslator translator, ResultSet rs, List<IPropertyMapping> readers)
            throws SQLException, DatabaseException
    {
        Object[] values = new Object[readers.size()];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = translator.retrieveVariable(rs, readers.get(i), readers.get(i).getColumnType());
        }
        return values;
    }

    /**
     * A column of a table of the query: its table alias and mapping.
     */
    private final class Column
    {
        /** The table alias. */
        private final String alias;

        /** The property mapping, or null for a plain column name. */
        private final IPropertyMapping mapping;

        /** The column name when there is no mapping. */
        private final String name;

        /**
         * @param alias the table alias
         * @param mapping the property mapping
         * @param name the column name when there is no mapping
         */
        private Column(String alias, IPropertyMapping mapping, String name)
        {
            this.alias = alias;
            this.mapping = mapping;
            this.name = name;
        }

        /**
         * @return the qualified column
         */
        private String sql()
        {
            return alias + "." + (mapping == null ? name : session.getQueryTranslator().escapeReservedWords(mapping.getColumnName()));
        }
    }

    /**
     * One run of the list: the tables by alias, the criteria and the values to bind.
     */
    private final class Query
    {
        /** The mappings by table alias, in join order. */
        private final Map<String, IEntityMapping> tables = new LinkedHashMap<String, IEntityMapping>();

        /** The criteria, or null. */
        private final IListCriteria criteria;

        /** The key columns of the listed entity. */
        private final List<Column> keyColumns = new ArrayList<Column>();

        /** The values to bind, in placeholder order. */
        private final List<Object> values = new ArrayList<Object>();

        /** Their types. */
        private final List<DataType> types = new ArrayList<DataType>();

        /**
         * @param criteria the criteria, or null
         * @throws DatabaseException if an entity has no mapping
         */
        private Query(IListCriteria criteria) throws DatabaseException
        {
            this.criteria = criteria;
            IEntityMapping main = mapping(entityQName);
            tables.put(MAIN_ALIAS, main);
            addJoinMappings(joins);
            for (String property : main.getKeyPropertyNames())
            {
                keyColumns.add(resolveColumn(property, MAIN_ALIAS, true));
            }
        }

        /**
         * @param qname an entity
         * @return its mapping
         * @throws DatabaseException if it has none
         */
        private IEntityMapping mapping(QName qname) throws DatabaseException
        {
            IEntityMapping mapping = MappingManager.getInstance().getMapping(qname);
            if (mapping == null)
            {
                throw new DatabaseException("NoEntityMapping", "No mapping for " + qname);
            }
            return mapping;
        }

        /**
         * @param list joins, recursively
         * @throws DatabaseException if an entity has no mapping
         */
        private void addJoinMappings(List<IEntityJoin> list) throws DatabaseException
        {
            for (IEntityJoin join : list)
            {
                tables.put(join.getJoinId(), mapping(join.getEntityQName()));
                addJoinMappings(join.getJoins());
            }
        }

        /**
         * Finds a property's column: <code>"joinId:property"</code> in that join's table, a plain
         * name in the default table, else (when the default is the listed entity) in the one
         * joined table that has it. A column name (e.g. "XML") stands for its property.
         *
         * @param reference the property reference
         * @param defaultAlias the table of a plain name
         * @param required true to fail when unknown
         * @return the column, or null when unknown and not required
         * @throws DatabaseException if the reference is unknown and required
         */
        private Column resolveColumn(String reference, String defaultAlias, boolean required) throws DatabaseException
        {
            String alias = defaultAlias;
            String property = reference;
            int colon = reference.indexOf(':');
            if (colon > 0)
            {
                alias = reference.substring(0, colon);
                property = reference.substring(colon + 1);
            }
            IEntityMapping mapping = tables.get(alias);
            IPropertyMapping propertyMapping = mapping == null ? null : mapping.getPropertyMapping(property);
            if (propertyMapping == null && mapping != null)
            {
                propertyMapping = mapping.getColumnMapping(property);
            }
            if (propertyMapping != null)
            {
                return new Column(alias, propertyMapping, null);
            }
            if (colon < 0 && MAIN_ALIAS.equals(alias))
            {
                Column found = null;
                for (Map.Entry<String, IEntityMapping> table : tables.entrySet())
                {
                    IPropertyMapping joined = table.getValue().getPropertyMapping(property);
                    if (joined != null && found == null)
                    {
                        found = new Column(table.getKey(), joined, null);
                    }
                    else if (joined != null)
                    {
                        found = null;
                        break;
                    }
                }
                if (found != null)
                {
                    return found;
                }
            }
            if (required)
            {
                throw new DatabaseException("UnknownProperty", "List of " + entityQName + ": unknown property " + reference);
            }
            return null;
        }

        /**
         * @return the FROM clause with the joins and the WHERE clause
         * @throws DatabaseException if a join or filter cannot be resolved
         */
        private String fromAndWhere() throws DatabaseException
        {
            IQueryTranslator translator = session.getQueryTranslator();
            StringBuilder sql = new StringBuilder(" FROM ");
            sql.append(translator.escapeReservedWords(tables.get(MAIN_ALIAS).getTableName())).append(' ').append(MAIN_ALIAS);
            for (IEntityJoin join : joins)
            {
                sql.append(' ').append(join(join, MAIN_ALIAS));
            }
            List<IListFilter> all = new ArrayList<IListFilter>(filters);
            if (criteria != null)
            {
                all.addAll(criteria.getFilters());
            }
            StringBuilder where = new StringBuilder();
            for (IListFilter filter : all)
            {
                String clause = clause(filter);
                if (clause != null)
                {
                    where.append(where.length() == 0 ? " WHERE " : " AND ").append(clause);
                }
            }
            return sql.append(where).toString();
        }

        /**
         * @param join a join
         * @param parentAlias the alias of the table it hangs on
         * @return the join as SQL, its own joins in brackets with its table
         * @throws DatabaseException if a property is unknown
         */
        private String join(IEntityJoin join, String parentAlias) throws DatabaseException
        {
            IQueryTranslator translator = session.getQueryTranslator();
            String table = translator.escapeReservedWords(tables.get(join.getJoinId()).getTableName()) + " " + join.getJoinId();
            if (!join.getJoins().isEmpty())
            {
                StringBuilder nested = new StringBuilder("(").append(table);
                for (IEntityJoin child : join.getJoins())
                {
                    nested.append(' ').append(join(child, join.getJoinId()));
                }
                table = nested.append(')').toString();
            }
            StringBuilder on = new StringBuilder();
            for (int i = 0; i < join.getFromProperties().length; i++)
            {
                on.append(i == 0 ? "" : " AND ").append(resolveColumn(join.getFromProperties()[i], parentAlias, true).sql()).append(" = ")
                        .append(resolveColumn(join.getJoinId() + ":" + join.getToProperties()[i], join.getJoinId(), true).sql());
            }
            return join.getJoinType().getSQL() + " " + table + " ON " + on;
        }

        /**
         * Makes a filter's condition and records its values.
         *
         * @param filter a filter
         * @return the condition, or null when the filter adds none
         * @throws DatabaseException if the filter cannot be resolved
         */
        private String clause(IListFilter filter) throws DatabaseException
        {
            if (filter instanceof ICompoundListFilter)
            {
                ICompoundListFilter compound = (ICompoundListFilter) filter;
                StringBuilder sql = new StringBuilder();
                for (IListFilter child : compound.getFilters())
                {
                    String clause = clause(child);
                    if (clause != null)
                    {
                        sql.append(sql.length() == 0 ? "(" : (compound.getOrFilters() ? " OR " : " AND ")).append(clause);
                    }
                }
                return sql.length() == 0 ? null : sql.append(')').toString();
            }
            if (filter instanceof CustomSQLFilter)
            {
                CustomSQLFilter custom = (CustomSQLFilter) filter;
                Object[] customValues = custom.getValues();
                for (int i = 0; i < customValues.length; i++)
                {
                    values.add(customValues[i]);
                    types.add(custom.getColumnTypes() != null && i < custom.getColumnTypes().length ? custom.getColumnTypes()[i] : typeOf(customValues[i]));
                }
                return "(" + custom.getSQL() + ")";
            }
            String alias = filter.getJoinId() == null ? MAIN_ALIAS : filter.getJoinId();
            IListFilterMetaData metaData = listMetaData == null ? null : listMetaData.getFilterMetaData(filter.getId());
            if (metaData instanceof SubqueryFilterMetaData)
            {
                // Tested inside its sub query, which binds the values itself.
                return null;
            }
            List<String> columns = new ArrayList<String>();
            if (metaData != null)
            {
                for (String name : metaData.getNames())
                {
                    columns.add(metaData.getNamesAreProperties() ? resolveColumn(name, alias, true).sql() : alias + "." + name);
                }
            }
            else
            {
                String id = filter.getId();
                Column column = resolveColumn(Character.toLowerCase(id.charAt(0)) + id.substring(1), alias, false);
                columns.add((column != null ? column : resolveColumn(id, alias, true)).sql());
            }
            DataType type = filter instanceof DateValueFilter ? DataType.DATE : filter instanceof IntegerValueFilter ? DataType.INTEGER
                    : filter instanceof BooleanValueFilter ? DataType.BOOLEAN : DataType.STRING;
            Object[] filterValues = filter.getValues().clone();
            for (int i = 0; type == DataType.STRING && i < filterValues.length; i++)
            {
                filterValues[i] = filterValues[i] == null ? null : filterValues[i].toString();
            }
            ComparisonOperators[] operators = new ComparisonOperators[columns.size()];
            Arrays.fill(operators, filter.getComparisonOperator());
            IConfiguredFilterClause clause = new ConfiguredFilterClause(columns.toArray(new String[0]), filterValues, false, operators,
                    new DataType[] { type });
            clause.setOrNull(filter.getOrNull());
            values.addAll(Arrays.asList(clause.getValues()));
            types.addAll(Arrays.asList(clause.getDataTypes()));
            return clause.getSQL();
        }

        /**
         * @param value a value
         * @return the type to bind it with
         */
        private DataType typeOf(Object value)
        {
            return value instanceof Date ? DataType.DATE : value instanceof Integer ? DataType.INTEGER
                    : value instanceof Boolean ? DataType.BOOLEAN : DataType.STRING;
        }

        /**
         * @return the ORDER BY clause: the sort keys (order-by aliases resolved), then, unless the
         *         rows are grouped, the key columns and the order stored; without sort keys, the
         *         order stored, each key where its newest row is
         * @throws DatabaseException if a sort key is unknown
         */
        private String orderBy() throws DatabaseException
        {
            List<String> order = new ArrayList<String>();
            List<String> used = new ArrayList<String>();
            if (criteria != null)
            {
                for (IOrderByProperty property : criteria.getOrderByProperties())
                {
                    IOrderByMetaData metaData = listMetaData == null ? null : listMetaData.getOrderByMetaData(property.getPropertyName());
                    String[] names = metaData != null ? metaData.getPropertyNames() : new String[] { property.getPropertyName() };
                    for (String name : names)
                    {
                        String column = resolveColumn(name, MAIN_ALIAS, true).sql();
                        used.add(column);
                        order.add(column + " " + property.getSortDirection().getSQL());
                    }
                }
            }
            if (groupByProperties == null || groupByProperties.length == 0)
            {
                StringBuilder keys = new StringBuilder();
                for (Column key : keyColumns)
                {
                    if (!used.isEmpty() && !used.contains(key.sql()))
                    {
                        order.add(key.sql());
                    }
                    keys.append(keys.length() == 0 ? "" : ", ").append(key.sql());
                }
                if (used.isEmpty())
                {
                    // A key that several rows share comes where its newest row was stored.
                    order.add("MAX(" + MAIN_ALIAS + "._ROWID_) OVER (PARTITION BY " + keys + ")");
                }
                order.add(MAIN_ALIAS + "._ROWID_");
            }
            StringBuilder sql = new StringBuilder();
            for (String column : order)
            {
                sql.append(sql.length() == 0 ? " ORDER BY " : ", ").append(column);
            }
            return sql.toString();
        }

        /**
         * @param sql the statement
         * @return the prepared statement with the values bound
         * @throws SQLException if it cannot be prepared
         * @throws DatabaseException if a value cannot be bound
         */
        private PreparedStatement prepare(String sql) throws SQLException, DatabaseException
        {
            logger.log(300, sql + " " + values);
            PreparedStatement stmt = session.getConnection().prepareStatement(sql);
            try
            {
                for (int i = 0; i < values.size(); i++)
                {
                    session.getQueryTranslator().bindVariable(stmt, i + 1, values.get(i), types.get(i));
                }
            }
            catch (SQLException | DatabaseException | RuntimeException e)
            {
                DatabaseUtils.safeClose(stmt);
                throw e;
            }
            return stmt;
        }
    }
}
