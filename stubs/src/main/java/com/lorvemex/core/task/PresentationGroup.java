/*
 * Replacement of the platform's presentation types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * A presentation group: the attribute <code>groupingType</code> and mixed content of text and
 * <code>level</code> elements ({@link PresentationGroupLevel}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PresentationGroup", namespace = "http://www.lorvemex.com/core")
public class PresentationGroup implements IPresentationGroup, Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** How the group is given. */
    @XmlAttribute
    private String groupingType;

    /** The levels and texts. */
    @XmlMixed
    @XmlElementRef(type = PresentationGroupLevel.class)
    private List<Object> content = new ArrayList<Object>();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getGroupingType()
    {
        return groupingType;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> getContent()
    {
        return content;
    }
}
