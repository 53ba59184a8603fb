package com.lorvemex.task.manager;

import static org.junit.Assert.assertEquals;

import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.web.ServiceTestBase;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.List;

import javax.xml.bind.JAXBElement;

import org.apache.axiom.om.OMElement;
import org.junit.Test;

/**
 * The client factory's task manager over HTTP against the running service.
 */
public class TaskManagerProxyTest extends ServiceTestBase
{
    /**
     * A task created, claimed, started and completed through the proxy; its comments and output read back and the
     * task listed; a wrong-state call gives IllegalStateFault, a wrong password a fault.
     * @throws Exception on failure
     */
    @Test
    public void taskThroughProxy() throws Exception
    {
        ITaskManager alice = manager( "alice" );
        String id = alice.initTask( APPROVE_ORDER, order( "P-1", 4 ), "alice" );
        alice.claim( id );
        OMElement approval = AxiomUtils.createOMElement( "<ord:approval xmlns:ord=\"http://www.lorvemex.com/task/examples/order\">yes</ord:approval>" );
        assertRefused( IllegalStateFault.class, () -> alice.complete( id, approval ) );
        alice.start( id );
        alice.addComment( id, "Checked" );
        alice.complete( id, approval );

        assertEquals( "Checked", alice.getComments( id ).get( 0 ).getValue().getText() );
        OMElement output = (OMElement) alice.getOutput( id, null );
        assertEquals( approval.getQName() + "yes", output.getQName() + output.getText() );
        JAXBElement<TTaskImpl> task = alice.getTaskInfo( id );
        assertEquals( TStatus.COMPLETED, task.getValue().getStatus() );
        assertEquals( Integer.valueOf( 4 ), task.getValue().getPriority() );
        List<JAXBElement<TTaskAbstractImpl>> list = alice.getMyTaskAbstracts( "TASK", "potentialOwner", null, null, null, null, 0 );
        assertEquals( id, list.get( 0 ).getValue().getId() );
        // the service refuses the credentials as IllegalStateFault
        assertRefused( IllegalStateFault.class, () -> manager( "alice", "wrong" ).claim( id ) );
    }
}
