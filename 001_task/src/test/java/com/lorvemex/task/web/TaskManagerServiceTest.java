package com.lorvemex.task.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The TaskManager service called with plain SOAP, with and without the credentials of the shipped users.
 */
public class TaskManagerServiceTest extends ServiceTestBase
{
    /**
     * Ping answers without credentials; another call without credentials or with a wrong password
     * gives a fault.
     * @throws Exception on failure
     */
    @Test
    public void pingAndRefuseUnknownCaller() throws Exception
    {
        assertTrue( soap( null, null, "ping" ).contains( "pingResponse" ) );
        assertTrue( soap( null, null, "pingService" ).contains( "pingServiceResponse" ) );
        assertEquals( "illegalAccessFault: Security information not supplied", fault( soap( null, null, "claim", str( "x" ) ) ) );
        assertEquals( "illegalAccessFault: Invalid username/password. 'alice'",
            fault( soap( "alice", "wrong", "claim", str( "x" ) ) ) );
    }
}
