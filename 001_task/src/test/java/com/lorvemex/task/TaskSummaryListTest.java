/*
 * Lists task summaries for user bob on an in-memory H2 database. Four tasks are saved as ADMIN,
 * each with bob as potential owner, a creation day and a customer parameter. Bob first lists the
 * open tasks where he is potential owner, newest first. He then adds a filter on the customer task
 * parameter, and the test checks that the parameter value shows in the row data.
 */
package com.lorvemex.task;

import static org.junit.Assert.assertEquals;

import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.listFilters.TextValueFilter;
import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.OrderByProperty;
import com.lorvemex.core.servers.SortDirection;
import com.lorvemex.task.ws.def.TParameter;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TParameterImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.impl.TTaskImpl;
import com.lorvemex.task.ws.type.server.WSHTaskInstanceServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * One user's open tasks listed through the list DAO in the order asked for and filtered by a task parameter, on an
 * in-memory H2 database.
 */
public class TaskSummaryListTest
{
    @Test
    public void listsOrderedAndFilteredByTaskParameter() throws Exception
    {
        // The URL is set before the mapping manager is reset and before any server is built;
        // DB_CLOSE_DELAY=-1 keeps the in-memory database open until the JVM exits.
        System.setProperty("lorvemex.database.url", "jdbc:h2:mem:taskSummaryListTest;DB_CLOSE_DELAY=-1");
        MappingManager.reset();
        WSHTaskInstanceServer admin = new WSHTaskInstanceServer("ADMIN");
        save(admin, "T1", TStatus.READY, 1, "ACME");
        save(admin, "T2", TStatus.RESERVED, 2, "Other");
        // T3 is COMPLETED, so the status filter below leaves it out of both lists.
        save(admin, "T3", TStatus.COMPLETED, 3, "ACME");
        save(admin, "T5", TStatus.IN_PROGRESS, 5, "ACME");

        WSHTaskInstanceServer bob = new WSHTaskInstanceServer("bob");
        ListCriteria criteria = new ListCriteria();
        criteria.getFilters().add(new TextValueFilter("GenericHumanRole", GenericHumanRole.POTENTIAL_OWNER.specString));
        criteria.getFilters().add(new TextValueFilter("Status", new Object[] { "READY", "RESERVED", "IN_PROGRESS" }));
        criteria.addOrderByProperty(new OrderByProperty("createdOn", SortDirection.DESCENDING));
        // T3 is dropped by status; the rest sort by createdOn descending, day 5 before day 2
        // before day 1, giving T5, T2, T1.
        assertEquals(Arrays.asList("T5", "T2", "T1"), ids(bob.listTaskSummaries(criteria, null, true)));

        ListCriteria byParameter = new ListCriteria();
        byParameter.getFilters().add(new TextValueFilter("customer", "ACME"));
        @SuppressWarnings("rawtypes")
        List<IKeyedListElement> acme = bob.listTasks(criteria, byParameter, null, true, new HashMap<String, Object>());
        assertEquals(Arrays.asList("T5", "T1"), ids(acme));
        // The first row, T5, carries the parameter value under the parameter's name in its data
        // map.
        assertEquals("ACME", acme.get(0).getData().get("customer"));
    }

    /**
     * Stores a task with bob as its potential owner and a "customer" parameter.
     */
    private static void save(WSHTaskInstanceServer server, String id, TStatus status, int day, String customer) throws Exception
    {
        TTask task = new TTaskImpl();
        task.setId(id);
        task.setName(new QName("urn:orders", "ApproveOrder"));
        task.setTaskType("TASK");
        task.setStatus(status);
        task.setPriority(day);
        // day serves as both the priority and the creation day counted from the epoch, so day 2
        // gives 172800000 ms; the expected order rests on these values.
        task.setCreatedOn(new Date(86400000L * day));
        TOrganizationalEntityImpl people = new TOrganizationalEntityImpl();
        people.setUsers(new TUserlistImpl());
        people.getUsers().getUser().add("bob");
        task.setPotentialOwners(people);
        server.save(task);
        TParameter parameter = new TParameterImpl();
        parameter.setName("customer");
        // The customer value is stored as task input under a TParameter named customer; the filter
        // and data lookup in the test use that name.
        server.saveInput("order " + id, id, "parameter", Collections.singletonMap(parameter, (Object) customer));
    }

    /**
     * @return the task ids of the rows, in order
     */
    private static List<String> ids(List<?> rows)
    {
        List<String> ids = new ArrayList<String>();
        for (Object row : rows)
        {
            // Each row's key is cast to ITaskSummaryKey and reduced to its task id, keeping the
            // rows' order.
            ids.add(((ITaskSummaryKey) ((IKeyedListElement<?>) row).getKey()).getTaskId());
        }
        return ids;
    }
}
