/*
 * Replacement of the platform's base database server, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.servers;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.database.list.IInMemoryPagedListDAO;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.query.DeleteQuery;
import com.lorvemex.core.database.query.InsertQuery;
import com.lorvemex.core.database.query.UpdateQuery;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.entities.IEntity;
import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.entities.XMLSerializationException;
import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.persistence.PropertyAccessor;
import com.lorvemex.core.persistence.mapping.ICollectionMapping;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.validators.Required;
import com.lorvemex.core.validators.ValidateString;
import com.lorvemex.core.xml.XMLDeserializerUtil;
import com.lorvemex.core.xml.XMLSerializerUtil;

import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.namespace.QName;

/**
 * Base of the servers of mapped entities: load, save (insert or update), delete, checkExists and
 * lists, all from the entity's mapping. Each row has a surrogate <code>Id</code>; an entity whose
 * id is set is stored under that id, an entity without one is found by its key; a load by a key
 * that several rows share gives the newest. An entity whose mapping names an XML column is also
 * stored in its JAXB form there and loaded back from it.
 *
 * @param <K>
 *            the key type
 * @param <E>
 *            the entity type
 */
public abstract class BaseDBServer<K extends IEntityKey, E extends IEntity> implements IServer<K, E>
{
    /** The name of the list of all entities. */
    public static final String LIST_ALL = "listAll";

    /** The name of the surrogate id property. */
    private static final String ID_PROPERTY = "id";

    /** Logger. */
    private static final Logger logger = Logger.getLogger(BaseDBServer.class);

    /**
     * @return the entity this server keeps: the one whose mapping names this server's class
     * @throws DatabaseException
     *             when no mapping names it
     */
    public QName getServerQName() throws DatabaseException
    {
        IEntityMapping mapping = MappingManager.getInstance().getMappingForServer(getClass());
        if (mapping == null)
        {
            throw new DatabaseException("NoEntityMapping", "No entity mapping names the server " + getClass().getName());
        }
        return mapping.getEntityQName();
    }

