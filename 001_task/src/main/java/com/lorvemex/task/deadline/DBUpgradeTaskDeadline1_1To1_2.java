/*
 * Database upgrade step whose post-upgrade hook rewrites every listed task deadline. It loads each
 * deadline under an update lock through a new TaskDeadlineDBServer and saves it straight back
 * without changing any field.
 */
package com.lorvemex.task.deadline;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.upgrades.BaseDBUpgrade;
import com.lorvemex.core.database.upgrades.IDBUpgrade;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.LockType;

import java.util.List;

public class DBUpgradeTaskDeadline1_1To1_2 extends BaseDBUpgrade implements IDBUpgrade
{

    /**
     * @see com.lorvemex.core.database.upgrades.BaseDBUpgrade#executePostUpgrade(com.lorvemex.core.database.IDBConnection,
     *      com.lorvemex.core.persistence.mapping.IEntityMapping)
     */
    @Override
    public void executePostUpgrade(IDBConnection connection, IEntityMapping entityMapping) throws DatabaseException
    {
        // load and re-save every deadline so that it is stored in the new format
        ITaskDeadlineServer server = new TaskDeadlineDBServer();

        List<IKeyedListElement> tasks = server.listAll(new ListCriteria());

        for (IKeyedListElement elem : tasks)
        {
            // Elements whose key is not an ITaskDeadlineKey are skipped rather than stopping the
            // upgrade.
            if (elem.getKey() instanceof ITaskDeadlineKey)
            {
                // The record is locked for update before being re-saved.
                ITaskDeadline taskDeadline = (ITaskDeadline) server.load((ITaskDeadlineKey) elem.getKey(),
                        LockType.UPDATE_LOCK);

                server.save(taskDeadline);
            }
        }

    }

}
