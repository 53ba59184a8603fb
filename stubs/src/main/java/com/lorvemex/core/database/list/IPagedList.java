/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

/**
 * One page of a longer list of rows with named columns.
 *
 * @param <E> the row type
 */
public interface IPagedList<E> extends IDataList<E>
{
    /**
     * @param currentRowOffset the index in the whole list of the page's first row
     */
    public void setCurrentRowOffset(int currentRowOffset);

    /**
     * @param rowsPerPage the rows a page holds
     */
    public void setRowsPerPage(int rowsPerPage);

    /**
     * @return the number of rows of the whole list
     */
    public int getTotalRows();

    /**
     * @param totalRows the number of rows of the whole list
     */
    public void setTotalRows(int totalRows);
}
