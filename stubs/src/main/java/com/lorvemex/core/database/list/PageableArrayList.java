/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One page of a longer list: the rows and where the page sits in the whole list. Its paging values
 * are JAXB fields, so a sub class sent in a SOAP message keeps them.
 *
 * @param <E> the row type
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageableArrayList", namespace = "http://www.lorvemex.com/core")
public class PageableArrayList<E> extends ArrayList<E>
{
    /** The serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The index of the page's first row. */
    private int currentRowOffset;

    /** The rows a page holds. */
    private int rowsPerPage;

    /** The rows of the whole list. */
    private int totalRows;

    /**
     * @return the index in the whole list of the page's first row, from 0
     */
    public int getCurrentRowOffset()
    {
        return currentRowOffset;
    }

    /**
     * @param currentRowOffset the index in the whole list of the page's first row
     */
    public void setCurrentRowOffset(int currentRowOffset)
    {
        this.currentRowOffset = currentRowOffset;
    }

    /**
     * @return the rows a page holds; 0 or less when the page holds all rows
     */
    public int getRowsPerPage()
    {
        return rowsPerPage;
    }

    /**
     * @param rowsPerPage the rows a page holds
     */
    public void setRowsPerPage(int rowsPerPage)
    {
        this.rowsPerPage = rowsPerPage;
    }

    /**
     * @return the number of rows of the whole list
     */
    public int getTotalRows()
    {
        return totalRows;
    }

    /**
     * @param totalRows the number of rows of the whole list
     */
    public void setTotalRows(int totalRows)
    {
        this.totalRows = totalRows;
    }
}
