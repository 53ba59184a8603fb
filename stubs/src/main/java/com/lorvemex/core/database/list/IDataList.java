/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import java.util.List;

/**
 * A list of rows with named columns.
 *
 * @param <E> the row type
 */
public interface IDataList<E> extends List<E>, IBaseDataList
{
}
