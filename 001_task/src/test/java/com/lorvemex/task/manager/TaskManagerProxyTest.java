package com.lorvemex.task.manager;

import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.web.ServiceTestBase;

import java.lang.reflect.UndeclaredThrowableException;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * The client factory's task manager over HTTP against the running service (its calls: the service tests).
 */
public class TaskManagerProxyTest extends ServiceTestBase
{
    /**
     * A wrong password arrives as IllegalAccessFault, a fault outside the four Illegal* types, such as an
     * unknown task name, as the invocation's exception.
     * @throws Exception on failure
     */
    @Test
    public void faultsThroughProxy() throws Exception
    {
        assertRefused( IllegalAccessFault.class, () -> manager( "alice", "wrong" ).claim( "x" ) );
        assertRefused( UndeclaredThrowableException.class,
            () -> manager( "alice" ).initTask( new QName( NS, "NoSuchTask" ), order( "P-1", 1 ), "alice" ) );
    }
}
