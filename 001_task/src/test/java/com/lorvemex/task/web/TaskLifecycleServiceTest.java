/*
 * Drives the task service's lifecycle operations end to end through the server that
 * ServiceTestBase starts. Each test creates its own tasks with newTask or initTask and acts as a
 * shipped user through a client manager. Operations that ITaskManager lacks go through call. The
 * test then reads the task back as ADMIN through info. Many assertions join several fields into
 * one string, so a single comparison checks them all and a mismatch shows every field at once.
 * Times are checked with assertNear, which allows a minute either way.
 */
package com.lorvemex.task.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalOperationFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.manager.IInitTaskResult;
import com.lorvemex.task.manager.ITaskManager;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.impl.ObjectFactory;
import com.lorvemex.task.ws.def.impl.TGroupListImpl;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.Arrays;
import java.util.Date;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.junit.Test;

/**
 * Through the running service, as the shipped users: create tasks and notifications, take and give up
 * ownership, finish, suspend and resume, and hand tasks to others; each with a refused mistake.
 */
public class TaskLifecycleServiceTest extends ServiceTestBase
{
    /**
     * Tasks created from the definitions with evaluated owners, priority, texts, deadline (also in the abstract of
     * initTaskAdvanced) and activation.
     */
    @Test
    public void createTask() throws Exception
    {
        // The order's priority of 2 is the priority the next assertion expects on the task.
        String id = manager( "alice" ).initTask( APPROVE_ORDER, order( "C-1", 2 ), "alice" );
        TTaskImpl task = info( id );
        // The expected values are the status, priority, potential owners, administrators, name
        // with subject, and whether a start-by deadline exists.
        assertEquals( "READY 2 [alice, bob] [ADMIN] Approve order: Approve order C-1 true", task.getStatus() + " " + task.getPriority()
            + " " + task.getPotentialOwners().getUsers().getUser() + " " + task.getBusinessAdministrators().getUsers().getUser() + " "
            + task.getPresentationName() + ": " + task.getPresentationSubject() + " " + task.isStartByExists() );
        // The start deadline must lie about 2 * 3600 = 7200 seconds ahead, as it must for
        // initTaskAdvanced below.
        assertNear( 2 * 3600, TaskUtils.getCustomData( task ).getNextStartDeadline() );

        // The third argument, "C-2", becomes the task id; the id check on the next line and the
        // lookup info( "C-2" ) rely on that.
        IInitTaskResult result = (IInitTaskResult) call( "alice", "initTaskAdvanced", APPROVE_ORDER, order( "C-2", 1 ), "C-2", "alice", "bob" );
        assertEquals( "C-2 true", result.getTaskId() + " " + result.getCanPerformCheck() );
        assertNear( 2 * 3600, TaskUtils.getCustomData( result.getTaskAbstract() ).getNextStartDeadline() );
        assertEquals( TStatus.READY, info( "C-2" ).getStatus() );

        // In Tests.htd, SoloReview has owner alice, so the task starts RESERVED to her rather than
        // READY.
        task = info( manager( "alice" ).initTask( new QName( TEST_NS, "SoloReview" ), order( "C-3", 1 ), "alice" ) );
        assertEquals( "RESERVED alice", task.getStatus() + " " + task.getActualOwner() );
        // LaterReview is activated only after an hour, so it stays CREATED with an activation time
        // about 3600 seconds ahead.
        task = info( manager( "alice" ).initTask( new QName( TEST_NS, "LaterReview" ), order( "C-4", 1 ), "alice" ) );
        assertEquals( TStatus.CREATED, task.getStatus() );
        assertNear( 3600, task.getActivationTime() );
        // An unknown task name is refused; assertFault compares the local name of the fault
        // element.
        assertFault( "taskInitiationException", "alice", "initTask", new QName( NS, "NoSuchTask" ), order( "C-5", 1 ), "alice" );
    }

