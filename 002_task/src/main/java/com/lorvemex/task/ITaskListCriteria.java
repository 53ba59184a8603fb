package com.lorvemex.task;

import com.lorvemex.core.servers.IOrderByProperty;

import java.util.List;

/**
 * An interface for search criteria for task instance's data
 * 
 * 
 */

public interface ITaskListCriteria {

	/**
	 * The properties by which the output list should be ordered.
	 * 
	 * @return the order by properties
	 */
	List<IOrderByProperty> getOrderByProperties();

	/**
	 * Add a property by which the output list should be ordered.
	 */
	void addOrderByProperty(IOrderByProperty orderByProperty);

}
