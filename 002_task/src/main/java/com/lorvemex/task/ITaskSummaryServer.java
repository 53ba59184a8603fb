/*
 * Server for task summaries that adds a count of all rows matching list criteria to the generic
 * keyed operations.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.IServer;

public interface ITaskSummaryServer extends IServer<ITaskSummaryKey, ITaskSummary>
{
    public int countAll(final IListCriteria criteria) throws DatabaseException;
}
