/*
 * Replacement of the platform's mapping manager, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.persistence;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.updaters.ITableUpdater;
import com.lorvemex.core.database.upgrades.DBUpgradeManager;
import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.persistence.mapping.EntityMapping;
import com.lorvemex.core.persistence.mapping.ICollectionMapping;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.utilities.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

/**
 * Loads every entity mapping listed on the class path, creates the missing tables and hands
 * the mappings out by entity.
 * <p>
 * Each module lists its mapping documents (one resource path a line, '#' starts a comment) in
 * the resource {@value #INDEX_RESOURCE}. On first use, and again whenever the database URL
 * changes, the tables of all mappings are created when missing; then {@link DBUpgradeManager}
 * brings older tables to their mapping's version.
 */
public final class MappingManager
{
    /** The resource listing each module's mapping documents. */
    public static final String INDEX_RESOURCE = "META-INF/lorvemex-mappings.list";

    /** Logger. */
    private static final Logger logger = Logger.getLogger(MappingManager.class);

    /** The instance. */
    private static MappingManager instance = null;

    /** The mappings by entity. */
    private final Map<QName, IEntityMapping> mappings = new LinkedHashMap<QName, IEntityMapping>();

    /** The database URL the schema was checked on. */
    private String schemaUrl = null;

    /**
     * Hidden constructor.
     */
    private MappingManager()
    {
    }

    /**
     * @return the mapping manager, its schema checked on the current database
     * @throws DatabaseException
     *             when the mappings cannot be loaded or the tables cannot be made
     */
    public static synchronized MappingManager getInstance() throws DatabaseException
    {
        if (instance == null)
        {
            MappingManager manager = new MappingManager();
            manager.load();
            instance = manager;
        }
        String url = DataAccessContext.getDatabaseURL();
        if (!url.equals(instance.schemaUrl))
        {
            instance.schemaUrl = url;
            try
            {
                instance.initialise();
            }
            catch (DatabaseException | RuntimeException e)
            {
                instance.schemaUrl = null;
                throw e;
            }
        }
        return instance;
    }

    /**
     * Forget the loaded mappings; the next {@link #getInstance()} loads them again and checks
     * the schema.
     */
    public static synchronized void reset()
    {
        instance = null;
    }

    /**
     * @param entityQName
     *            the entity
     * @return its mapping, or null when unknown
     */
    public IEntityMapping getMapping(QName entityQName)
    {
        return mappings.get(entityQName);
    }

    /**
     * @return all mappings
     */
    public Collection<IEntityMapping> getMappings()
    {
        return new ArrayList<IEntityMapping>(mappings.values());
    }

    /**
     * @param serverClass
     *            a server class
     * @return the mapping naming that class (or the nearest superclass) as its server, or null
     */
    public IEntityMapping getMappingForServer(Class<?> serverClass)
    {
        for (Class<?> c = serverClass; c != null && c != Object.class; c = c.getSuperclass())
        {
            for (IEntityMapping mapping : mappings.values())
            {
                if (c.getName().equals(mapping.getServerClassName()))
                {
                    return mapping;
                }
            }
        }
        return null;
    }

    /**
     * Build the key of an entity from its key property values: through the key class's setters
     * when it has one per key property, else through a new entity's properties and getKey().
     *
     * @param entityQName
     *            the entity
     * @param keyValues
     *            the values of the key properties, in key order
     * @return the key
     * @throws DatabaseException
     *             when the key cannot be built
     */
    public IEntityKey createKey(QName entityQName, Object[] keyValues) throws DatabaseException
    {
        IEntityMapping mapping = getMapping(entityQName);
        if (mapping == null)
        {
            throw new DatabaseException("NoEntityMapping", "No mapping for " + entityQName);
        }
        List<String> properties = mapping.getKeyPropertyNames();
        try
        {
            Class<?> keyClass = loadClass(mapping.getKeyClassName());
            if (hasSetters(keyClass, properties))
            {
                IEntityKey key = (IEntityKey) newInstance(keyClass);
                for (int i = 0; i < properties.size(); i++)
                {
                    PropertyAccessor.set(key, properties.get(i), keyValues[i]);
                }
                return key;
            }
            IKeyedEntity<?> entity = (IKeyedEntity<?>) newInstance(loadClass(mapping.getEntityClassName()));
            for (int i = 0; i < properties.size(); i++)
            {
                PropertyAccessor.set(entity, properties.get(i), keyValues[i]);
            }
            return entity.getKey();
        }
        catch (Exception e)
        {
            throw new DatabaseException("InvalidKey", "Cannot build the key of " + entityQName, e);
        }
    }

