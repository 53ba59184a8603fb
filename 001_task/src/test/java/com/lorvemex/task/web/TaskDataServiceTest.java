package com.lorvemex.task.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.manager.ITaskManager;
import com.lorvemex.task.manager.TaskManager;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.axiom.om.OMElement;
import org.junit.Test;

/**
 * Through the running service, as the shipped users call it: priority, comments,
 * attachments, task data, reading a task and purging it.
 */
public class TaskDataServiceTest extends ServiceTestBase
{
    /** The task tables (table.column where the task id column is not Task_Id). */
    private static final String[] TABLES = { "Tasks", "TaskOrgEntities", "TaskData", "TaskParameters", "TaskParameterSets",
        "TaskComments", "TaskAttachments", "TaskDeadlines.Task_Instance_Id" };

    /** @return a new READY ApproveOrder task of the order (potential owners alice, bob; administrator ADMIN) */
    private static String task( String orderId ) throws Exception
    {
        return manager( "ADMIN" ).initTask( APPROVE_ORDER, order( orderId, 3 ), "ADMIN" );
    }

    /** The actual owner sets the priority; a potential owner who does not own the task is refused. */
    @Test
    public void setPriority() throws Exception
    {
        String id = task( "P1" );
        manager( "alice" ).claim( id );
        manager( "alice" ).setPriority( id, 7 );
        assertEquals( Integer.valueOf( 7 ), manager( "ADMIN" ).getTaskInfo( id ).getValue().getPriority() );
        assertThrows( IllegalAccessFault.class, () -> manager( "bob" ).setPriority( id, 1 ) );
    }

    /** Comments are stored and listed in order; an empty text is refused. */
    @Test
    public void comments() throws Exception
    {
        String id = task( "C1" );
        manager( "alice" ).addComment( id, "first" );
        manager( "bob" ).addComment( id, "second" );
        assertEquals( Arrays.asList( "first", "second" ), manager( "ADMIN" ).getComments( id ).stream()
            .map( c -> c.getValue().getText() ).collect( Collectors.toList() ) );
        assertThrows( IllegalArgumentFault.class, () -> manager( "alice" ).addComment( id, "" ) );
    }

    /** An attachment is stored, listed, read and deleted; an XML attachment is read back; an unknown task is refused. */
    @Test
    public void attachments() throws Exception
    {
        String id = task( "A1" );
        ITaskManager alice = manager( "alice" );
        alice.claim( id );
        alice.addAttachment( id, "note", "inline", "text/plain", "hello" );
        assertEquals( "alice", alice.getAttachmentInfos( id ).get( 0 ).getValue().getAttachedBy() );
        assertEquals( "hello", alice.getAttachments( id, "note" ).get( 0 ).getValue().getValue() );
        alice.deleteAttachments( id, "note" );
        assertTrue( alice.getAttachmentInfos( id ).isEmpty() );
        alice.addAttachment( id, "order", "inline", "text/xml", order( "A1", 3 ) );
        assertTrue( alice.getAttachments( id, "order" ).get( 0 ).getValue().getValue().toString().contains( "<ord:orderId>A1<" ) );
        assertThrows( IllegalArgumentFault.class, () -> alice.addAttachment( "unknown", "note", "inline", "text/plain", "x" ) );
    }

