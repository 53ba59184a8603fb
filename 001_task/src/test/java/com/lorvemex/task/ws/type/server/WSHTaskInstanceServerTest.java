package com.lorvemex.task.ws.type.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.Date;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * A task loaded under an update lock, as TaskManager loads it to change it, on an in-memory H2 database.
 */
public class WSHTaskInstanceServerTest
{
    /**
     * Another user is refused the lock that one user holds until that user saves and unlocks the task.
     */
    @Test
    public void updateLockRefusesAnotherUser() throws Exception
    {
        System.setProperty("lorvemex.database.url", "jdbc:h2:mem:wshTaskTest;DB_CLOSE_DELAY=-1");
        MappingManager.reset();
        WSHTaskInstanceServer alice = new WSHTaskInstanceServer("alice");
        WSHTaskInstanceServer bob = new WSHTaskInstanceServer("bob");
        TTask task = new TTaskImpl();
        task.setId("T1");
        task.setName(new QName("urn:orders", "ApproveOrder"));
        task.setTaskType("TASK");
        task.setStatus(TStatus.READY);
        task.setPriority(3);
        task.setCreatedOn(new Date());
        alice.save(task);

        TTask loaded = alice.load("T1", LockType.UPDATE_LOCK);
        try
        {
            bob.load("T1", LockType.UPDATE_LOCK);
            fail("bob must be refused the lock alice holds");
        }
        catch (LockedByUserException expected)
        {
            // refused
        }
        loaded.setPriority(1);
        alice.save(loaded);
        alice.unlockTask("T1");
        assertEquals(Integer.valueOf(1), bob.load("T1", LockType.UPDATE_LOCK).getPriority());
    }
}