    /**
     * @return the mapping of this server's entity, null when it cannot be had
     */
    public IEntityMapping getEntityMapping()
    {
        try
        {
            return MappingManager.getInstance().getMapping(getServerQName());
        }
        catch (DatabaseException e)
        {
            logger.log(1000, "No entity mapping for " + getClass().getName(), e);
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public E load(K key, LockType lockType) throws DatabaseException
    {
        IEntityMapping mapping = mapping();
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        IQueryTranslator translator = session.getQueryTranslator();
        try
        {
            IDBConnection con = session.getConnection();
            StringBuilder sql = new StringBuilder("SELECT ");
            List<IPropertyMapping> properties = mapping.getPropertyMappings();
            for (int i = 0; i < properties.size(); i++)
            {
                sql.append(i > 0 ? ", " : "").append(translator.escapeReservedWords(properties.get(i).getColumnName()));
            }
            if (hasXmlColumnOfItsOwn(mapping))
            {
                sql.append(", ").append(translator.escapeReservedWords(mapping.getXmlColumn()));
            }
            sql.append(" FROM ").append(mapping.getTableName()).append(keyWhere(mapping, translator)).append(" ORDER BY _ROWID_ DESC");
            if (lockType == LockType.UPDATE_LOCK)
            {
                sql.append(" FOR UPDATE");
            }
            stmt = con.prepareStatement(sql.toString());
            bindKey(stmt, mapping, key, translator);
            rs = stmt.executeQuery();
            if (!rs.next())
            {
                throw new NoSuchRecordException("No " + mapping.getEntityQName().getLocalPart() + " with the key " + key);
            }
            return read(rs, mapping, translator);
        }
        catch (SQLException e)
        {
            throw translator.translateException(e, "Load of " + key);
        }
        finally
        {
            DatabaseUtils.safeCloseResultSet(rs);
            DatabaseUtils.safeCloseStatement(stmt);
            transaction.commit();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void save(E entity) throws DatabaseException
    {
        validate(entity);
        IEntityMapping mapping = mapping();
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        boolean success = false;
        try
        {
            IDBConnection con = session.getConnection();
            String id = idOf(entity);
            boolean stored;
            if (id != null)
            {
                stored = count(con, mapping, ID_PROPERTY, new Object[] { id }) > 0;
            }
            else
            {
                id = findIdByKey(con, mapping, entity);
                stored = id != null;
                if (stored)
                {
                    setIdOf(entity, id);
                }
            }
            if (stored)
            {
                updateRow(con, mapping, entity);
            }
            else
            {
                insertRow(con, mapping, entity);
            }
            success = true;
        }
        finally
        {
            end(transaction, success);
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void save(IKeyedEntity entity) throws DatabaseException
    {
        save((E) entity);
    }

    /**
     * {@inheritDoc}
     */
    public void insert(E entity) throws DatabaseException
    {
        validate(entity);
        IEntityMapping mapping = mapping();
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        boolean success = false;
        try
        {
            insertRow(session.getConnection(), mapping, entity);
            success = true;
        }
        finally
        {
            end(transaction, success);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int update(E entity) throws DatabaseException
    {
        validate(entity);
        IEntityMapping mapping = mapping();
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        boolean success = false;
        try
        {
            IDBConnection con = session.getConnection();
            if (idOf(entity) == null)
            {
                String id = findIdByKey(con, mapping, entity);
                if (id == null)
                {
                    throw new NoSuchRecordException("No stored " + mapping.getEntityQName().getLocalPart() + " to update");
                }
                setIdOf(entity, id);
            }
            int rows = updateRow(con, mapping, entity);
            success = true;
            return rows;
        }
        finally
        {
            end(transaction, success);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void delete(K key) throws DatabaseException
    {
        IEntityMapping mapping = mapping();
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        IQueryTranslator translator = session.getQueryTranslator();
        PreparedStatement stmt = null;
        boolean success = false;
        try
        {
            DeleteQuery query = new DeleteQuery(translator);
            query.setTableName(mapping.getTableName());
            for (String property : keyProperties(mapping))
            {
                query.addFilterColumn(mapping.getPropertyMapping(property).getColumnName());
            }
            stmt = session.getConnection().prepareStatement(query.getSQL());
            bindKey(stmt, mapping, key, translator);
            if (stmt.executeUpdate() == 0)
            {
                logger.log(300, "Nothing to delete with the key " + key);
            }
            success = true;
        }
        catch (SQLException e)
        {
            throw translator.translateException(e, "Delete of " + key);
        }
        finally
        {
            DatabaseUtils.safeCloseStatement(stmt);
            end(transaction, success);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean checkExists(K key) throws DatabaseException
    {
        IEntityMapping mapping = mapping();
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        try
        {
            return count(session.getConnection(), mapping, null, componentValues(key)) > 0;
        }
        finally
        {
            transaction.commit();
        }
    }

    /**
     * Lists the key properties of all entities matching the criteria.
     *
     * @param criteria
     *            the criteria
     * @return the keyed elements
     * @throws DatabaseException
     *             when it fails
     */
    @SuppressWarnings("rawtypes")
    public List<IKeyedListElement> listAll(IListCriteria criteria) throws DatabaseException
    {
        return list(LIST_ALL, criteria, mapping().getKeyPropertyNames());
    }

    /**
     * List this server's entities through the list DAO of the current session.
     *
     * @param listName
     *            the list, naming its metadata
     * @param criteria
     *            the filters, order and page
     * @param columns
     *            the properties each element holds
     * @return the keyed elements
     * @throws DatabaseException
     *             when it fails
     */
    @SuppressWarnings("rawtypes")
    protected List<IKeyedListElement> list(String listName, IListCriteria criteria, List<String> columns)
            throws DatabaseException
    {
        return list(listName, criteria, columns, false);
    }

    /**
     * List this server's entities through the list DAO of the current session.
     *
     * @param listName
     *            the list, naming its metadata
     * @param criteria
     *            the filters, order and page
     * @param columns
     *            the properties each element holds
     * @param allowCaching
     *            true when the DAO may answer from its cache
     * @return the keyed elements
     * @throws DatabaseException
     *             when it fails
     */
    @SuppressWarnings("rawtypes")
    protected List<IKeyedListElement> list(String listName, IListCriteria criteria, List<String> columns,
            boolean allowCaching) throws DatabaseException
    {
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        try
        {
            IInMemoryPagedListDAO list = session.createListDAO();
            list.setListMetaData(getListMetaData(listName));
            list.setDataColumns(columns.toArray(new String[columns.size()]));
            list.setEntityQName(getServerQName());
            list.setCacheable(allowCaching);
            return list.list(criteria);
        }
        finally
        {
            transaction.commit();
        }
    }

    /**
     * A copy of the criteria (filters and page) ordered by the given property when the criteria
     * has no order of its own; the caller's criteria is left as it is.
     *
     * @param criteria
     *            the criteria
     * @param property
     *            the property ordered by
     * @param direction
     *            the direction
     * @return the criteria to list with
     */
    protected IListCriteria withDefaultOrder(IListCriteria criteria, String property, SortDirection direction)
    {
        if (!criteria.getOrderByProperties().isEmpty())
        {
            return criteria;
        }
        ListCriteria copy = new ListCriteria();
        copy.getFilters().addAll(criteria.getFilters());
        copy.setRowsPerPage(criteria.getRowsPerPage());
        copy.setCurrentRowOffset(criteria.getCurrentRowOffset());
        copy.addOrderByProperty(new OrderByProperty(property, direction));
        return copy;
    }

    /**
     * The metadata of a list: one filter and one order entry per list alias of the mapping (the
     * same for every list name; an unknown name gets them too, and no alias gives empty
     * metadata).
     *
     * @param listName
     *            the list
     * @return the metadata, never null
     */
    public IListMetaData getListMetaData(String listName)
    {
        ListMetaData metaData = new ListMetaData(listName, false);
        IEntityMapping mapping = getEntityMapping();
        if (mapping != null)
        {
            for (Map.Entry<String, String> alias : mapping.getListAliases().entrySet())
            {
                metaData.getFilterMetaData().add(
                        new ListFilterMetaData(alias.getKey(), new String[] { alias.getValue() }, true));
                metaData.getOrderByMetaData().add(new OrderByMetaData(alias.getKey(), new String[] { alias.getValue() }));
            }
        }
        return metaData;
    }

    /**
     * @param translator
     *            the translator
     * @param mapping
     *            an entity mapping
     * @param property
     *            a property
     * @return its column, escaped
     * @throws DatabaseException
     *             when the property is not mapped
     */
    protected String getColumnName(IQueryTranslator translator, IEntityMapping mapping, String property)
            throws DatabaseException
    {
        return escapedColumn(translator, mapping.getPropertyMapping(property), property);
    }

    /**
     * @param translator
     *            the translator
     * @param mapping
     *            a collection mapping
     * @param property
     *            a property
     * @return its column, escaped
     * @throws DatabaseException
     *             when the property is not mapped
     */
    protected String getColumnName(IQueryTranslator translator, ICollectionMapping mapping, String property)
            throws DatabaseException
    {
        return escapedColumn(translator, mapping.getPropertyMapping(property), property);
    }

    /**
     * @param translator
     *            the translator
     * @param propertyMapping
     *            a property mapping or null
     * @param property
     *            the property
     * @return its column, escaped
     * @throws DatabaseException
     *             when the mapping is null
     */
    private static String escapedColumn(IQueryTranslator translator, IPropertyMapping propertyMapping, String property)
            throws DatabaseException
    {
        if (propertyMapping == null)
        {
            throw new DatabaseException("InvalidEntityMapping", "The property " + property + " is not mapped");
        }
        return translator.escapeReservedWords(propertyMapping.getColumnName());
    }

    /**
     * @return the mapping, with a table
     * @throws DatabaseException
     *             when there is none
     */
    private IEntityMapping mapping() throws DatabaseException
    {
        IEntityMapping mapping = MappingManager.getInstance().getMapping(getServerQName());
        if (mapping == null || mapping.getTableName() == null)
        {
            throw new DatabaseException("NoEntityMapping", "No entity mapping for " + getServerQName());
        }
        return mapping;
    }

    /**
     * @param mapping
     *            the mapping
     * @return the key properties, checked to be mapped
     * @throws DatabaseException
     *             when the mapping has no key
     */
    private static List<String> keyProperties(IEntityMapping mapping) throws DatabaseException
    {
        List<String> keys = mapping.getKeyPropertyNames();
        if (keys.isEmpty())
        {
            throw new DatabaseException("InvalidEntityMapping", "The mapping of " + mapping.getEntityQName() + " has no key");
        }
        return keys;
    }

    /**
     * @param mapping
     *            the mapping
     * @param translator
     *            the translator
     * @return the WHERE clause comparing each key column
     * @throws DatabaseException
     *             when the mapping has no key
     */
    private static String keyWhere(IEntityMapping mapping, IQueryTranslator translator) throws DatabaseException
    {
        StringBuilder sql = new StringBuilder();
        for (String property : keyProperties(mapping))
        {
            sql.append(sql.length() == 0 ? " WHERE " : " AND ")
                    .append(translator.escapeReservedWords(mapping.getPropertyMapping(property).getColumnName())).append(" = ?");
        }
        return sql.toString();
    }

    /**
     * @param key
     *            a key
     * @return its component values in key order
     */
    private static Object[] componentValues(IEntityKey key)
    {
        String[][] components = key.getComponents();
        Object[] values = new Object[components.length];
        for (int i = 0; i < components.length; i++)
        {
            values[i] = components[i][1];
        }
        return values;
    }

    /**
     * Bind the key's components (in key order) from parameter 1.
     *
     * @param stmt
     *            the statement
     * @param mapping
     *            the mapping
     * @param key
     *            the key
     * @param translator
     *            the translator
     * @throws SQLException
     *             when binding fails
     * @throws DatabaseException
     *             when the key does not fit the mapping
     */
    private static void bindKey(PreparedStatement stmt, IEntityMapping mapping, IEntityKey key, IQueryTranslator translator)
            throws SQLException, DatabaseException
    {
        bindValues(stmt, 1, mapping, keyProperties(mapping), componentValues(key), translator);
    }

    /**
     * @param stmt
     *            the statement
     * @param first
     *            the first parameter index
     * @param mapping
     *            the mapping
     * @param properties
     *            the properties bound
     * @param values
     *            their values
     * @param translator
     *            the translator
     * @throws SQLException
     *             when binding fails
     * @throws DatabaseException
     *             when the values do not fit the properties
     */
    private static void bindValues(PreparedStatement stmt, int first, IEntityMapping mapping, List<String> properties,
            Object[] values, IQueryTranslator translator) throws SQLException, DatabaseException
    {
        if (values.length != properties.size())
        {
            throw new DatabaseException("InvalidKey", "The key " + Arrays.toString(values) + " does not fit the key "
                    + properties + " of " + mapping.getEntityQName());
        }
        for (int i = 0; i < values.length; i++)
        {
            translator.bindVariable(stmt, first + i, values[i], mapping.getPropertyMapping(properties.get(i)).getColumnType());
        }
    }

    /**
     * Count the rows whose key (or, with a property, that one column) has the values.
     *
     * @param con
     *            the connection
     * @param mapping
     *            the mapping
     * @param property
     *            the property compared, or null for the key
     * @param values
     *            the values
     * @return the number of rows
     * @throws DatabaseException
     *             when it fails
     */
    private static int count(IDBConnection con, IEntityMapping mapping, String property, Object[] values)
            throws DatabaseException
    {
        IQueryTranslator translator = con.getQueryTranslator();
        List<String> properties = property == null ? keyProperties(mapping) : Arrays.asList(property);
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(mapping.getTableName());
        for (String name : properties)
        {
            sql.append(sql.indexOf(" WHERE ") < 0 ? " WHERE " : " AND ")
                    .append(translator.escapeReservedWords(mapping.getPropertyMapping(name).getColumnName())).append(" = ?");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = con.prepareStatement(sql.toString());
            bindValues(stmt, 1, mapping, properties, values, translator);
            rs = stmt.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
        catch (SQLException e)
        {
            throw translator.translateException(e, "Count of " + mapping.getTableName());
        }
        finally
        {
            DatabaseUtils.safeCloseResultSet(rs);
            DatabaseUtils.safeCloseStatement(stmt);
        }
    }

    /**
     * @param con
     *            the connection
     * @param mapping
     *            the mapping
     * @param entity
     *            a keyed entity
     * @return the id of the stored row with the entity's key, or null
     * @throws DatabaseException
     *             when it fails
     */
    @SuppressWarnings("rawtypes")
    private static String findIdByKey(IDBConnection con, IEntityMapping mapping, IEntity entity) throws DatabaseException
    {
        if (!(entity instanceof IKeyedEntity) || ((IKeyedEntity) entity).getKey() == null
                || mapping.getKeyPropertyNames().equals(Arrays.asList(ID_PROPERTY)))
        {
            return null;
        }
        IQueryTranslator translator = con.getQueryTranslator();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = con.prepareStatement("SELECT " + translator.escapeReservedWords(idMapping(mapping).getColumnName())
                    + " FROM " + mapping.getTableName() + keyWhere(mapping, translator));
            bindKey(stmt, mapping, ((IKeyedEntity) entity).getKey(), translator);
            rs = stmt.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        catch (SQLException e)
        {
            throw translator.translateException(e, "Find of " + ((IKeyedEntity) entity).getKey());
        }
        finally
        {
            DatabaseUtils.safeCloseResultSet(rs);
            DatabaseUtils.safeCloseStatement(stmt);
        }
    }

    /**
     * @param mapping
     *            the mapping
     * @return the mapping of the surrogate id
     * @throws DatabaseException
     *             when it is not mapped
     */
    private static IPropertyMapping idMapping(IEntityMapping mapping) throws DatabaseException
    {
        IPropertyMapping id = mapping.getPropertyMapping(ID_PROPERTY);
        if (id == null)
        {
            throw new DatabaseException("InvalidEntityMapping", "The mapping of " + mapping.getEntityQName() + " has no id");
        }
        return id;
    }

    /**
     * Insert the entity's row, giving it a new id when it has none.
     *
     * @param con
     *            the connection
     * @param mapping
     *            the mapping
     * @param entity
     *            the entity
     * @throws DatabaseException
     *             when it fails
     */
    private static void insertRow(IDBConnection con, IEntityMapping mapping, IEntity entity) throws DatabaseException
    {
        if (idOf(entity) == null)
        {
            setIdOf(entity, UUID.randomUUID().toString());
        }
        IQueryTranslator translator = con.getQueryTranslator();
        InsertQuery query = new InsertQuery(translator);
        query.setTableName(mapping.getTableName());
        List<IPropertyMapping> properties = mapping.getPropertyMappings();
        for (IPropertyMapping property : properties)
        {
            query.addColumn(property.getColumnName());
        }
        if (hasXmlColumnOfItsOwn(mapping))
        {
            query.addColumn(mapping.getXmlColumn());
        }
        write(con, query.getSQL(), mapping, properties, entity, null, "Insert into " + mapping.getTableName());
    }

    /**
     * Update the entity's row, found by its id.
     *
     * @param con
     *            the connection
     * @param mapping
     *            the mapping
     * @param entity
     *            the entity, with its id
     * @return the number of rows updated
     * @throws DatabaseException
     *             when it fails
     */
    private static int updateRow(IDBConnection con, IEntityMapping mapping, IEntity entity) throws DatabaseException
    {
        IQueryTranslator translator = con.getQueryTranslator();
        IPropertyMapping id = idMapping(mapping);
        UpdateQuery query = new UpdateQuery(translator, LockType.UPDATE_LOCK);
        query.setTableName(mapping.getTableName());
        List<IPropertyMapping> properties = new ArrayList<IPropertyMapping>();
        for (IPropertyMapping property : mapping.getPropertyMappings())
        {
            if (property != id)
            {
                properties.add(property);
                query.addColumn(property.getColumnName());
            }
        }
        if (hasXmlColumnOfItsOwn(mapping))
        {
            query.addColumn(mapping.getXmlColumn());
        }
        query.addFilterColumn(id.getColumnName());
        return write(con, query.getSQL(), mapping, properties, entity, id, "Update of " + mapping.getTableName());
    }

    /**
     * Run an insert or update binding the properties, the XML form and, for an update, the id.
     *
     * @param con
     *            the connection
     * @param sql
     *            the statement
     * @param mapping
     *            the mapping
     * @param properties
     *            the properties bound first
     * @param entity
     *            the entity
     * @param id
     *            the id mapping bound last, or null
     * @param context
     *            what is done, for errors
     * @return the number of rows changed
     * @throws DatabaseException
     *             when it fails
     */
    private static int write(IDBConnection con, String sql, IEntityMapping mapping, List<IPropertyMapping> properties,
            IEntity entity, IPropertyMapping id, String context) throws DatabaseException
    {
        IQueryTranslator translator = con.getQueryTranslator();
        PreparedStatement stmt = null;
        try
        {
            stmt = con.prepareStatement(sql);
            int index = 1;
            for (IPropertyMapping property : properties)
            {
                Object value = isXmlColumn(mapping, property) ? XMLSerializerUtil.getInstance().getXML(entity)
                        : PropertyAccessor.get(entity, property.getPropertyName());
                translator.bindVariable(stmt, index++, value, property.getColumnType());
            }
            if (hasXmlColumnOfItsOwn(mapping))
            {
                translator.bindVariable(stmt, index++, XMLSerializerUtil.getInstance().getXML(entity), DataType.TEXT);
            }
            if (id != null)
            {
                translator.bindVariable(stmt, index, idOf(entity), id.getColumnType());
            }
            return stmt.executeUpdate();
        }
        catch (SQLException e)
        {
            throw translator.translateException(e, context);
        }
        catch (XMLSerializationException e)
        {
            throw new DatabaseException("InvalidData", context + ": the entity cannot be written as XML", e);
        }
        catch (IllegalArgumentException e)
        {
            throw new DatabaseException("InvalidEntityMapping", context + ": " + e.getMessage(), e);
        }
        finally
        {
            DatabaseUtils.safeCloseStatement(stmt);
        }
    }

    /**
     * Build the entity of the current row: from its XML form when it has one, else from the
     * columns; the id always from its column.
     *
     * @param rs
     *            the result set on the row
     * @param mapping
     *            the mapping
     * @param translator
     *            the translator
     * @return the entity
     * @throws SQLException
     *             when a column cannot be read
     * @throws DatabaseException
     *             when the entity cannot be built
     */
    @SuppressWarnings("unchecked")
    private E read(ResultSet rs, IEntityMapping mapping, IQueryTranslator translator) throws SQLException, DatabaseException
    {
        String xml = mapping.getXmlColumn() == null ? null : rs.getString(mapping.getXmlColumn().replace("\"", ""));
        try
        {
            E entity;
            if (xml != null)
            {
                entity = (E) XMLDeserializerUtil.getInstance().createFromXML(xml);
            }
            else
            {
                entity = (E) MappingManager.newInstance(MappingManager.loadClass(mapping.getEntityClassName()));
                for (IPropertyMapping property : mapping.getPropertyMappings())
                {
                    if (isXmlColumn(mapping, property))
                    {
                        continue;
                    }
                    PropertyAccessor.set(entity, property.getPropertyName(),
                            translator.retrieveVariable(rs, property, property.getColumnType()));
                }
            }
            IPropertyMapping id = idMapping(mapping);
            setIdOf(entity, (String) translator.retrieveVariable(rs, id, id.getColumnType()));
            return entity;
        }
        catch (XMLParseException e)
        {
            throw new DatabaseException("FailedToLoad", "The stored XML of " + mapping.getEntityQName() + " cannot be read", e);
        }
        catch (ReflectiveOperationException | IllegalArgumentException | ClassCastException e)
        {
            throw new DatabaseException("InvalidEntityMapping", "Cannot build " + mapping.getEntityClassName(), e);
        }
    }

    /**
     * @param entity
     *            an entity
     * @return its generic id
     */
    @SuppressWarnings("rawtypes")
    private static String idOf(IEntity entity)
    {
        return entity instanceof IKeyedEntity ? ((IKeyedEntity) entity).getId()
                : (String) PropertyAccessor.get(entity, ID_PROPERTY);
    }

    /**
     * @param entity
     *            an entity
     * @param id
     *            its generic id
     */
    @SuppressWarnings("rawtypes")
    private static void setIdOf(IEntity entity, String id)
    {
        if (entity instanceof IKeyedEntity)
        {
            ((IKeyedEntity) entity).setId(id);
        }
        else
        {
            PropertyAccessor.set(entity, ID_PROPERTY, id);
        }
    }

    /**
     * @param mapping
     *            the mapping
     * @return true when the XML column is not also a property column
     */
    private static boolean hasXmlColumnOfItsOwn(IEntityMapping mapping)
    {
        return mapping.getXmlColumn() != null && mapping.getColumnMapping(mapping.getXmlColumn()) == null;
    }

    /**
     * @param mapping
     *            the mapping
     * @param property
     *            one of its properties
     * @return true when the property is the column of the entity's XML form
     */
    private static boolean isXmlColumn(IEntityMapping mapping, IPropertyMapping property)
    {
        return mapping.getXmlColumn() != null && property.getColumnName().equalsIgnoreCase(mapping.getXmlColumn());
    }

    /**
     * Check the entity's @Required and @ValidateString setters against its values.
     *
     * @param entity
     *            the entity
     * @throws DatabaseException
     *             InvalidData when a value is missing or of a wrong length
     */
    private static void validate(IEntity entity) throws DatabaseException
    {
        for (Method method : entity.getClass().getMethods())
        {
            Required required = method.getAnnotation(Required.class);
            ValidateString length = method.getAnnotation(ValidateString.class);
            if ((required == null && length == null) || !method.getName().startsWith("set") || method.getName().length() < 4)
            {
                continue;
            }
            String property = Character.toLowerCase(method.getName().charAt(3)) + method.getName().substring(4);
            Object value;
            try
            {
                value = PropertyAccessor.get(entity, property);
            }
            catch (IllegalArgumentException e)
            {
                continue;
            }
            if (required != null && (value == null || "".equals(value)))
            {
                throw new DatabaseException("InvalidData", "The property " + property + " of "
                        + entity.getClass().getSimpleName() + " is required");
            }
            if (length != null && value instanceof String
                    && (((String) value).length() > length.maxLength() || ((String) value).length() < length.minLength()))
            {
                throw new DatabaseException("InvalidData", "The property " + property + " of "
                        + entity.getClass().getSimpleName() + " must have " + length.minLength() + " to "
                        + length.maxLength() + " characters");
            }
        }
    }

    /**
     * End a transaction: commit after success, else roll back.
     *
     * @param transaction
     *            the transaction
     * @param success
     *            true after success
     * @throws DatabaseException
     *             when ending fails
     */
    private static void end(IDataAccessTransaction transaction, boolean success) throws DatabaseException
    {
        if (success)
        {
            transaction.commit();
        }
        else
        {
            transaction.rollback();
        }
    }
}
