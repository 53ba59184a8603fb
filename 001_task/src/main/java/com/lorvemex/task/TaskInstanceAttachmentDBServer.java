package com.lorvemex.task;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.SortDirection;

import java.util.Arrays;
import java.util.List;

/**
 * The Lorvemex server implementation for DB Task Instance Attachments.
 */
public class TaskInstanceAttachmentDBServer
        extends BaseDBServer<ITaskInstanceAttachmentKey, ITaskInstanceAttachment>
        implements ITaskInstanceAttachmentServer
{
    /** list all  */
    public static final String LIST_ALL_METHOD = "listAll";

    /**
     * Columns read by listAll; the key is the attachment's id.
     */
    private static final List<String> ALL_COLUMNS = Arrays.asList("taskId", "name", "attachedAt");

    /**
     * Lists the attachments matching the criteria, oldest first unless the criteria orders them.
     *
     * @see com.lorvemex.core.servers.IServer#listAll(com.lorvemex.core.servers.IListCriteria)
     */
    @Override
    public List<IKeyedListElement> listAll(IListCriteria listCriteria) throws DatabaseException
    {
        return list(LIST_ALL_METHOD, withDefaultOrder(listCriteria, "attachedAt", SortDirection.ASCENDING), ALL_COLUMNS);
    }
}
