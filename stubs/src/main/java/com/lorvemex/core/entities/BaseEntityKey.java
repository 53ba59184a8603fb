/*
 * Replacement of the platform's base entity key, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.entities;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of entity keys: a generic id, the primary id and equality by value (class and components).
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.NONE)
public abstract class BaseEntityKey implements IEntityKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** Generic id. */
    @XmlTransient
    private String id = null;

    /** The string form, cached until a component changes (a transient field: JAXB skips it). */
    private transient String text = null;

    /**
     * @return the generic id
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id
     *            the generic id
     */
    public void setId(String id)
    {
        this.id = id;
        markDirty();
    }

    /**
     * @return the primary id of the key; by default the generic id
     */
    protected String getPrimaryId()
    {
        return getId();
    }

    /**
     * Set the primary id of the key; by default the generic id.
     *
     * @param primaryId
     *            the primary id
     * @throws PropertyValidationException
     *             when the id is not valid
     */
    protected void setPrimaryId(String primaryId) throws PropertyValidationException
    {
        setId(primaryId);
    }

    /**
     * The primary id as JAXB binds it, attribute <code>id</code> (keys mark their own id fields
     * transient), so a key such as TaskSummaryKey goes over SOAP with its id.
     * @return the primary id
     */
    @XmlAttribute(name = "id")
    private String getBoundPrimaryId()
    {
        return getPrimaryId();
    }

    /**
     * @param primaryId the primary id read by JAXB
     * @throws PropertyValidationException when the id is not valid
     */
    @SuppressWarnings("unused")
    private void setBoundPrimaryId(String primaryId) throws PropertyValidationException
    {
        setPrimaryId(primaryId);
    }

    /**
     * Called when a component changes: forgets the cached string form.
     */
    protected void markDirty()
    {
        text = null;
    }

    /**
     * {@inheritDoc}
     */
    public abstract String[][] getComponents();

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if (other == null || other.getClass() != getClass())
        {
            return false;
        }
        return Arrays.deepEquals(getComponents(), ((BaseEntityKey) other).getComponents());
    }

    @Override
    public int hashCode()
    {
        return Arrays.deepHashCode(getComponents());
    }

    @Override
    public String toString()
    {
        if (text == null)
        {
            StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('[');
            String[][] components = getComponents();
            for (int i = 0; i < components.length; i++)
            {
                sb.append(i > 0 ? ", " : "").append(components[i][0]).append('=').append(components[i][1]);
            }
            text = sb.append(']').toString();
        }
        return text;
    }
}
