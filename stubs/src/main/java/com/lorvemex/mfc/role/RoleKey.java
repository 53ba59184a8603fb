/*
 * Replacement of the platform's role key, written for this project: it is not the platform's code.
 */
package com.lorvemex.mfc.role;

import com.lorvemex.core.group.GroupKey;

import java.io.Serializable;
import java.util.Objects;

/**
 * A role held in a group (the group may be null for a role held everywhere). Keys are equal by
 * value.
 */
public class RoleKey implements Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The role id. */
    private final String roleId;
    /** The group the role is held in, or null. */
    private final GroupKey group;

    /**
     * @param roleId the role id
     * @param group the group the role is held in, or null
     */
    public RoleKey( String roleId, GroupKey group )
    {
        this.roleId = roleId;
        this.group = group;
    }

    /**
     * @return the role id
     */
    public String getRoleId()
    {
        return roleId;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals( Object other )
    {
        return other instanceof RoleKey && Objects.equals( roleId, ( (RoleKey) other ).roleId )
                && Objects.equals( group, ( (RoleKey) other ).group );
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode()
    {
        return Objects.hash( roleId, group );
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        return group == null ? roleId : roleId + "@" + group;
    }
}
