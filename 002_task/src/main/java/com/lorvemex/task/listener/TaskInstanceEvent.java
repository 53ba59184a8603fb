package com.lorvemex.task.listener;

import javax.xml.namespace.QName;

/**
 * Concrete implementation of an event relating to a particular instance of a
 * task. 
 *
 */
public class TaskInstanceEvent extends TaskEvent implements ITaskInstanceEvent {

    
	/** The id of the task instance */
    private String identifier;
	
    /**
     * Creates a new TaskInstanceEvent where there is no linked data.
     */
    public TaskInstanceEvent (
    		final QName taskName, final String identifier) {
    	// Instance events pass null as the event data; the instance is identified by the
    	// identifier field instead.
    	super(taskName, null);
    	this.identifier = identifier;
    }

    @Override
    public String getTaskIdentifier() {
        return identifier;
    }
   
}
