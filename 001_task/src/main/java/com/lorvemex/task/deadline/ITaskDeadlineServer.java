package com.lorvemex.task.deadline;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.IServer;

import java.util.List;

/**
 * Interface describing the server used by TaskManagers to persist the state and
 * setting of TaskDeadlines.
 * 
 */
public interface ITaskDeadlineServer extends IServer<ITaskDeadlineKey, ITaskDeadline>
{
    /**
     * Update the status of a particular deadline. The method will only update
     * the status if the existing status matches fromStatus.
     * 
     * @param taskInstanceId
     *            The appropriate task instance id.
     * @param fromStatus
     *            The current status of the deadline.
     * @param type
     *            The type of deadline (start or completion)
     * @param toStatus
     *            The status to update to.
     * 
     * @throws DatabaseException
     *             Thrown if the status can not be updated for a reason other
     *             than a status mismatch.
     */
    public void updateStatus(String taskInstanceId, DeadlineStatus fromStatus, int type, DeadlineStatus toStatus)
            throws DatabaseException;

    /**
     * Purge the deadlines for a particular task.
     * 
     * @param taskInstanceId
     *            The appropriate task instance id.
     * 
     * @throws DatabaseException
     *             Thrown if the deadlines can not be purged.
     */
    public void purge(String taskInstanceId) throws DatabaseException;
    
    /**
     * List all elements based on the given criteria and locking the elements if
     * required.
     * 
     * @param criteria
     *            The list criteria.
     * @param lockRecords
     *            True if the listed records should be locked.
     * 
     * @return The keyed list elements.
     * 
     * @throws DatabaseException
     *             Thrown if a serious error occurs that prevents the elements
     *             from being listed.
     */
    public List<IKeyedListElement> listAll(IListCriteria criteria, boolean lockRecords) throws DatabaseException;
}