    /** Input, output, fault and outcome round-trip through the database, the latest output and fault read; a non-owner is refused. */
    @Test
    public void taskData() throws Exception
    {
        String id = task( "D1" );
        ITaskManager alice = manager( "alice" );
        alice.claim( id );
        alice.start( id );
        assertTrue( ( (OMElement) alice.getInput( id, null ) ).toString().contains( "D1" ) );
        alice.setOutput( id, "result", "approved" );
        assertEquals( "approved", alice.getOutput( id, "result" ) );
        alice.setOutput( id, "result", "confirmed" ); // a second row of the same name is the one read
        assertEquals( "confirmed", alice.getOutput( id, "result" ) );
        assertThrows( IllegalAccessFault.class, () -> manager( "bob" ).getOutput( id, "result" ) );
        alice.deleteOutput( id );
        assertNull( alice.getOutput( id, "result" ) );
        alice.fail( id, "rejected", "too dear" );
        assertEquals( "rejected", alice.getFaultName( id ) );
        assertEquals( "too dear", alice.getFaultData( id ) );
        alice.setFault( id, "lateFault", "too late" ); // the fault set last is read, whatever its name
        assertEquals( "lateFault", alice.getFaultName( id ) );
        assertEquals( "too late", alice.getFaultData( id ) );
        alice.setFault( id, "rejected", "far too dear" );
        assertEquals( "rejected", alice.getFaultName( id ) );
        assertEquals( "far too dear", alice.getFaultData( id ) );
        alice.deleteFault( id );
        assertNull( alice.getFaultName( id ) );
        String done = task( "D2" ); // the outcome comes with advancedComplete, outside ITaskManager: plain SOAP
        soap( "bob", "bob", "advancedComplete", str( done ), str( "ok" ), str( "Approved" ) );
        assertEquals( "Approved", alice.getOutcome( done ) );
    }

    /** A task read back in its forms, with its owners and who may perform it (renderings and descriptions: TaskPresentationServiceTest). */
    @Test
    public void readTask() throws Exception
    {
        String id = task( "R1" );
        ITaskManager bob = manager( "bob" );
        TTaskImpl info = bob.getTaskInfo( id ).getValue();
        assertEquals( TStatus.READY, info.getStatus() );
        assertEquals( "Approve order R1", info.getPresentationSubject() );
        assertEquals( "Approve order", bob.getTaskAbstract( id ).getValue().getPresentationName() );
        assertEquals( APPROVE_ORDER, bob.getTask( id ).getValue().getName() );
        assertEquals( Arrays.asList( "alice", "bob" ), bob.getPotentialOwners( id ).getValue().getUsers().getUser() );
        assertTrue( bob.canPerform( id, "alice" ) );
        assertFalse( bob.canPerform( id, "carol" ) );
        assertEquals( Boolean.TRUE, bob.getTaskPresentationData( id ).getData( TaskManager.TASK_CALLER_CAN_PERFORM_DATA_NAME ) );
        assertNull( bob.getApplicationWorkflowId( id ) );
        assertThrows( IllegalArgumentFault.class, () -> bob.getTaskInfo( "unknown" ) );
    }

    /** purgeTask (a TaskManager operation outside ITaskManager, so plain SOAP) leaves no row of the task. */
    @Test
    public void purgeTask() throws Exception
    {
        String id = task( "X1" );
        ITaskManager alice = manager( "alice" );
        alice.claim( id );
        alice.addComment( id, "gone soon" );
        alice.addAttachment( id, "note", "inline", "text/plain", "gone too" );
        assertEquals( Arrays.asList( TABLES ), tablesWithRows( id ) );
        assertFalse( soap( "ADMIN", "admin", "purgeTask", str( id ) ).contains( "Fault" ) );
        assertEquals( Arrays.asList(), tablesWithRows( id ) );
        assertThrows( IllegalArgumentFault.class, () -> manager( "ADMIN" ).getTaskInfo( id ) );
    }

    /** @return the task tables that hold rows of the task */
    private static List<String> tablesWithRows( String id ) throws Exception
    {
        List<String> tables = new ArrayList<String>();
        try ( Connection con = DriverManager.getConnection( System.getProperty( "lorvemex.database.url" ), "sa", "" ) )
        {
            for ( String table : TABLES )
            {
                PreparedStatement query = con.prepareStatement( "SELECT COUNT(*) FROM " + table.replace( ".", " WHERE " )
                    + ( table.contains( "." ) ? "" : " WHERE Task_Id" ) + " = ?" );
                query.setString( 1, id );
                ResultSet rs = query.executeQuery();
                if ( rs.next() && rs.getInt( 1 ) > 0 )
                {
                    tables.add( table );
                }
            }
        }
        return tables;
    }
}
