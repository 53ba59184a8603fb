/*
 * Replacement of the platform's list criteria and list metadata, written for this project: it is
 * not the platform's code.
 */
package com.lorvemex.core.servers;

/**
 * A filter id that belongs to a sub query: it is tested inside the custom SQL filter whose id is
 * the sub query id, which binds the filter's values itself, so the list applies no clause of its
 * own for it.
 */
public class SubqueryFilterMetaData extends ListFilterMetaData
{
    /** The id of the custom SQL filter holding the sub query. */
    private String subqueryId;

    /**
     * @param id the filter id
     * @param names property or column names tested in the sub query
     * @param namesAreProperties true when the names are property names, false when column names
     */
    public SubqueryFilterMetaData(String id, String[] names, boolean namesAreProperties)
    {
        super(id, names, namesAreProperties);
    }

    /**
     * @param subqueryId the id of the custom SQL filter holding the sub query
     */
    public void setSubqueryId(String subqueryId)
    {
        this.subqueryId = subqueryId;
    }
}