    /** A notification stored for its recipient. */
    @Test
    public void createNotification() throws Exception
    {
        // The null argument sits between the input and the initiating user; the operation's only
        // result is the new id.
        String id = (String) call( "alice", "initNotification", ORDER_APPROVED, order( "N-1", 1 ), null, "alice" );
        // carol reads the notification because she is its recipient.
        TTaskImpl notification = manager( "carol" ).getTaskInfo( id ).getValue();
        // A notification comes out RESERVED to its single recipient, with its own priority of 3
        // rather than the order's priority of 1.
        assertEquals( "NOTIFICATION RESERVED carol [carol] 3 Order N-1 was approved", notification.getTaskType() + " "
            + notification.getStatus() + " " + notification.getActualOwner() + " " + notification.getNotificationRecipients().getUsers()
                .getUser() + " " + notification.getPriority() + " " + notification.getPresentationSubject() );
        assertFault( "taskInitiationException", "alice", "initNotification", new QName( NS, "NoSuchNotice" ), order( "N-2", 1 ), null, "alice" );
    }

    /** A task with business administrators alone is created without owners; one with nobody is refused. */
    @Test
    public void createWithoutOwners() throws Exception
    {
        // AdminReview has business administrators only, so the task stays CREATED and no actual
        // owner is set.
        TTaskImpl task = info( manager( "alice" ).initTask( new QName( TEST_NS, "AdminReview" ), order( "C-6", 1 ), "alice" ) );
        assertEquals( "CREATED null", task.getStatus() + " " + task.getActualOwner() );
        // NobodyReview names nobody at all, so initiation fails.
        assertFault( "taskInitiationException", "alice", "initTask", new QName( TEST_NS, "NobodyReview" ), order( "C-7", 1 ), "alice" );
    }

    /** On a task nobody has claimed, a user who may not is refused with the access fault, an administrator is not. */
    @Test
    public void accessWithoutActualOwner() throws Exception
    {
        // A READY task of the shipped definition, whose potential owners alice and bob have not
        // claimed it.
        String id = newTask();
        // alice is a potential owner, yet she may not add an attachment until she claims the task.
        assertRefused( IllegalAccessFault.class, () -> manager( "alice" ).addAttachment( id, "note", "inline", "text/plain", "x" ) );
        // carol is neither an owner nor an administrator, so each read and write below is refused.
        assertRefused( IllegalAccessFault.class, () -> manager( "carol" ).getAttachmentInfos( id ) );
        assertRefused( IllegalAccessFault.class, () -> manager( "carol" ).setOutput( id, "result", "x" ) );
        assertRefused( IllegalAccessFault.class, () -> manager( "carol" ).deleteOutput( id ) );
        assertRefused( IllegalAccessFault.class, () -> manager( "carol" ).getOutput( id, "result" ) );
        assertRefused( IllegalAccessFault.class, () -> manager( "carol" ).getInput( id, null ) );
        // ADMIN is the business administrator and may attach and read input without owning the
        // task.
        manager( "ADMIN" ).addAttachment( id, "note", "inline", "text/plain", "x" );
        assertEquals( 1, manager( "ADMIN" ).getAttachmentInfos( id ).size() );
        assertTrue( manager( "ADMIN" ).getInput( id, null ).toString().contains( "orderId" ) );
    }

    /** Claim, start, stop, release; a non-owner is refused. */
    @Test
    public void takeAndGiveUp() throws Exception
    {
        String id = newTask();
        ITaskManager bob = manager( "bob" );
        bob.claim( id );
        assertEquals( "RESERVED bob", info( id ).getStatus() + " " + info( id ).getActualOwner() );
        // Once bob is the actual owner, alice, though still a potential owner, may not start the
        // task.
        assertRefused( IllegalAccessFault.class, () -> manager( "alice" ).start( id ) );
        bob.start( id );
        assertEquals( TStatus.IN_PROGRESS, info( id ).getStatus() );
        bob.stop( id );
        assertEquals( TStatus.RESERVED, info( id ).getStatus() );
        bob.release( id );
        // Releasing the task returns it to READY and clears the actual owner.
        assertEquals( "READY null", info( id ).getStatus() + " " + info( id ).getActualOwner() );
    }

