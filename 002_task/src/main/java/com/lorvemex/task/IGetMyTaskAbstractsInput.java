package com.lorvemex.task;

import com.lorvemex.core.entities.IEntity;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.task.ws.type.TStatus;

import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * Input to the {@code getMyTaskAbstracts} operation.
 *
 */
public interface IGetMyTaskAbstractsInput extends IEntity {

	/**
	 * To get task that are of a particular task type. The user can get task of
	 * type "Task" or "Notification".
	 *
	 * @param taskType
	 *            See above
	 */
	public void setTaskType(final String taskType) throws PropertyValidationException;

	/**
	 * To get task that are of a particular task type. The user can get task of
	 * type "Task" or "Notification". If the return is empty the caller is taken
	 * to not to have restricted the task list to any particular task type.
	 *
	 * @return See above
	 */
	public String getTaskType();

	/**
	 * To distinguish between the task where the user is PotentialOwner,
	 * BusinessAdministrator, TaskStakeholder, in case only one is expected.
	 *
	 * @param genericHumanRole
	 *            See above
	 */
	public void setGenericHumanRole(final String genericHumanRole) throws PropertyValidationException;

	/**
	 * To distinguish between the task where the user is PotentialOwner,
	 * BusinessAdministrator, TaskStakeholder, in case only one is expected. If
	 * this value is empty then no particular role was requested.
	 *
	 * @return See above
	 */
	public String getGenericHumanRole();

	/**
	 * Set the users to whom the tasks may be delegated.
	 *
	 * @param delegatedUsers
	 *            to whom the tasks may be delegated.
	 * @throws PropertyValidationException
	 */
	public void setDelegatedUsers(List<String> delegatedUsers) throws PropertyValidationException;

	/**
	 * Get the users to whom the tasks may be delegated.
	 */
	public List<String> getDelegatedUsers();

	/**
	 * Set the task statuses the caller is interested in, each wrapped as a JAXB status element. A
	 * call replaces any statuses set earlier.
	 */
	public void setStatus(List<JAXBElement<TStatus>> status) throws PropertyValidationException;

	/**
	 * Get the task statuses the caller is interested in, as JAXB status elements. An empty list
	 * means no particular status was requested.
	 */
	public List<JAXBElement<TStatus>> getStatus();

	/**
	 * Set the maximum number of tasks to get in each call.
	 *
	 * @param maxTasks
	 */
	public void setMaxTasks(final int maxTasks) throws PropertyValidationException;

	/**
	 * Get the maximum number of tasks to get in each call.
	 *
	 * @return the maxTasks
	 */
	public int getMaxTasks();

	/**
	 * Set the group path used to select the tasks.
	 *
	 * @param groupPath
	 */
	public void setGroupPath(final String groupPath) throws PropertyValidationException;

	/**
	 * Get the group path used to select the tasks.
	 *
	 * @return the groupPath
	 */
	public String getGroupPath();

}
