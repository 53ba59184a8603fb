/*
 * Replacement of the platform's locale holder, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.localisation;

import java.io.Serializable;
import java.util.Locale;

/**
 * A user's locale.
 */
public interface ILocale extends Serializable
{
    /**
     * @return the Java locale
     */
    Locale getLocale();
}
