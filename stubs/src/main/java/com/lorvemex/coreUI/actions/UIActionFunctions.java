/*
 * Replacement of the platform's UI action helpers, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.coreUI.actions;

import com.lorvemex.core.application.process.IApplicationProcessData;

/**
 * Helpers for UI actions.
 */
public final class UIActionFunctions
{
    /**
     * Hidden constructor.
     */
    private UIActionFunctions()
    {
    }

    /**
     * @param data the data
     * @param name the item name
     * @return the item's value, or null when the data or the item is absent
     */
    public static Object getOptionalDataItem( IApplicationProcessData data, String name )
    {
        return data == null ? null : data.getData( name );
    }
}
