package com.lorvemex.task.ws.type.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.task.TaskInstanceDataType;
import com.lorvemex.task.deadline.ITaskDeadlineServer;
import com.lorvemex.task.deadline.TaskDeadline;
import com.lorvemex.task.ws.def.TParameter;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TParameterImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.impl.TAttachmentImpl;
import com.lorvemex.task.ws.type.impl.TAttachmentInfoImpl;
import com.lorvemex.task.ws.type.impl.TCommentImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.Date;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * Issue 5: a task with its people, input, comment, attachment and deadline goes through the DB
 * servers as TaskManager uses them, on an in-memory H2 database.
 */
public class WSHTaskInstanceServerTest
{
    /** The tables of a task's rows. */
    private static final String[] TABLES = { "Tasks", "TaskOrgEntities", "TaskData", "TaskComments", "TaskAttachments",
            "TaskDeadlines" };

    @Test
    public void savesLocksUpdatesAndDeletesATask() throws Exception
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
        TOrganizationalEntityImpl owners = new TOrganizationalEntityImpl();
        owners.setUsers(new TUserlistImpl());
        owners.getUsers().getUser().add("alice");
        owners.getUsers().getUser().add("bob");
        task.setPotentialOwners(owners);
        alice.save(task);

        TParameter parameter = new TParameterImpl();
        parameter.setName("orderId");
        alice.saveInput("order 42", "T1", "parameter", Collections.singletonMap(parameter, (Object) "42"));
        TCommentImpl comment = new TCommentImpl();
        comment.setAddedBy("alice");
        comment.setText("Looks fine");
        alice.save(comment, "T1");
        TAttachmentImpl attachment = new TAttachmentImpl();
        attachment.setAttachmentInfo(new TAttachmentInfoImpl());
        attachment.getAttachmentInfo().setName("note.txt");
        attachment.getAttachmentInfo().setContentType("text/plain");
        attachment.setValue("hello");
        alice.save(attachment, "T1");
        TaskDeadline deadline = new TaskDeadline();
        deadline.setTaskInstanceId("T1");
        deadline.setDeadline(new Date(System.currentTimeMillis() + 3600000));
        deadline.setType(1);
        ITaskDeadlineServer deadlines = (ITaskDeadlineServer) EntityServerProxy.getServer(TaskDeadline.ENTITY_QNAME);
        deadlines.save(deadline);

        TTask loaded = alice.load("T1", LockType.UPDATE_LOCK);
        assertEquals(Integer.valueOf(3), loaded.getPriority());
        assertEquals(TStatus.READY, loaded.getStatus());
        assertEquals(task.getName(), loaded.getName());
        assertEquals(2, loaded.getPotentialOwners().getUsers().getUser().size());
        assertEquals("order 42", alice.loadData("T1", TaskInstanceDataType.INPUT, "parameter", LockType.READ_LOCK).getData());
        assertEquals("Looks fine", alice.loadComments("T1", LockType.READ_LOCK).get(0).getText());
        assertEquals("hello", alice.loadAttachments("T1", "note.txt", LockType.READ_LOCK).get(0).getValue());
        assertTrue(deadlines.checkExists(deadline.getKey()));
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
        bob.unlockTask("T1");

        IDataAccessSession session = DataAccessContext.openSession();
        try
        {
            bob.delete("T1");
            deadlines.purge("T1");
            assertSame(session, DataAccessContext.getCurrentSession());
        }
        finally
        {
            session.close();
        }
        IDBConnection con = DataAccessContext.createConnection();
        try (Statement s = con.createStatement())
        {
            for (String table : TABLES)
            {
                String column = table.equals("TaskDeadlines") ? "Task_Instance_Id" : "Task_Id";
                ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM " + table + " WHERE " + column + " = 'T1'");
                rs.next();
                assertEquals(table, 0, rs.getInt(1));
            }
        }
        finally
        {
            DataAccessContext.closeConnection(con);
        }
    }
}
