package com.lorvemex.task.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvemex.core.application.process.IInvokeActionOutput;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.coreUI.processes.UIActionRunner;
import com.lorvemex.task.TaskControllersTest;
import com.lorvemex.task.deadline.DeadlineStatus;
import com.lorvemex.task.manager.ITaskManager;
import com.lorvemex.task.web.ServiceTestBase;
import com.lorvemex.task.ws.type.TStatus;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The UI actions run through the runner's engine code inside the running server (activation: TaskControllersTest).
 */
public class UIActionsTest extends ServiceTestBase
{
    /**
     * @param action the action's simple name
     * @param inputs name, value, name, value...
     * @return the action's outcome and output
     * @throws Exception on failure
     */
    private static IInvokeActionOutput run( String action, String... inputs ) throws Exception
    {
        Map<String, String> map = new HashMap<String, String>();
        for ( int i = 0; i < inputs.length; i += 2 )
        {
            map.put( inputs[i], inputs[i + 1] );
        }
        return UIActionRunner.run( "com.lorvemex.task.action." + action, map );
    }

    /**
     * A READY task is completed with its output and outcome, and the server's deadline controller marks its start
     * deadline achieved; an unknown or missing task id gives Fail with a message.
     * @throws Exception on failure
     */
    @Test
    public void advancedComplete() throws Exception
    {
        ITaskManager alice = manager( "alice" );
        String taskId = alice.initTask( APPROVE_ORDER, order( "A-7", 3 ), "alice" );
        String output = "<ord:approval xmlns:ord=\"http://www.lorvemex.com/task/examples/order\">yes</ord:approval>";
        IInvokeActionOutput result = run( "AdvancedCompleteTaskAction", "TaskId", taskId, "CompletingUserId", "bob",
            "TaskOutput", output, "TaskOutcome", "approved" );
        assertEquals( "Success", result.getOutcome().getName() );
        assertEquals( TStatus.COMPLETED, alice.getTaskInfo( taskId ).getValue().getStatus() );
        assertEquals( "approved", alice.getOutcome( taskId ) );
        assertTrue( String.valueOf( manager( "bob" ).getOutput( taskId, "parameter" ) ).contains( "yes" ) );
        for ( int i = 0; i < 50 && TaskControllersTest.deadlineStatus( taskId ) != DeadlineStatus.ACHIEVED; i++ )
        {
            Thread.sleep( 100 );
        }
        assertEquals( DeadlineStatus.ACHIEVED, TaskControllersTest.deadlineStatus( taskId ) );

        result = run( "AdvancedCompleteTaskAction", "TaskId", "no-such-task", "CompletingUserId", "bob", "TaskOutput", output );
        assertEquals( "Fail", result.getOutcome().getName() );
        assertTrue( ( (String) result.getOutput().getData( "ErrorMessage" ) ).contains( "no-such-task is invalid" ) );
        result = run( "AdvancedCompleteTaskAction", "CompletingUserId", "bob", "TaskOutput", output );
        assertEquals( "Fail", result.getOutcome().getName() );
        assertEquals( "Cannot complete task without a task instance ID", result.getOutput().getData( "ErrorMessage" ) );
    }

    /**
     * Ping answers Success at the running service and Fail where no server runs.
     * @throws Exception on failure
     */
    @Test
    public void ping() throws Exception
    {
        assertEquals( "Success", run( "PingTaskManagerAction" ).getOutcome().getName() );
        String port = PropertyRegistry.getCoreConfigs().getProperty( "Server.Port" );
        try ( ServerSocket socket = new ServerSocket( 0 ) )
        {
            PropertyRegistry.getCoreConfigs().setProperty( "Server.Port", String.valueOf( socket.getLocalPort() ) );
        }
        try
        {
            assertEquals( "Fail", run( "PingTaskManagerAction" ).getOutcome().getName() );
        }
        finally
        {
            PropertyRegistry.getCoreConfigs().setProperty( "Server.Port", port );
        }
    }
}
