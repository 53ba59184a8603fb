package com.lorvemex.task.listener;

import javax.xml.namespace.QName;

/**
 * Concrete implementation of an event relating to a task. It holds the name of
 * the task and the data attached to the event, if any.
 * 
 */
public class TaskEvent implements ITaskEvent {

    /** The name of the task to which the event relates */
    private QName taskName;

    /** The data attached to the event, or null */
    private Object eventData;

    /**
     * Creates a new TaskEvent.
     * 
     * @param taskName
     *            the name of the task to which the event relates
     * @param eventData
     *            the data attached to the event, or null
     */
    public TaskEvent(final QName taskName, final Object eventData) {
        this.taskName = taskName;
        this.eventData = eventData;
    }

    @Override
    public QName getTaskName() {
        return taskName;
    }

    @Override
    public Object getEventData() {
        return eventData;
    }

}
