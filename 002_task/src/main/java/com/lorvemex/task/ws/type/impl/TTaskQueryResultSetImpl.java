/*
 * A JAXB wrapper for a task query result: a single repeated row element holding
 * TTaskQueryResultRow entries. getRow creates the list on first use and returns that live list for
 * callers to fill.
 */
package com.lorvemex.task.ws.type.impl;

import com.lorvemex.task.ws.type.TTaskQueryResultRow;
import com.lorvemex.task.ws.type.TTaskQueryResultSet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTaskQueryResultSet", propOrder = {
    "row"
})
public class TTaskQueryResultSetImpl implements TTaskQueryResultSet {

	private static final long serialVersionUID = 1L;
	
    // type= makes JAXB instantiate TTaskQueryResultRowImpl for each row, since the list is typed
    // by the interface.
    @XmlElement(type=TTaskQueryResultRowImpl.class)
    protected List<TTaskQueryResultRow> row;

    public List<TTaskQueryResultRow> getRow() {
        if (row == null) {
            row = new ArrayList<TTaskQueryResultRow>();
        }
        return this.row;
    }

}
