/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A join of a list to another entity's table. The join id is the table's alias in the SQL and
 * prefixes the joined entity's properties (<code>"joinId:property"</code>) in data columns,
 * filters and sort keys. A join may hold joins of its own, which join to it.
 */
public interface IEntityJoin
{
    /**
     * @return the join id
     */
    public String getJoinId();

    /**
     * @return the qualified name of the joined entity
     */
    public QName getEntityQName();

    /**
     * @return the properties on the near side; a plain name belongs to the entity this join hangs
     *         on, <code>"joinId:property"</code> to the named join
     */
    public String[] getFromProperties();

    /**
     * @return the joined entity's properties, paired with the from properties
     */
    public String[] getToProperties();

    /**
     * @return how the table joins
     */
    public JoinType getJoinType();

    /**
     * @return the joins that hang on this one
     */
    public List<IEntityJoin> getJoins();
}
