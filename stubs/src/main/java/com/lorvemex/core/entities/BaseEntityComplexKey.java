/*
 * Replacement of the platform's complex (multi-part) entity key, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of keys made of several parts: the primary id is the parts joined with '|'.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.NONE)
public abstract class BaseEntityComplexKey extends BaseEntityKey
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /**
     * @return the key parts joined with '|'
     */
    @Override
    protected String getPrimaryId()
    {
        StringBuilder sb = new StringBuilder();
        for (String[] component : getComponents())
        {
            sb.append(sb.length() > 0 ? "|" : "").append(component[1]);
        }
        return sb.toString();
    }
}
