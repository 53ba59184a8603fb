/*
 * Replacement of the platform's presentation types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.task;

import java.util.List;

/**
 * One level of a presentation group, with the levels below it.
 */
public interface IPresentationGroupLevel
{
    /**
     * @return the level's name or message key
     */
    String getData();

    /**
     * @return the levels below this one
     */
    List<IPresentationGroupLevel> getChildren();
}
