/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.IServer;

import java.util.List;

/**
 * Server of activity types.
 */
public interface IActivityTypeServer extends IServer<IActivityTypeKey, ActivityType>
{
    /**
     * Lists the activity types matching the criteria with their stored task definitions (filters
     * by property, e.g. TaskName, AutoGenerateTaskDef, ImplementationType).
     * @param criteria the criteria
     * @return elements keyed by IActivityTypeKey, data "taskDefinition"
     * @throws DatabaseException if the list fails
     */
    @SuppressWarnings("rawtypes")
    List<IKeyedListElement> listWithTaskDefintions( IListCriteria criteria ) throws DatabaseException;

    /**
     * Stores a task definition on an activity type.
     * @param activityTypeId the activity type id
     * @param taskDefinition the task definition (humanInteractions document), may be null
     * @throws DatabaseException if the activity type is unknown or cannot be saved
     */
    void updateTaskDefinition( String activityTypeId, String taskDefinition ) throws DatabaseException;
}
