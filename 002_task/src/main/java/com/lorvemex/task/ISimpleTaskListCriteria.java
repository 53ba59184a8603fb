package com.lorvemex.task;

import java.util.Date;
import java.util.List;

/**
 * An interface for simple search criteria for task instance properties.
 * 
 * 
 */

public interface ISimpleTaskListCriteria extends ITaskListCriteria {

	/**
	 * To get the task having a particular id.
	 * 
	 * @return the id or null if it should not be searched from
	 */
	String getId();

	/**
	 * To get the task having a particular id.
	 * 
	 * @param id
	 */
	void setId(String id);

	/**
	 * To get task that are of a particular task type. The user can search tasks
	 * or notifications.
	 * 
	 * @return the taskType
	 */
	TaskType getTaskType();

	/**
	 * To get task that are of a particular task type. The user can search tasks
	 * or notifications.
	 * 
	 * @param taskType
	 */
	void setTaskType(TaskType taskType);

	/**
	 * The user(s) for whom the search is done.
	 * 
	 * @return the user
	 */
	public List<String> getUser();

	/**
	 * The group that the user is associated with. This is used along with the
	 * user to get task that are associated with the group.
	 * 
	 * @return the group
	 */
	public String getGroup();

	/**
	 * The group that the user is associated with. This is used along with the
	 * user to get task that are associated with the group.
	 * 
	 * @param group
	 *            the group to set
	 */
	public void setGroup(String group);

	/**
	 * This indicates the context (WS-Human task generic human role) in which
	 * the call should get tasks. The user(s) setting will be interpreted in the
	 * role of this context.
	 * 
	 * @return the genericHumanRole
	 */
	GenericHumanRole getGenericHumanRole();

	/**
	 * This indicates the context (WS-Human task generic human role) in which
	 * the call should get tasks. The user(s) setting will be interpreted in the
	 * role of this context.
	 * 
	 * @param genericHumanRole
	 */
	void setGenericHumanRole(GenericHumanRole genericHumanRole);

	/**
	 * To get task that are of a particular status.
	 * 
	 * @return the status
	 */
	List<TaskStatus> getStatus();

	/**
	 * To get task that are of a particular status.
	 * 
	 * @param status
	 *            List of the status of tasks the user is interested in
	 */
	void setStatus(List<TaskStatus> status);

	/**
	 * An SQL where clause snippet for the query, without the 'where' keyword.
	 * 
	 * @return whereClause
	 */
	String getWhereClause();

	/**
	 * An SQL where clause snippet for the query, without the 'where' keyword.
	 * 
	 * @param whereClause
	 */
	void setWhereClause(String whereClause);

	/**
	 * An additional SQL clause snippet restricting the createdOn date.
	 * 
	 * @return the createdOn clause
	 */
	String getCreatedOnClause();

	/**
	 * An additional SQL clause snippet restricting the createdOn date.
	 * 
	 * @param createdOnClause
	 */
	void setCreatedOnClause(String createdOnClause);

	/**
	 * To get a defined number of tasks.
	 * 
	 * @return the maxTasks
	 */
	int getMaxTasks();

	/**
	 * To get a defined number of tasks.
	 * 
	 * @param maxTasks
	 */
	void setMaxTasks(int maxTasks);

	/**
	 * From date from which the search should happen. Operator is >=
	 * 
	 * @return the from date
	 */
	Date getFrom();

	/**
	 * From date from which the search should happen. Operator is >=
	 * 
	 * @param from
	 *            - From date from which the search should happen.
	 */
	void setFrom(Date from);

	/**
	 * To date for which the search should happen. Operator is <=.
	 * 
	 * @return the to date
	 */
	Date getTo();

	/**
	 * To date for which the search should happen. Operator is <=.
	 * 
	 * @param to
	 *            - To date for which the search should happen.
	 */
	void setTo(Date to);

}
