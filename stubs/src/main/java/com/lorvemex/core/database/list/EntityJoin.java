/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * A join of a list to another entity's table.
 */
public class EntityJoin implements IEntityJoin
{
    /** The join id. */
    private final String joinId;

    /** The joined entity. */
    private final QName entityQName;

    /** The near side properties. */
    private final String[] fromProperties;

    /** The joined entity's properties. */
    private final String[] toProperties;

    /** How the table joins. */
    private final JoinType joinType;

    /** The joins that hang on this one. */
    private final List<IEntityJoin> joins = new ArrayList<IEntityJoin>();

    /**
     * @param joinId the join id, also the table alias
     * @param entityQName the qualified name of the joined entity
     * @param fromProperties the near side properties
     * @param toProperties the joined entity's properties, paired with the from properties
     * @param joinType how the table joins
     */
    public EntityJoin(String joinId, QName entityQName, String[] fromProperties, String[] toProperties, JoinType joinType)
    {
        this.joinId = joinId;
        this.entityQName = entityQName;
        this.fromProperties = fromProperties;
        this.toProperties = toProperties;
        this.joinType = joinType;
    }

    /** {@inheritDoc} */
    public String getJoinId()
    {
        return joinId;
    }

    /** {@inheritDoc} */
    public QName getEntityQName()
    {
        return entityQName;
    }

    /** {@inheritDoc} */
    public String[] getFromProperties()
    {
        return fromProperties;
    }

    /** {@inheritDoc} */
    public String[] getToProperties()
    {
        return toProperties;
    }

    /** {@inheritDoc} */
    public JoinType getJoinType()
    {
        return joinType;
    }

    /** {@inheritDoc} */
    public List<IEntityJoin> getJoins()
    {
        return joins;
    }

    /**
     * @param join a join that hangs on this one
     */
    public void addJoin(IEntityJoin join)
    {
        joins.add(join);
    }
}
