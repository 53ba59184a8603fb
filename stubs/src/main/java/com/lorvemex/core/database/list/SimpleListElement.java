/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

/**
 * A list row keyed by a plain value, e.g. one choice of a selection list, with its own
 * description text.
 */
public class SimpleListElement extends ListElement<Object>
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The description. */
    private final String description;

    /**
     * @param list the list whose column names name the values
     * @param values the values, in column order
     * @param key the key of the row
     * @param description the text that describes the row
     */
    public SimpleListElement(IBaseDataList list, Object[] values, Object key, String description)
    {
        super(list, values, key);
        this.description = description;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription()
    {
        return description;
    }
}
