/*
 * Reuses the task instance table migration, with TaskInstanceData as the source table.
 */
package com.lorvemex.task;

public class DBUpgradeTaskInstanceDataToTaskData extends DBUpgradeTaskInstanceToTask
{

	protected String getOldTableName()
	{
		return "TaskInstanceData";
	}

}