    /** Every way to finish a task; a wrong state is refused. */
    @Test
    public void finish() throws Exception
    {
        ITaskManager bob = manager( "bob" );
        // The same output element finishes each of the four tasks below.
        OMElement out = AxiomUtils.createOMElement( "<ord:approval xmlns:ord=\"http://www.lorvemex.com/task/examples/order\">yes</ord:approval>" );
        String completed = newTask();
        // Claim, start and complete in one call, from READY.
        bob.claimStartAndComplete( completed, out );
        String started = newTask();
        bob.claim( started );
        bob.startAndComplete( started, out );
        String delegated = newTask();
        // The delegation and completion are made in alice's name, so the check below expects alice
        // as the actual owner afterwards.
        manager( "alice" ).delegateStartAndComplete( delegated, "bob", out );
        String advanced = newTask();
        // The outcome "Approved" travels only with advancedComplete, which the client interface
        // lacks.
        call( "bob", "advancedComplete", advanced, out, "Approved" );
        for ( String id : new String[] { completed, started, delegated, advanced } )
        {
            assertEquals( TStatus.COMPLETED, info( id ).getStatus() );
        }
        assertEquals( "alice Approved true", info( delegated ).getActualOwner() + " " + bob.getOutcome( advanced ) + " "
            + info( advanced ).isHasOutput() );

        // SoloReview starts RESERVED to alice, so she can start it without claiming it.
        String failed = manager( "alice" ).initTask( new QName( TEST_NS, "SoloReview" ), order( "F-1", 1 ), "alice" );
        manager( "alice" ).start( failed );
        manager( "alice" ).fail( failed, "rejected", out );
        assertEquals( "FAILED rejected", info( failed ).getStatus() + " " + manager( "alice" ).getFaultName( failed ) );
        String exited = newTask();
        manager( "ADMIN" ).exit( exited );
        assertEquals( TStatus.EXITED, info( exited ).getStatus() );
        // An exit on a COMPLETED task breaks the state rule and fails with the state fault, not
        // the access fault.
        assertRefused( IllegalStateFault.class, () -> manager( "ADMIN" ).exit( completed ) );
        // tasks are created not skipable
        assertRefused( IllegalOperationFault.class, () -> manager( "alice" ).skip( newTask() ) );
        String notification = (String) call( "alice", "initNotification", ORDER_APPROVED, order( "F-2", 1 ), null, "alice" );
        // Removing a notification leaves it readable by carol, with the status COMPLETED.
        manager( "carol" ).remove( notification );
        assertEquals( TStatus.COMPLETED, manager( "carol" ).getTaskInfo( notification ).getValue().getStatus() );
    }

    /** Suspend and resume, and suspend until a time unless resumed or suspended before; resuming a task not suspended is refused. */
    @Test
    public void suspendAndResume() throws Exception
    {
        String id = newTask();
        ITaskManager admin = manager( "ADMIN" );
        admin.suspend( id );
        assertEquals( TStatus.SUSPENDED, info( id ).getStatus() );
        admin.resume( id );
        assertEquals( TStatus.READY, info( id ).getStatus() );
        // A resume on a task that is READY, not suspended, is refused.
        assertRefused( IllegalStateFault.class, () -> admin.resume( id ) );
        admin.suspendUntil( id, new Date( System.currentTimeMillis() + 2000 ) );
        assertEquals( TStatus.SUSPENDED, info( id ).getStatus() );
        // Polls for at most 20 × 500 ms = 10 seconds while the task is still SUSPENDED, which
        // allows for a late timer after the 2-second wait.
        for ( int i = 0; i < 20 && info( id ).getStatus() == TStatus.SUSPENDED; i++ )
        {
            Thread.sleep( 500 );
        }
        assertEquals( TStatus.READY, info( id ).getStatus() );
        // a resume and a new suspend cancel the pending resume
        admin.suspendUntil( id, new Date( System.currentTimeMillis() + 1000 ) );
        admin.resume( id );
        admin.suspend( id );
        // Waits a second past the one-second resume time; the task must still be suspended, so the
        // pending resume did not fire.
        Thread.sleep( 2000 );
        assertEquals( TStatus.SUSPENDED, info( id ).getStatus() );
    }

