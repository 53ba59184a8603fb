/*
 * Tests three things against one shared set-up: a temporary data home holding one task definition
 * file, an in-memory H2 database named by a system property, and a TaskRegistry built over that
 * home. setUp must run first, because the filter test looks up each task name's presentation
 * groups through the registry and the record test saves through servers on that database. The
 * filter test passes abstracts that carry only task names and flattens the filter's keyed list
 * into "level key description" strings. The record test round-trips one notification status, and
 * the null-manager test only checks for empty answers.
 */
package com.lorvemex.task.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.task.INotificationStatusKey;
import com.lorvemex.task.INotificationStatusServer;
import com.lorvemex.task.NotificationRecipientLog;
import com.lorvemex.task.NotificationRecipientLogDBServer;
import com.lorvemex.task.NotificationStatus;
import com.lorvemex.task.NotificationStatusKey;
import com.lorvemex.task.people.PeopleGroupEvaluatorConfig;
import com.lorvemex.task.people.PeopleGroupEvaluatorConfigDBServer;
import com.lorvemex.task.registry.TaskRegistry;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Notification records through EntityServerProxy, the presentation group filter over the
 * task manager, and the null task manager.
 */
public class PresentationAndRecordsTest
{
    /** The namespace of the test definition. */
    private static final String NS = "http://www.lorvemex.com/task/groups";

    /** Two tasks whose presentation groups share the level Orders. */
    private static final String DEFINITION = "<htd:humanInteractions xmlns:htd=\"http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803\""
        + " xmlns:core=\"http://www.lorvemex.com/core\" xmlns:g=\"" + NS + "\" targetNamespace=\"" + NS + "\"><htd:tasks>"
        + task( "Approve", "Approval" ) + task( "Ship", "Shipping" ) + "</htd:tasks></htd:humanInteractions>";

    /**
     * @param name the task name
     * @param group the level under Orders
     * @return the task's definition
     */
    private static String task( String name, String group )
    {
        // Each task gets a two-level presentation group, Orders over the given name, so Approve
        // and Ship share their first level and differ only at the second.
        return "<htd:task name=\"" + name + "\"><htd:interface portType=\"g:PT\" operation=\"op\"/><htd:presentationElements>"
            + "<core:presentationData><core:presentationGroup groupingType=\"literal\"><core:level data=\"Orders\"><core:level data=\""
            + group + "\"/></core:level></core:presentationGroup></core:presentationData></htd:presentationElements></htd:task>";
    }

    /**
     * A temp data home with the test definition, an in-memory database and a task registry over them.
     * @throws Exception on failure
     */
    @BeforeClass
    public static void setUp() throws Exception
    {
        File home = Files.createTempDirectory( "presentation" ).toFile();
        // The definition goes under Task/Groups inside the data home, and the registry is later
        // built over that home's path.
        new File( home, "Task/Groups" ).mkdirs();
        Files.write( new File( home, "Task/Groups/Orders.htd" ).toPath(), DEFINITION.getBytes( StandardCharsets.UTF_8 ) );
        // Both properties are set before the registry is built; DB_CLOSE_DELAY=-1 keeps the named
        // H2 in-memory database alive after its last connection closes, so rows saved on one
        // connection are still there on the next.
        System.setProperty( PropertyRegistry.DATA_HOME_PROPERTY, home.getPath() );
        System.setProperty( "lorvemex.database.url", "jdbc:h2:mem:presentationTest;DB_CLOSE_DELAY=-1" );
        // The registry is only constructed, not kept; the tests rely on this construction having
        // happened before they look up task definitions by name.
        new TaskRegistry( home.getPath() );
    }

