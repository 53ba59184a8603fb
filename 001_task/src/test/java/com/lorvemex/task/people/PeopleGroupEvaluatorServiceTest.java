package com.lorvemex.task.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.webService.axis2.SimpleAxis2Host;
import com.lorvemex.task.manager.TaskManager;
import com.lorvemex.task.manager.TaskManagerContext;
import com.lorvemex.task.registry.TaskRegistry;
import com.lorvemex.task.ws.def.TOrganisationalEntity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis2.context.ConfigurationContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * People groups resolved through the evaluator services of the module's Axis2 repository, run in a
 * SimpleHTTPServer on a free loopback port.
 */
public class PeopleGroupEvaluatorServiceTest
{
    /** The namespace of the test definition. */
    private static final String NS = "http://www.lorvemex.com/task/people";

    /** A definition whose potential owners come from the logical people group tns:approvers. */
    private static final String DEFINITION = "<htd:humanInteractions xmlns:htd=\"http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803\""
            + " xmlns:tns=\"" + NS + "\" targetNamespace=\"" + NS + "\" expressionLanguage=\"urn:ws-ht:sublang:xpath1.0\">"
            + "<htd:logicalPeopleGroups><htd:logicalPeopleGroup name=\"approvers\"/></htd:logicalPeopleGroups>"
            + "<htd:tasks><htd:task name=\"Approve\"><htd:interface portType=\"tns:PT\" operation=\"approve\"/><htd:priority>3</htd:priority>"
            + "<htd:peopleAssignments><htd:potentialOwners><htd:from logicalPeopleGroup=\"tns:approvers\">"
            + "<htd:argument name=\"userId\">'alice,bob'</htd:argument></htd:from></htd:potentialOwners></htd:peopleAssignments>"
            + "<htd:presentationElements><htd:name xml:lang=\"*\">Approve</htd:name></htd:presentationElements>"
            + "</htd:task></htd:tasks></htd:humanInteractions>";

    /** The running server. */
    private static ConfigurationContext server;

    /**
     * Starts the repository over the shipped data home, with an in-memory database and the server's
     * port in the setting that the evaluators' addresses name.
     * @throws Exception on failure
     */
    @BeforeClass
    public static void startServer() throws Exception
    {
        File home = new File( "../data" );
        System.setProperty( PropertyRegistry.DATA_HOME_PROPERTY, new File( home, "core.properties" ).isFile() ? home.getPath() : "data" );
        System.setProperty( "lorvemex.database.url", "jdbc:h2:mem:peopleGroupTest;DB_CLOSE_DELAY=-1" );
        int port;
        try ( ServerSocket socket = new ServerSocket( 0 ) )
        {
            port = socket.getLocalPort();
        }
        PropertyRegistry.getCoreConfigs().setProperty( "Server.Port", String.valueOf( port ) );
        File repository = new File( "src/main/axis2" );
        server = SimpleAxis2Host.start( ( repository.isDirectory() ? repository : new File( "001_task/src/main/axis2" ) ).getPath(), port );
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        server.terminate();
    }

    /**
     * A stored group config and the default connections reach SimpleUserEvaluator, AdminEvaluator and
     * DelegatingEvaluator; initTask takes its potential owners from the group.
     * @throws Exception on failure
     */
    @Test
    public void groupsResolveThroughEvaluatorServices() throws Exception
    {
        PeopleGroupEvaluatorConfig config = new PeopleGroupEvaluatorConfig();
        config.setPeopleGroupName( new QName( NS, "approvers" ) );
        config.setConnectedProcessId( "PeopleGroupEvaluator" );
        config.setConnectionPointId( "SimpleUserEvaluator" );
        EntityServerProxy.getServer( PeopleGroupEvaluatorConfig.ENTITY_QNAME ).save( config );

        assertEquals( Arrays.asList( "alice", "bob" ), users( new QName( NS, "approvers" ), "userId", "alice,bob" ) );
        assertEquals( Arrays.asList( "ADMIN" ), users( AdminEvaluator.EVALUATOR_NAME ) );
        assertEquals( Arrays.asList( "carol" ), users( DelegatingEvaluator.EVALUATOR_NAME,
                DelegatingEvaluator.PARAM_EVALUTATOR_NAME, SimpleUserEvaluator.EVALUATOR_NAME.toString(), "userId", "carol" ) );

        File definitions = Files.createTempDirectory( "people" ).toFile();
        File file = new File( definitions, "Task/People/Approve.htd" );
        file.getParentFile().mkdirs();
        Files.write( file.toPath(), DEFINITION.getBytes( StandardCharsets.UTF_8 ) );
        new TaskRegistry( definitions.getPath() );
        TaskManager manager = new TaskManager( new TaskManagerContext() );
        String taskId = manager.initTask( new QName( NS, "Approve" ), null, "ADMIN" );
        assertEquals( Arrays.asList( "alice", "bob" ), manager.getPotentialOwners( taskId ).getValue().getUsers().getUser() );
    }

    /**
     * A group with no endpoint gives the NullEvaluator and an empty entity.
     * @throws Exception on failure
     */
    @Test
    public void groupWithoutEndpointGivesEmptyEntity() throws Exception
    {
        IPeopleGroupEvaluator evaluator = PeopleGroupEvaluatorFactory.getInstance().getEvaluator( new QName( NS, "nobody" ) );
        assertEquals( NullEvaluator.EVALUATOR_NAME, evaluator.getName() );
        TOrganisationalEntity entity = evaluator.evaluate( new HashMap<String, Object>() );
        assertNull( entity.getUsers() );
        assertNull( entity.getGroups() );
    }

    /**
     * @param group a people group
     * @param query query names and values, in pairs
     * @return the users the group's evaluator answers
     * @throws PeopleGroupException on failure
     */
    private static List<String> users( QName group, String... query ) throws PeopleGroupException
    {
        Map<String, Object> args = new HashMap<String, Object>();
        for ( int i = 0; i < query.length; i += 2 )
        {
            args.put( query[i], query[i + 1] );
        }
        return PeopleGroupEvaluatorFactory.getInstance().getEvaluator( group ).evaluate( args ).getUsers().getUser();
    }
}
