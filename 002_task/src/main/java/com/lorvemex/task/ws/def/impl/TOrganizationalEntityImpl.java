package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TGroupList;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TUserList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike its siblings, it has no extensible base class, and its fields hold interface types, so
 * the setters take any implementation without a cast.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tOrganizationalEntity", propOrder = { "users", "groups" })
public class TOrganizationalEntityImpl implements TOrganisationalEntity {

    private static final long serialVersionUID = 1L;
    
    // type names the class JAXB creates when it reads a users element; likewise for groups below.
    @XmlElement(type = TUserlistImpl.class)
    protected TUserList users;
    
    @XmlElement(type = TGroupListImpl.class)
    protected TGroupList groups;

    /**
     * {@inheritDoc}
     */
    @Override
    public TUserList getUsers() {
        return users;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUsers(TUserList value) {
        this.users = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TGroupList getGroups() {
        return groups;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGroups(TGroupList value) {
        this.groups = value;
    }

}
