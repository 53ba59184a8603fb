package com.lorvemex.task.manager.message;

import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.entities.IEntity;

import java.util.List;

/**
 * This interface represents a list of tasks.
 */
public interface ITaskList extends IEntity
{
    /**
     * Converts the list to a generic table readable by presentation rendering.
     *
     * @return The list data, in table format.
     */
    public List<IKeyedListElement<?>> convertToPagedList();
}
