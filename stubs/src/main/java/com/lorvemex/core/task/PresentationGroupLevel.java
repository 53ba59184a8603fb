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
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A level of a presentation group: <code>&lt;level data="..."&gt;</code> with its child levels.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PresentationGroupLevel", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "level", namespace = "http://www.lorvemex.com/core")
public class PresentationGroupLevel implements IPresentationGroupLevel, Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The level's name or message key. */
    @XmlAttribute
    private String data;

    /** The levels below. */
    @XmlElement(name = "level", namespace = "http://www.lorvemex.com/core", type = PresentationGroupLevel.class)
    private List<IPresentationGroupLevel> children = new ArrayList<IPresentationGroupLevel>();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getData()
    {
        return data;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<IPresentationGroupLevel> getChildren()
    {
        return children;
    }
}
