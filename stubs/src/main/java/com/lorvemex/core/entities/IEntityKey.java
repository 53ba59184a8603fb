/*
 * Replacement of the platform's entity key interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.entities;

import javax.xml.namespace.QName;

/**
 * The key of a keyed entity. Keys are equal when their class and components are equal.
 */
public interface IEntityKey extends IEntity
{
    /**
     * @return the qualified name of the entity this key identifies
     */
    QName getKeyedEntityQName();

    /**
     * @return the key's components, one {name, value} row each, in key order
     */
    String[][] getComponents();

    /**
     * @return the generic id of the key
     */
    String getId();
}
