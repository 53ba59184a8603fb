package com.lorvemex.task.manager;

import com.lorvemex.task.ws.type.TTaskAbstract;

/**
 * The result of initiating a task.
 *
 */
public interface IInitTaskResult {
	
	/**
	 * @param taskId the taskId to set
	 */
	public void setTaskId(String taskId);

	/**
	 * @return the taskId
	 */
	public String getTaskId();

	/**
	 * @param value
	 */
	public void setCanPerformCheck(boolean value);

	/**
	 * @return the canPerformCheck
	 */
	public boolean getCanPerformCheck();

	/**
	 * @return the taskAppId
	 */
	public String getTaskAppId();

	/**
	 * @param taskAppId
	 */
	public void setTaskAppId(String taskAppId);

	/**
	 * Getter for the task abstract
	 * @return the task abstract
	 */
	public TTaskAbstract getTaskAbstract();

	/**
	 * Setter for the abstract
	 * @param task
	 */
	public void setTaskAbstract(TTaskAbstract task);
}
