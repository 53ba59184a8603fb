/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

/**
 * An order-by alias of a list: the properties a sort on the alias sorts by.
 */
public interface IOrderByMetaData
{
    /**
     * @return the alias
     */
    public String getId();

    /**
     * @return the property names (<code>"joinId:property"</code> for a joined entity), in order
     */
    public String[] getPropertyNames();
}
