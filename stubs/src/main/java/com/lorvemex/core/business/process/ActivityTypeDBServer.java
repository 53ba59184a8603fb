/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.LockType;

import java.util.Arrays;
import java.util.List;

/**
 * Server of activity types, from their mapping.
 */
public class ActivityTypeDBServer extends BaseDBServer<IActivityTypeKey, ActivityType> implements IActivityTypeServer
{
    /** The columns of the list with task definitions. */
    private static final List<String> TASK_DEFINITION_COLUMNS = Arrays.asList( "taskName", "taskDefinition" );

    @Override
    @SuppressWarnings("rawtypes")
    public List<IKeyedListElement> listWithTaskDefintions( IListCriteria criteria ) throws DatabaseException
    {
        return list( "listWithTaskDefinitions", criteria, TASK_DEFINITION_COLUMNS );
    }

    @Override
    public void updateTaskDefinition( String activityTypeId, String taskDefinition ) throws DatabaseException
    {
        ActivityType activityType = load( new ActivityTypeKey( activityTypeId ), LockType.UPDATE_LOCK );
        activityType.setTaskDefinition( taskDefinition );
        save( activityType );
    }
}
