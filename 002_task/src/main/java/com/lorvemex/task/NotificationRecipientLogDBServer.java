/*
 * Database server for recipient log entries, named by the log entity's QName, that lists rows
 * through the base server's list call.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;

import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

public class NotificationRecipientLogDBServer extends BaseDBServer<INotificationRecipientLogKey, 
    INotificationRecipientLog> implements INotificationRecipientLogServer
{
    public static final String LIST_ALL_METHOD = "listAll";

    public QName getServerQName() throws DatabaseException
    {
        return (NotificationRecipientLog.ENTITY_QNAME);
    }

    /**
     * Columns fetched for each listed row, one per entity field, in the entity's XML property
     * order.
     */
    private static final List<String> ALL_COLUMNS = Arrays.asList("taskId", "recipient", "status");

    /**
     * Passes the fixed method name listAll along with the caller's criteria and the column list.
     */
    public List<IKeyedListElement> listAll(IListCriteria criteria) throws DatabaseException
    {
        return list(LIST_ALL_METHOD, criteria, ALL_COLUMNS);
    }
}
