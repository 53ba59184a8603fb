/*
 * Replacement of the platform's entity server proxy, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.servers;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.persistence.mapping.IEntityMapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

/**
 * Hands out the server of an entity: a registered one, else a new instance of the server class
 * that the entity's mapping names.
 */
public final class EntityServerProxy
{
    /** Servers registered by entity. */
    @SuppressWarnings("rawtypes")
    private static final Map<QName, IServer> REGISTERED = new ConcurrentHashMap<QName, IServer>();

    /**
     * Hidden constructor.
     */
    private EntityServerProxy()
    {
    }

    /**
     * Register the server of an entity that is not kept through a mapping.
     *
     * @param entityQName
     *            the entity
     * @param server
     *            its server
     */
    @SuppressWarnings("rawtypes")
    public static void registerServer(QName entityQName, IServer server)
    {
        REGISTERED.put(entityQName, server);
    }

    /**
     * @param entityQName
     *            the entity
     * @return its server
     * @throws UnknownServerException
     *             when the entity has no server
     */
    @SuppressWarnings("rawtypes")
    public static IServer getServer(QName entityQName) throws UnknownServerException
    {
        IServer server = REGISTERED.get(entityQName);
        if (server != null)
        {
            return server;
        }
        IEntityMapping mapping;
        try
        {
            mapping = MappingManager.getInstance().getMapping(entityQName);
        }
        catch (DatabaseException e)
        {
            throw new UnknownServerException("Mappings cannot be loaded: " + e.getMessage(), e);
        }
        if (mapping == null || mapping.getServerClassName() == null)
        {
            throw new UnknownServerException("No server for the entity " + entityQName);
        }
        try
        {
            return (IServer) MappingManager.loadClass(mapping.getServerClassName()).getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            throw new UnknownServerException("Cannot create the server " + mapping.getServerClassName(), e);
        }
    }
}
