/*
 * Replacement of the platform's entity interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.entities;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * An entity: an object with a qualified entity name.
 */
public interface IEntity extends Serializable
{
    /**
     * @return the qualified name of the entity type
     */
    QName getEntityQName();
}
