package com.lorvemex.task;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.SortDirection;

import java.util.Arrays;
import java.util.List;

/**
 * The Lorvemex server implementation for DB Task Instance Comments.
 */
public class TaskInstanceCommentDBServer
        extends BaseDBServer<ITaskInstanceCommentKey, ITaskInstanceComment>
        implements ITaskInstanceCommentServer
{
    /** list all  */
    public static final String LIST_ALL_METHOD = "listAll";

    /**
     * Columns read by listAll; the key is the comment's id.
     */
    private static final List<String> ALL_COLUMNS = Arrays.asList("taskId", "addedBy", "addedAt");

    /**
     * Lists the comments matching the criteria, oldest first unless the criteria orders them.
     *
     * @see com.lorvemex.core.servers.IServer#listAll(com.lorvemex.core.servers.IListCriteria)
     */
    @Override
    public List<IKeyedListElement> listAll(IListCriteria listCriteria) throws DatabaseException
    {
        return list(LIST_ALL_METHOD, withDefaultOrder(listCriteria, "addedAt", SortDirection.ASCENDING), ALL_COLUMNS);
    }
}
