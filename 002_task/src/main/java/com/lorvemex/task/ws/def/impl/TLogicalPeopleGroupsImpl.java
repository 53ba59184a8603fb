package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TLogicalPeopleGroup;
import com.lorvemex.task.ws.def.TLogicalPeopleGroups;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tLogicalPeopleGroups", propOrder = { "logicalPeopleGroup" })
public class TLogicalPeopleGroupsImpl extends TExtensibleElementsImpl implements TLogicalPeopleGroups {

    private static final long serialVersionUID = 1L;
    
    // Marked required, but an empty list writes no logicalPeopleGroup elements, and nothing here
    // prevents that.
    @XmlElement(required = true, type = TLogicalPeopleGroupImpl.class)
    protected List<TLogicalPeopleGroup> logicalPeopleGroup;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TLogicalPeopleGroup> getLogicalPeopleGroup() {
        // Created lazily; the returned list is live and is the only way to add groups.
        if (logicalPeopleGroup == null) {
            logicalPeopleGroup = new ArrayList<TLogicalPeopleGroup>();
        }
        return logicalPeopleGroup;
    }

}
