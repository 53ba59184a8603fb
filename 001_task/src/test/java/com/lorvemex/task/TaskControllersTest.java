package com.lorvemex.task;

import static org.junit.Assert.assertEquals;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.listFilters.TextValueFilter;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.task.deadline.DeadlineStatus;
import com.lorvemex.task.deadline.ITaskDeadline;
import com.lorvemex.task.deadline.ITaskDeadlineKey;
import com.lorvemex.task.deadline.ITaskDeadlineServer;
import com.lorvemex.task.deadline.TaskDeadline;
import com.lorvemex.task.listener.ITaskEventListener;
import com.lorvemex.task.listener.ITaskStatusChangeEvent;
import com.lorvemex.task.manager.TaskManager;
import com.lorvemex.task.manager.TaskManagerContext;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.web.TaskManagerServiceLifeCycle;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axis2.description.AxisService;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The module's events and timers as the server starts them: status changes reach a listener, a task
 * is activated at its activation time, start deadlines are marked missed (and escalated) or achieved.
 */
public class TaskControllersTest
{
    /** The namespace of the test definitions (Timers.htd). */
    private static final String NS = "http://www.lorvemex.com/task/tests";

    /**
     * Starts the module over a copy of the shipped data home whose activation action runs every
     * second, with Timers.htd, on an in-memory database.
     * @throws Exception on failure
     */
    @BeforeClass
    public static void startModule() throws Exception
    {
        File shipped = new File( "../data" ).isDirectory() ? new File( "../data" ) : new File( "data" );
        File home = Files.createTempDirectory( "controllers" ).toFile();
        Files.copy( new File( shipped, "users.properties" ).toPath(), new File( home, "users.properties" ).toPath() );
        String settings = new String( Files.readAllBytes( new File( shipped, "core.properties" ).toPath() ),
            StandardCharsets.UTF_8 ) + "\nlorvemex.task.ActivationLoadInterval=1\n";
        Files.write( new File( home, "core.properties" ).toPath(), settings.getBytes( StandardCharsets.UTF_8 ) );
        new File( home, "Task/Tests" ).mkdirs();
        Files.copy( TaskControllersTest.class.getResourceAsStream( "Timers.htd" ), new File( home, "Task/Tests/Timers.htd" ).toPath() );
        System.setProperty( PropertyRegistry.DATA_HOME_PROPERTY, home.getPath() );
        System.setProperty( "lorvemex.database.url", "jdbc:h2:mem:controllersTest;DB_CLOSE_DELAY=-1" );
        new TaskManagerServiceLifeCycle().startUp( null, new AxisService( "TaskManager" ) );
    }

    /**
     * A registered listener receives the status changes that the task manager announces for a task
     * that is created, claimed and started: its creation and its start from RESERVED, also after a listener
     * registered before it threw.
     * @throws Exception on failure
     */
    @Test
    public void listenerReceivesStatusChanges() throws Exception
    {
        final List<String> changes = new CopyOnWriteArrayList<String>();
        ITaskEventListener listener = event -> {
            if ( event instanceof ITaskStatusChangeEvent )
            {
                ITaskStatusChangeEvent change = (ITaskStatusChangeEvent) event;
                changes.add( change.getTaskIdentifier() + " " + change.getOldState() + ">" + change.getNewState() );
            }
        };
        ITaskEventListener failing = event -> {
            throw new IllegalStateException( "a listener's own fault" );
        };
        TaskEventDispatcher.getInstance().addListener( failing );
        TaskEventDispatcher.getInstance().addListener( listener );
        String id = create( "StartSoon" );
        manager( "alice" ).claim( id );
        manager( "alice" ).start( id );
        List<String> expected = Arrays.asList( id + " null>READY", id + " RESERVED>IN_PROGRESS" );
        waitUntil( () -> changes.containsAll( expected ), 5000 );
        TaskEventDispatcher.getInstance().removeListener( failing );
        TaskEventDispatcher.getInstance().removeListener( listener );
        changes.removeIf( change -> !change.startsWith( id ) );
        assertEquals( expected, changes );
    }

    /**
     * A task whose activation time is 3 s ahead is CREATED, then READY without any call.
     * @throws Exception on failure
     */
    @Test
    public void taskIsActivatedAtItsTime() throws Exception
    {
        String id = create( "ActivateSoon" );
        assertEquals( TStatus.CREATED, manager( "ADMIN" ).getTaskInfo( id ).getValue().getStatus() );
        waitUntil( () -> manager( "ADMIN" ).getTaskInfo( id ).getValue().getStatus() != TStatus.CREATED, 10000 );
        assertEquals( TStatus.READY, manager( "ADMIN" ).getTaskInfo( id ).getValue().getStatus() );
    }

