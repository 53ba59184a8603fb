/*
 * Declares the task instance server: the keyed server operations for task instance keys and
 * entities, plus task-specific list queries that return keyed list elements. The string constants
 * name list methods and join identifiers; the deadline joins use a Deadlines:field form. The SORT_
 * values are int codes meant for the sort arguments of the list methods.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.IServer;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface ITaskInstanceServer extends IServer<ITaskInstanceKey, ITaskInstance>
{
	/** list all task instances */
	public static final String LIST_ALL_METHOD = "listAll";

	public static final String LIST_BY_ORG_ENTITY_AND_STATUS2 = "listByOrgEntityAndStatus2";
	public static final String LIST_BY_ORG_ENTITY_AND_STATUS = "listByOrgEntityAndStatus";
	public static final String LIST_TASKS_TO_ACTIVATE = "listTasksToActivate";
	public static final String LIST_TASKS_FOR_DURATION = "listTasksForDuration";
	
	public static final String JOIN_ID_ORG_ENTITIES = "OrgEntities";
	public static final String JOIN_ID_DEADLINES = "Deadlines";
	public static final String JOIN_DEADLINE_DEADLINE = "Deadlines:deadline";
	public static final String JOIN_DEADLINE_STATUS = "Deadlines:status";
	public static final String JOIN_DEADLINE_TYPE = "Deadlines:type";

	/**
	 * Declared without final, so any code can reassign these values.
	 */
	public static int SORT_IMPORTANCE_DESC = 1;
	public static int SORT_ACTIVITY_DESC = 2;
	
	/**
	 * Lists tasks for an org entity type, a user and org unit keys, restricted to the given
	 * statuses, ordered by sortCriteria and capped at maxresults.
	 */
	public List<IKeyedListElement> listByOrgEntitiesAndStatus(String orgEntityType, String userKey,
			List<String> ouKeys, Collection<TaskStatus> statuses, int sortCriteria, int maxresults)
			throws DatabaseException;

	public List<IKeyedListElement> listTasksForActualOwner(List<String> excludedTaskOwnerTypes,
			Collection<TaskStatus> activeStatuses, int sort, int maxResults)
			throws DatabaseException;

	/**
	 * Lists tasks of a type in an org unit created before the given date.
	 */
	public List<IKeyedListElement> listTasksToActivate(Date createdBefore, String ouKey,
			String taskType) throws DatabaseException;

	public List<IKeyedListElement> listTasksForDuration(String orgEntityType, String userKey,
			List<String> ouKeys, Collection<TaskStatus> statuses, Date start, Date end)
			throws DatabaseException;
	
	/**
	 * Lists the tasks whose keys are in the given collection.
	 */
	public List<IKeyedListElement> listTasks(Collection<String> taskKeys) throws DatabaseException;
}
