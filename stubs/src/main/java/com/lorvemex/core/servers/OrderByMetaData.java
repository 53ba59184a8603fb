/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

/**
 * An order-by alias of a list.
 */
public class OrderByMetaData implements IOrderByMetaData
{
    /** The alias. */
    private final String id;

    /** The property names. */
    private final String[] propertyNames;

    /**
     * @param id the alias
     * @param propertyNames the property names (<code>"joinId:property"</code> for a joined entity)
     */
    public OrderByMetaData(String id, String[] propertyNames)
    {
        this.id = id;
        this.propertyNames = propertyNames;
    }

    /** {@inheritDoc} */
    public String getId()
    {
        return id;
    }

    /** {@inheritDoc} */
    public String[] getPropertyNames()
    {
        return propertyNames;
    }
}