    /**
     * The filter lists All, Orders and the two tasks' groups with their levels, for the indented list.
     * @throws Exception on failure
     */
    @Test
    public void filterListsPresentationGroups() throws Exception
    {
        TaskManagerContext context = new TaskManagerContext();
        context.setUser( "alice" );
        context.setUserLocale( Locale.UK );
        // The filter wraps a TaskManager whose context names user alice with the UK locale.
        TaskInstancePresentationFilter filter = new TaskInstancePresentationFilter( new TaskManager( context ) );
        List<TTaskAbstractImpl> abstracts = new ArrayList<TTaskAbstractImpl>();
        for ( String name : new String[] { "Approve", "Ship" } )
        {
            TTaskAbstractImpl taskAbstract = new TTaskAbstractImpl();
            taskAbstract.setName( new QName( NS, name ) );
            abstracts.add( taskAbstract );
        }
        // The abstracts carry only QNames, so the group levels in the result must come from the
        // definitions registered under those names.
        filter.setTaskAbstracts( abstracts );
        List<String> rows = new ArrayList<String>();
        // The first argument to getList is null; each row is cast to IKeyedListElement, whose data
        // map holds the row's depth under the key "level".
        for ( Object row : filter.getList( null, Locale.UK ) )
        {
            IKeyedListElement<?> element = (IKeyedListElement<?>) row;
            rows.add( element.getData().get( "level" ) + " " + element.getKey() + " " + element.getDescription() );
        }
        // Keys are slash-joined paths from All, so Approve's levels Orders then Approval give key
        // All/Orders/Approval at level 2, and Orders appears once at level 1 although both tasks
        // name it.
        assertEquals( Arrays.asList( "0 All All", "1 All/Orders Orders", "2 All/Orders/Approval Approval",
            "2 All/Orders/Shipping Shipping" ), rows );
    }

    /**
     * A notification status is saved, loaded and listed; the other two record servers are reachable.
     * @throws Exception on failure
     */
    @Test
    public void notificationStatusRoundTrips() throws Exception
    {
        // The server is found by entity QName through EntityServerProxy and cast to the
        // notification-status interface.
        INotificationStatusServer server = (INotificationStatusServer) EntityServerProxy.getServer( NotificationStatus.ENTITY_QNAME );
        NotificationStatus status = new NotificationStatus();
        status.setTaskId( "n-1" );
        status.setStatus( "SENT" );
        server.save( status );
        // The key is built from the task id alone, and the load takes a read lock.
        assertEquals( "SENT", server.load( new NotificationStatusKey( "n-1" ), LockType.READ_LOCK ).getStatus() );
        List<IKeyedListElement> rows = server.listAll( new ListCriteria() );
        // Exactly one row is expected, so this relies on no other notification status having been
        // saved in this database.
        assertEquals( 1, rows.size() );
        assertEquals( "n-1", ( (INotificationStatusKey) rows.get( 0 ).getKey() ).getTaskId() );
        assertEquals( "SENT", rows.get( 0 ).getData().get( "status" ) );
        // The other two record entities are only checked to resolve to their database server
        // classes.
        assertTrue( EntityServerProxy.getServer( NotificationRecipientLog.ENTITY_QNAME ) instanceof NotificationRecipientLogDBServer );
        assertTrue( EntityServerProxy.getServer( PeopleGroupEvaluatorConfig.ENTITY_QNAME ) instanceof PeopleGroupEvaluatorConfigDBServer );
    }

    /**
     * The null task manager answers every kind of call empty.
     * @throws Exception on failure
     */
    @Test
    public void nullTaskManagerAnswersEmpty() throws Exception
    {
        ITaskManager manager = new NullTaskManger();
        assertNull( manager.initTask( new QName( NS, "Approve" ), null, "alice" ) );
        // claim and complete return nothing here; the test passes as long as they do not throw.
        manager.claim( "x" );
        manager.complete( "x", null );
        assertNull( manager.getTaskInfo( "x" ) );
        assertNull( manager.getRendering( "x", null ) );
        assertTrue( manager.getMyTaskAbstracts( "TASK", "potentialOwner", null, null, null, null, 0, null ).isEmpty() );
        assertTrue( manager.listMyTaskSummaries( new ListCriteria() ).isEmpty() );
        assertEquals( 0, manager.countMyTaskSummaries( new ListCriteria() ) );
        // The hierarchy root has no children even for a task name that the registry defines.
        assertTrue( manager.getPresentationGroupHierarchy( Arrays.asList( new QName( NS, "Approve" ) ) ).getChildren().isEmpty() );
    }
}
