/*
 * Replacement of the platform's presentation types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.task;

import java.util.List;

/**
 * The group a task is presented under: literal levels ({@link IPresentationGroupLevel}) or text.
 */
public interface IPresentationGroup
{
    /**
     * @return how the group is given: "literal" or "expression"
     */
    String getGroupingType();

    /**
     * @return the levels and texts of the group
     */
    List<Object> getContent();
}