    /**
     * @param className
     *            a class name
     * @return the class, from the thread's context class loader when there is one
     * @throws ClassNotFoundException
     *             when unknown
     */
    public static Class<?> loadClass(String className) throws ClassNotFoundException
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try
        {
            return Class.forName(className, true, loader != null ? loader : MappingManager.class.getClassLoader());
        }
        catch (ClassNotFoundException e)
        {
            return Class.forName(className, true, MappingManager.class.getClassLoader());
        }
    }

    /**
     * @param type
     *            a class with a no-argument constructor (of any access)
     * @return a new instance
     * @throws ReflectiveOperationException
     *             when it cannot be made
     */
    public static Object newInstance(Class<?> type) throws ReflectiveOperationException
    {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * @param type
     *            a class
     * @param properties
     *            property names
     * @return true when the class has a one-argument setter for every property
     */
    private static boolean hasSetters(Class<?> type, List<String> properties)
    {
        for (String property : properties)
        {
            boolean found = false;
            for (Method method : type.getMethods())
            {
                found |= method.getParameterCount() == 1 && method.getName().equalsIgnoreCase("set" + property);
            }
            if (!found)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Read every mapping document listed on the class path.
     *
     * @throws DatabaseException
     *             when a document cannot be read
     */
    private void load() throws DatabaseException
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
        {
            loader = MappingManager.class.getClassLoader();
        }
        Set<String> paths = new LinkedHashSet<String>();
        try
        {
            Enumeration<URL> lists = loader.getResources(INDEX_RESOURCE);
            while (lists.hasMoreElements())
            {
                URL list = lists.nextElement();
                BufferedReader reader = new BufferedReader(new InputStreamReader(list.openStream(), StandardCharsets.UTF_8));
                try
                {
                    for (String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        int hash = line.indexOf('#');
                        String path = (hash >= 0 ? line.substring(0, hash) : line).trim();
                        if (path.length() > 0)
                        {
                            paths.add(path);
                        }
                    }
                }
                finally
                {
                    reader.close();
                }
            }
            JAXBContext context = JAXBContext.newInstance(EntityMapping.class);
            List<EntityMapping> shared = new ArrayList<EntityMapping>();
            for (String path : paths)
            {
                URL url = loader.getResource(path);
                if (url == null)
                {
                    throw new DatabaseException("ConfigurationError", "Missing entity mapping " + path);
                }
                InputStream in = url.openStream();
                try
                {
                    EntityMapping mapping = (EntityMapping) context.createUnmarshaller().unmarshal(in);
                    mappings.put(mapping.getEntityQName(), mapping);
                    if (mapping.getPropertiesFrom() != null)
                    {
                        shared.add(mapping);
                    }
                }
                finally
                {
                    in.close();
                }
            }
            for (EntityMapping mapping : shared)
            {
                IEntityMapping other = mappings.get(mapping.getPropertiesFrom());
                if (!(other instanceof EntityMapping))
                {
                    throw new DatabaseException("ConfigurationError", "Mapping " + mapping.getEntityQName()
                            + " shares the unknown mapping " + mapping.getPropertiesFrom());
                }
                mapping.shareFrom((EntityMapping) other);
            }
        }
        catch (IOException | JAXBException | ClassCastException e)
        {
            throw new DatabaseException("ConfigurationError", "Failed to load the entity mappings", e);
        }
        logger.log(600, "Loaded " + mappings.size() + " entity mappings");
    }

    /**
     * Create the missing tables (a mapping that shares another's properties has no table of its
     * own) and run the upgrade manager.
     *
     * @throws DatabaseException
     *             when it fails
     */
    private void initialise() throws DatabaseException
    {
        IDBConnection con = DataAccessContext.createConnection();
        try
        {
            ITableUpdater updater = con.getTableUpdater();
            for (IEntityMapping mapping : mappings.values())
            {
                if (mapping.getPropertiesFrom() == null && mapping.getTableName() != null
                        && !updater.tableExists(con, mapping.getTableName()))
                {
                    updater.createTable(con, mapping);
                    logger.log(600, "Created table " + mapping.getTableName());
                }
                for (ICollectionMapping collection : mapping.getCollectionMappings())
                {
                    if (!updater.tableExists(con, collection.getTableName()))
                    {
                        updater.createTable(con, collection);
                    }
                }
            }
            con.getConnection().commit();
        }
        catch (SQLException e)
        {
            throw new DatabaseException("FailedToCreate", "Failed to create the tables", e);
        }
        finally
        {
            DataAccessContext.closeConnection(con);
        }
        upgrade();
    }

    /**
     * Bring older tables to their mapping's version.
     *
     * @throws DatabaseException
     *             when an upgrade fails
     */
    private void upgrade() throws DatabaseException
    {
        DBUpgradeManager.upgrade(getMappings());
    }
}
