package com.lorvemex.task.listener;

import com.lorvemex.task.TaskStatus;

import javax.xml.namespace.QName;

/**
 * 
 * Concrete implementation of an event which indicates that the state of a task
 * instance has changed
 * 
 */
public class TaskStatusChangeEvent extends TaskInstanceEvent implements ITaskStatusChangeEvent {

    private TaskStatus oldState;
    private TaskStatus newState;

    /**
     * Creates a new TaskStatusChangeEvent as an implementation of the
     * ITaskStatusChangeEvent interface. This will have null linked data.
     * 
     * @param taskName
     * @param identifier
     * @param oldStatus
     * @param newStatus
     */
    public TaskStatusChangeEvent(final QName taskName,
                                 final String identifier,
                                 final TaskStatus oldStatus,
                                 final TaskStatus newStatus) {
        // The event data stays null; the old and new states are held in their own fields.
        super(taskName, identifier);
        oldState = oldStatus;
        newState = newStatus;
    }

    @Override
    public TaskStatus getNewState() {
        return newState;
    }

    @Override
    public TaskStatus getOldState() {
        return oldState;
    }

    @Override
    public String toString() {
        // For example: Task State Change: Task name('{ns}Approve'), instance('42'), 'X'->'Y'. The
        // task name prints in QName's {namespace}local form, and null values print as null.
        return "Task State Change: Task name('" + getTaskName() + "'), instance('"
                + getTaskIdentifier() + "'), '" + oldState + "'->'" + newState + "'";
    }

}
