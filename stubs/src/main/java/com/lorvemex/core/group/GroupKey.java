/*
 * Replacement of the platform's group key, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.group;

import java.io.Serializable;
import java.util.Objects;

/**
 * The key of an organisational group: its type and its path of two ids (for example region
 * All/All). Keys are equal by value.
 */
public class GroupKey implements Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The group type. */
    private final String groupType;
    /** The group id. */
    private final String groupId;
    /** The sub-group id. */
    private final String subGroupId;

    /**
     * @param groupType the group type
     * @param groupId the group id
     * @param subGroupId the sub-group id
     */
    public GroupKey( String groupType, String groupId, String subGroupId )
    {
        this.groupType = groupType;
        this.groupId = groupId;
        this.subGroupId = subGroupId;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals( Object other )
    {
        if ( !( other instanceof GroupKey ) )
        {
            return false;
        }
        GroupKey key = (GroupKey) other;
        return Objects.equals( groupType, key.groupType ) && Objects.equals( groupId, key.groupId )
                && Objects.equals( subGroupId, key.subGroupId );
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode()
    {
        return Objects.hash( groupType, groupId, subGroupId );
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        return groupType + "/" + groupId + "/" + subGroupId;
    }
}
