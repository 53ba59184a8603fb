/*
 * Loads every task instance the task server lists and saves it straight back under an update lock,
 * so each stored task is written again by the server's save logic during the 1.5 to 1.6 upgrade.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.upgrades.BaseDBUpgrade;
import com.lorvemex.core.database.upgrades.IDBUpgrade;
import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.LockType;

import java.util.List;

public class DBUpgradeTask1_5To1_6 extends BaseDBUpgrade implements IDBUpgrade
{
	public void executePostUpgrade(IDBConnection connection, IEntityMapping entityMapping)
			throws DatabaseException
	{
		// Load and then save all tasks
		ITaskInstanceServer server = new TaskInstanceDBServer();
		List<IKeyedListElement> tasks = server.listAll(new ListCriteria());
		// Only elements whose key is a task instance key are reloaded and saved; any other list
		// element is skipped.
		for (IKeyedListElement elem : tasks)
			if (elem.getKey() instanceof ITaskInstanceKey)
			{
				ITaskInstance task = (ITaskInstance)server.load((ITaskInstanceKey)elem.getKey(), LockType.UPDATE_LOCK);
				server.save((IKeyedEntity)task);
			}
	}


}
