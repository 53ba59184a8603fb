/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

import java.io.Serializable;

/**
 * One sort key of a list: a property (<code>"joinId:property"</code> for a joined entity, or an
 * order-by alias of the list metadata) and a direction.
 */
public interface IOrderByProperty extends Serializable
{
    /**
     * @return the property or order-by alias
     */
    public String getPropertyName();

    /**
     * @return the direction
     */
    public SortDirection getSortDirection();
}