    /** Delegate, forward and nominate; a delegation to two users is refused, one to a user beside group owners is not. */
    @Test
    public void handToOthers() throws Exception
    {
        String id = newTask();
        // A delegation makes carol the actual owner and adds her to the potential owners.
        manager( "bob" ).delegate( id, users( "carol" ) );
        assertEquals( "RESERVED carol [alice, bob, carol]", info( id ).getStatus() + " " + info( id ).getActualOwner() + " "
            + info( id ).getPotentialOwners().getUsers().getUser() );
        // A delegation must name exactly one user, so two users are refused.
        assertRefused( IllegalArgumentFault.class, () -> manager( "carol" ).delegate( id, users( "alice", "bob" ) ) );
        String forwarded = newTask();
        // The forward lists carol and alice, but the expected owners are [carol] alone, so alice,
        // the user who forwards, is not kept.
        manager( "alice" ).forward( forwarded, users( "carol", "alice" ) );
        assertEquals( "READY [carol]", info( forwarded ).getStatus() + " " + info( forwarded ).getPotentialOwners().getUsers().getUser() );
        String later = manager( "alice" ).initTask( new QName( TEST_NS, "LaterReview" ), order( "D-1", 1 ), "alice" );
        // A single nominee on a CREATED task makes the task RESERVED to that user.
        manager( "ADMIN" ).nominate( later, users( "bob" ) );
        assertEquals( "RESERVED bob", info( later ).getStatus() + " " + info( later ).getActualOwner() );
        // owners that are a group alone: the delegate joins them as a user
        String grouped = manager( "alice" ).initTask( new QName( TEST_NS, "AdminReview" ), order( "D-2", 1 ), "alice" );
        TOrganizationalEntityImpl approvers = new TOrganizationalEntityImpl();
        approvers.setGroups( new TGroupListImpl() );
        approvers.getGroups().getGroup().add( "approvers" );
        // Makes a group the only potential owner, which the delegation below must then handle.
        manager( "ADMIN" ).nominate( grouped, new ObjectFactory().createOrganizationalEntity( approvers ) );
        manager( "ADMIN" ).delegate( grouped, users( "carol" ) );
        // The user list holds carol alone, since the owners before held a group and no users.
        assertEquals( "RESERVED carol [carol]", info( grouped ).getStatus() + " " + info( grouped ).getActualOwner() + " "
            + info( grouped ).getPotentialOwners().getUsers().getUser() );
    }

    /** @return a new READY task of the shipped definition */
    private static String newTask() throws Exception
    {
        // System.nanoTime makes a new order id on each call, e.g. "T-" followed by the nanosecond
        // count.
        return manager( "alice" ).initTask( APPROVE_ORDER, order( "T-" + System.nanoTime(), 3 ), "alice" );
    }

    /** @param id a task id @return the task as its administrator reads it */
    private static TTaskImpl info( String id ) throws Exception
    {
        // Reads as ADMIN, the administrator of the tasks here, so the read does not depend on who
        // owns the task.
        return manager( "ADMIN" ).getTaskInfo( id ).getValue();
    }

    /** @param names user names @return an organizational entity of them */
    private static JAXBElement<TOrganizationalEntityImpl> users( String... names )
    {
        // Sets a user list only and no groups, so the entity names users alone.
        TOrganizationalEntityImpl entity = new TOrganizationalEntityImpl();
        entity.setUsers( new TUserlistImpl() );
        entity.getUsers().getUser().addAll( Arrays.asList( names ) );
        return new ObjectFactory().createOrganizationalEntity( entity );
    }

    /** @param seconds seconds from now @param date a time expected then, within a minute */
    private static void assertNear( long seconds, Date date )
    {
        // Passes when the date is within 60000 ms of now plus seconds; for seconds = 3600, the
        // date must fall 3,540,000 to 3,660,000 ms from now. On failure, the message shows the
        // date.
        assertTrue( String.valueOf( date ), Math.abs( date.getTime() - System.currentTimeMillis() - seconds * 1000 ) < 60000 );
    }
}
