/*
 * Replacement of the platform's version type, written for this project: it is not the platform's code.
 */
package com.lorvemex.core;

/**
 * A dotted version number such as 1.10, compared part by part as numbers.
 */
public interface IVersion extends Comparable<IVersion>
{
    /**
     * Gets the numeric parts of the version.
     * @return the parts, most significant first
     */
    int[] getParts();
}
