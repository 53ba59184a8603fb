/*
 * Drives the task manager through the running service as three users. ADMIN creates three
 * ApproveOrder tasks and alice claims one of them. Every listing, counting and paging call is then
 * checked against the two tasks still READY. Claim-and-list and release-and-list each move the
 * count by one, and bob's claim on alice's task must fault.
 */
package com.lorvemex.task.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lorvemex.core.listFilters.TextValueFilter;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.task.GetMyTaskAbstractsInput;
import com.lorvemex.task.TaskSummaryKey;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.manager.ITaskManager;
import com.lorvemex.task.manager.message.TaskList;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.ObjectFactory;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBElement;

import org.junit.Test;

/**
 * Through the running service: every list operation, as alice (a potential owner of three
 * ApproveOrder tasks), with a status filter and paging.
 */
public class TaskListServiceTest extends ServiceTestBase
{
    /** The caller's tasks by role, status and filter, paged and counted; claiming a task another holds is refused. */
    @Test
    public void lists() throws Exception
    {
        String[] ids = new String[3];
        for ( int i = 0; i < ids.length; i++ )
        {
            // ADMIN creates each task, and ids keeps them so alice can claim the first and the
            // second later.
            ids[i] = manager( "ADMIN" ).initTask( APPROVE_ORDER, order( "L" + i, i + 1 ), "ADMIN" );
        }
        ITaskManager alice = manager( "alice" );
        // After this claim only ids[1] and ids[2] stay READY, which is why the unlimited listings
        // below expect 2.
        alice.claim( ids[0] );
        List<JAXBElement<TStatus>> ready = Arrays.asList( new ObjectFactory().createStatus( TStatus.READY ) );
        // getMyTaskAbstracts in its forms (the server's parameter order: task type, role, ..., most tasks, 0 = all)
        assertEquals( 1, alice.getMyTaskAbstracts( "TASK", "potentialOwner", null, ready, null, null, 1 ).size() );
        // A most-tasks value of 0 lifts the limit, so both READY tasks come back, where the form
        // above, capped at 1, gives one.
        assertEquals( 2, alice.getMyTaskAbstracts( "TASK", "potentialOwner", null, ready, null, null, 0, "All" ).size() );
        assertEquals( 2, alice.getMyTaskAbstracts( "TASK", "potentialOwner", null, null, ready, 0, null, null ).size() );
        assertEquals( 2, alice.getMyTaskAbstracts( "TASK", "potentialOwner", null, null, ready, null, null, 0, null ).size() );
        GetMyTaskAbstractsInput input = new GetMyTaskAbstractsInput();
        input.setTaskType( "TASK" );
        input.setGenericHumanRole( "potentialOwner" );
        input.setStatus( ready );
        assertEquals( 2, alice.getMyTaskAbstracts( input ).size() );
        assertEquals( 2, alice.getMyTasks( "TASK", "potentialOwner", null, ready, null, null, 0 ).size() );
        // The claimed task is the one alice holds, so the reserved list starts with ids[0].
        assertEquals( ids[0], alice.getReservedTaskAbstracts( "TASK", 0, null, null ).get( 0 ).getValue().getId() );

        // the criteria lists: READY tasks, one a page
        ListCriteria criteria = new ListCriteria();
        criteria.getFilters().add( new TextValueFilter( "Status", "READY" ) );
        criteria.setRowsPerPage( 1 );
        TaskList page = (TaskList) alice.listTasks( criteria, null, null );
        // With one row a page, size gives the page and getTotalRows gives all matches: 1 and 2.
        assertEquals( Arrays.asList( 1, 2 ), Arrays.asList( page.size(), page.getTotalRows() ) );
        // Claiming ids[1] leaves one READY task. Releasing it at once restores two, so the later
        // steps start from the same state.
        assertEquals( 1, ( (TaskList) alice.claimAndListTasks( ids[1], criteria, null, null ) ).getTotalRows() );
        assertEquals( 2, ( (TaskList) alice.releaseAndListTasks( ids[1], criteria, null, null ) ).getTotalRows() );
        // The list obeys the page size while the count ignores it.
        assertEquals( 1, alice.listMyTaskSummaries( criteria ).size() );
        assertEquals( 2, alice.countMyTaskSummaries( criteria ) );
        assertEquals( "Approve order L0", alice.loadTaskSummary( new TaskSummaryKey( ids[0] ), LockType.READ_LOCK ).getPresentationSubject() );
        assertEquals( "All", alice.getPresentationGroupHierarchy( Arrays.asList( APPROVE_ORDER ) ).getText() );
        // ids[0] is still held by alice, so bob's claim is refused.
        assertThrows( IllegalStateFault.class, () -> manager( "bob" ).claimAndListTasks( ids[0], criteria, null, null ) );
    }
}
