package com.lorvemex.task.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The TaskManager service called with plain SOAP, as the shipped users, with the shipped definition.
 */
public class TaskManagerServiceTest extends ServiceTestBase
{
    /** The shipped task's name as an argument. */
    private static final String TASK = "<xb:value xmlns:xb=\"http://www.lorvemex.com/core/xmlbinding\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
        + " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:e=\"" + NS + "\" xsi:type=\"xs:QName\">e:ApproveOrder</xb:value>";
    /** An output. */
    private static final String APPROVAL = "<ord:approval xmlns:ord=\"http://www.lorvemex.com/task/examples/order\">yes</ord:approval>";
    /** A null argument. */
    private static final String NIL = "<xb:value xmlns:xb=\"http://www.lorvemex.com/core/xmlbinding\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"/>";

    /**
     * Jobs 1 and 2: ping answers without credentials; another call without credentials or with a wrong password
     * gives a fault.
     * @throws Exception on failure
     */
    @Test
    public void pingAndRefuseUnknownCaller() throws Exception
    {
        assertTrue( soap( null, null, "ping" ).contains( "pingResponse" ) );
        assertTrue( soap( null, null, "pingService" ).contains( "pingServiceResponse" ) );
        assertEquals( "illegalAccessFault: Security information not supplied", fault( soap( null, null, "claim", str( "x" ) ) ) );
        assertEquals( "illegalStateFault: Error verifying credentials. Invalid username/password. 'alice'",
            fault( soap( "alice", "wrong", "claim", str( "x" ) ) ) );
    }

    /**
     * A task's life through the service: created, claimed, started, commented, given output, completed, read back
     * and listed; completing a claimed task that is not started gives an IllegalStateFault.
     * @throws Exception on failure
     */
    @Test
    public void taskLife() throws Exception
    {
        String answer = soap( "alice", "alice", "initTask", TASK, order( "A-1", 2 ).toString(), str( "alice" ) );
        String taskId = answer.replaceAll( "(?s).*xs:string\">([^<]*)<.*", "$1" );
        String id = str( taskId );
        assertTrue( soap( "bob", "bob", "claim", id ).contains( "claimResponse" ) );
        assertEquals( "illegalStateFault: Task identifier : " + taskId + " state = RESERVED is invalid to complete",
            fault( soap( "bob", "bob", "complete", id, APPROVAL ) ) );
        soap( "bob", "bob", "start", id );
        soap( "bob", "bob", "addComment", id, str( "Looks fine" ) );
        soap( "bob", "bob", "setOutput", id, str( "approval" ), APPROVAL );
        assertTrue( soap( "bob", "bob", "complete", id, APPROVAL ).contains( "completeResponse" ) );

        String info = soap( "alice", "alice", "getTaskInfo", id );
        for ( String part : new String[] { "status>COMPLETED<", "priority>2<", "actualOwner>bob<", "presentationSubject>Approve order A-1<",
            "hasOutput>true<", "hasComments>true<" } )
        {
            assertTrue( part, info.contains( part ) );
        }
        String list = soap( "bob", "bob", "getMyTaskAbstracts", str( "TASK" ), str( "potentialOwner" ), NIL, NIL, NIL, NIL,
            "<xb:value xmlns:xb=\"http://www.lorvemex.com/core/xmlbinding\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xsi:type=\"xs:int\">0</xb:value>" );
        assertTrue( list, list.contains( "taskAbstract" ) && list.contains( "id>" + taskId + "<" ) );
    }
}
