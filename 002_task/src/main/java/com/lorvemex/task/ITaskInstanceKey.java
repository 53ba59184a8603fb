package com.lorvemex.task;

import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.xml.AnyTypeAdapter;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Instances of this interface are the keys of task instances, identified by a
 * task ID string.
 *
 */
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface ITaskInstanceKey extends IEntityKey {

	/**
	 * Set the ID property of the key.
	 *
	 * @param taskId
	 *            The (string) ID property of the key
	 */
	public void setTaskId(String taskId);

	/**
	 * Get the task ID property of the key.
	 *
	 * @return The task ID property.
	 */
	public String getTaskId();

}