    /**
     * The start deadline (3 s) of a task left unclaimed is missed and reassigns it to carol; that
     * of a task started in time is achieved and the task keeps its owners.
     * @throws Exception on failure
     */
    @Test
    public void startDeadlinesAreMissedOrAchieved() throws Exception
    {
        String missed = create( "StartSoon" );
        String started = create( "StartSoon" );
        manager( "bob" ).claim( started );
        manager( "bob" ).start( started );
        waitUntil( () -> deadlineStatus( missed ) == DeadlineStatus.MISSED, 10000 );
        Thread.sleep( 1000 );
        assertEquals( DeadlineStatus.MISSED, deadlineStatus( missed ) );
        assertEquals( Arrays.asList( "carol" ), owners( missed ) );
        assertEquals( DeadlineStatus.ACHIEVED, deadlineStatus( started ) );
        assertEquals( Arrays.asList( "alice", "bob" ), owners( started ) );
    }

    /**
     * The start deadline (1 s) of a task escalates through a notification held inline: it gives carol a
     * notification with its priority and a subject from the task's input.
     * @throws Exception on failure
     */
    @Test
    public void inlineNotificationEscalates() throws Exception
    {
        manager( "ADMIN" ).initTask( new QName( NS, "NotifySoon" ),
            AxiomUtils.createOMElement( "<t:input xmlns:t=\"" + NS + "\"><t:ref>A</t:ref></t:input>" ), null );
        Callable<List<String>> notices = () -> {
            List<String> result = new ArrayList<String>();
            for ( JAXBElement<TTaskImpl> notice : manager( "carol" ).getMyTasks( "NOTIFICATION", "recipients", null, null, null, null, 0 ) )
            {
                TTaskImpl task = manager( "carol" ).getTaskInfo( notice.getValue().getId() ).getValue();
                result.add( task.getPresentationSubject() + " " + task.getNotificationRecipients().getUsers().getUser() + " " + task.getPriority() );
            }
            return result;
        };
        waitUntil( () -> notices.call().size() == 1, 10000 );
        assertEquals( Arrays.asList( "Late A [carol] 2" ), notices.call() );
    }

    /**
     * @param condition a condition
     * @param millis the longest wait
     * @throws Exception on failure
     */
    private static void waitUntil( Callable<Boolean> condition, long millis ) throws Exception
    {
        for ( long end = System.currentTimeMillis() + millis; !condition.call() && System.currentTimeMillis() < end; )
        {
            Thread.sleep( 100 );
        }
    }

    /**
     * @param user the user
     * @return a task manager acting for the user
     * @throws Exception on failure
     */
    private static TaskManager manager( String user ) throws Exception
    {
        TaskManagerContext context = new TaskManagerContext();
        context.setUser( user );
        TaskManager manager = new TaskManager( context );
        manager.setAuthProvider( TaskUtils.getAuthProvider() );
        return manager;
    }

    /**
     * @param name the local name of a task of Timers.htd
     * @return the id of a new task of that definition
     * @throws Exception on failure
     */
    private static String create( String name ) throws Exception
    {
        return manager( "ADMIN" ).initTask( new QName( NS, name ),
            OMAbstractFactory.getOMFactory().createOMElement( new QName( NS, "input", "t" ) ), null );
    }

    /**
     * @param taskId a task id
     * @return the users among the task's potential owners
     * @throws Exception on failure
     */
    private static List<String> owners( String taskId ) throws Exception
    {
        return manager( "ADMIN" ).getTaskInfo( taskId ).getValue().getPotentialOwners().getUsers().getUser();
    }

    /**
     * @param taskId a task id
     * @return the status of the task's one deadline
     * @throws Exception on failure
     */
    public static DeadlineStatus deadlineStatus( String taskId ) throws Exception
    {
        IDataAccessSession session = DataAccessContext.openSession();
        try
        {
            ITaskDeadlineServer server = (ITaskDeadlineServer) EntityServerProxy.getServer( TaskDeadline.ENTITY_QNAME );
            ListCriteria criteria = new ListCriteria();
            criteria.getFilters().add( new TextValueFilter( "TaskInstanceId", taskId ) );
            IKeyedListElement<?> row = (IKeyedListElement<?>) server.listAll( criteria ).get( 0 );
            return ( (ITaskDeadline) server.load( (ITaskDeadlineKey) row.getKey(), LockType.READ_LOCK ) ).getStatus();
        }
        finally
        {
            session.close();
        }
    }
}
