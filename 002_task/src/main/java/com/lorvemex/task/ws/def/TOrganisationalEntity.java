/*
 * Serializable grouping of a user list and a group list, each replaceable through its setter.
 */
package com.lorvemex.task.ws.def;

import java.io.Serializable;

public interface TOrganisationalEntity extends Serializable {

    TUserList getUsers();

    void setUsers(TUserList value);

    TGroupList getGroups();

    void setGroups(TGroupList value);
}
