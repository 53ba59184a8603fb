/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.IServer;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.utilities.Logger;

import java.util.Date;
import java.util.UUID;

/**
 * Loads business processes, walks their activities, and starts them. This stand-in has no
 * process engine: starting a process records a {@link BPInstance} (and, when the input is
 * business process data naming its last activity and that activity's reference, a
 * {@link BPActivityInstance}) and logs it.
 */
public class BusinessProcessUtil
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger( BusinessProcessUtil.class );

    /**
     * Loads a business process.
     * @param processId the process id
     * @return the process
     * @throws DatabaseException if it is unknown or cannot be loaded
     * @throws UnknownServerException if there is no server of business processes
     */
    @SuppressWarnings("unchecked")
    public IBusinessProcess loadProcess( String processId ) throws DatabaseException, UnknownServerException
    {
        IServer<BusinessProcessKey, ?> server = EntityServerProxy.getServer( BusinessProcess.ENTITY_QNAME );
        return (IBusinessProcess) server.load( new BusinessProcessKey( processId ), LockType.READ_LOCK );
    }

    /**
     * Finds the activity that follows another.
     * @param process the process
     * @param lastActivityId the activity performed last, or null when none was: then the first
     * @param outcome the outcome of that activity
     * @return the activity its outcome leads to, or null when there is none
     */
    public IActivity getNextActivity( IBusinessProcess process, String lastActivityId, String outcome )
    {
        if ( lastActivityId == null )
        {
            return process.getActivities().isEmpty() ? null : process.getActivities().get( 0 );
        }
        IActivity last = findActivity( process, lastActivityId );
        return last == null || outcome == null ? null : findActivity( process, last.getTransitions().get( outcome ) );
    }

    /**
     * Starts a business process.
     * @param process the process
     * @param inputs the inputs; the first is the process data
     * @param headers the headers of the call (not used by this stand-in)
     * @param clientId the process connections client id
     * @param hostId the process connections host id
     * @param timeout how long a caller would wait for the process, in ms
     * @return the id of the new instance
     * @throws DatabaseException if the instance cannot be recorded
     * @throws UnknownServerException if there is no server of the records
     */
    public static String invokeBusinessProcess( IBusinessProcess process, Object[] inputs, Object[] headers,
            String clientId, String hostId, long timeout ) throws DatabaseException, UnknownServerException
    {
        return start( process.getProcessId(), "invoke", inputs, clientId, hostId );
    }

    /**
     * Starts the timeout handling of a business process.
     * @param processId the process id
     * @param inputs the inputs; the first is the data of the timed out task
     * @param headers the headers of the call (not used by this stand-in)
     * @param clientId the process connections client id
     * @param hostId the process connections host id
     * @return the id of the new instance
     * @throws DatabaseException if the process is unknown or the instance cannot be recorded
     * @throws UnknownServerException if there is no server of processes or records
     */
    public static String invokeBusinessProcessTimeout( String processId, Object[] inputs, Object[] headers,
            String clientId, String hostId ) throws DatabaseException, UnknownServerException
    {
        return start( new BusinessProcessUtil().loadProcess( processId ).getProcessId(), "timeout", inputs, clientId,
                hostId );
    }

    /**
     * Records and logs the start of a process instance.
     * @param processId the process id
     * @param entryPoint how it is started
     * @param inputs the inputs
     * @param clientId the client id
     * @param hostId the host id
     * @return the id of the new instance
     * @throws DatabaseException if it cannot be recorded
     * @throws UnknownServerException if there is no server of the records
     */
    @SuppressWarnings("unchecked")
    private static String start( String processId, String entryPoint, Object[] inputs, String clientId, String hostId )
            throws DatabaseException, UnknownServerException
    {
        BPInstance instance = new BPInstance();
        instance.setInstanceId( UUID.randomUUID().toString() );
        instance.setBusinessProcessId( processId );
        instance.setEntryPoint( entryPoint );
        instance.setStartedOn( new Date() );
        ( (IServer<BPInstanceKey, BPInstance>) EntityServerProxy.getServer( BPInstance.ENTITY_QNAME ) ).save( instance );

        Object data = inputs != null && inputs.length > 0 ? inputs[ 0 ] : null;
        if ( data instanceof IBusinessProcessData && ( (IBusinessProcessData) data ).getLastActivityId() != null
                && ( (IBusinessProcessData) data ).getLastActivityReference() != null )
        {
            IBusinessProcessData bpd = (IBusinessProcessData) data;
            BPActivityInstance activity = new BPActivityInstance();
            activity.setActivityInstanceId( UUID.randomUUID().toString() );
            activity.setBpInstanceKey( instance.getKey() );
            activity.setActivityId( bpd.getLastActivityId() );
            activity.setActivityInstanceReference( bpd.getLastActivityReference() );
            activity.setOutcome( bpd.getLastActivityOutcome() );
            ( (IServer<BPActivityInstanceKey, BPActivityInstance>) EntityServerProxy
                    .getServer( BPActivityInstance.ENTITY_QNAME ) ).save( activity );
        }
        logger.log( 600, "Started business process " + processId + " (" + entryPoint + "), instance "
                + instance.getInstanceId() + ", client " + clientId + ", host " + hostId );
        return instance.getInstanceId();
    }

    /**
     * Finds an activity of a process.
     * @param process the process
     * @param activityId the activity id, may be null
     * @return the activity, or null
     */
    private static IActivity findActivity( IBusinessProcess process, String activityId )
    {
        for ( IActivity activity : process.getActivities() )
        {
            if ( activity.getActivityId().equals( activityId ) )
            {
                return activity;
            }
        }
        return null;
    }
}
