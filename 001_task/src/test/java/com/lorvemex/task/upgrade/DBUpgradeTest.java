/*
 * Builds tables in their old layouts in an in-memory H2 database directly over JDBC, fills them
 * with one task's rows and records the older entity versions, then starts the platform's mapping
 * handling on that database. Each old table's columns come from a mapping document: the task
 * mapping resources, plus a separate 1.5 mapping for people group configs. state() reads the
 * renamed tables, index and table counts and the version list into one pipe-joined string. That
 * string is asserted piece by piece, then compared with the state after a second start to show
 * that a rerun changes nothing. The JDBC connection stays open through both starts.
 */
package com.lorvemex.task.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.xml.XMLDeserializerUtil;
import com.lorvemex.core.xml.XMLSerializerUtil;
import com.lorvemex.task.manager.TaskManager;
import com.lorvemex.task.manager.TaskManagerContext;
import com.lorvemex.task.util.TaskUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * A database of older table versions is brought to the current one when the platform
 * starts on it; a second start changes nothing.
 */
public class DBUpgradeTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the named database alive between connections, so the platform's
     * connections and this test's connection see the same tables.
     */
    private static final String URL = "jdbc:h2:mem:upgradeTest;DB_CLOSE_DELAY=-1";

    /**
     * The namespace prefix of every entity name in EntityVersions. Its 30 characters are why
     * state() reads names from position 31.
     */
    private static final String CORE = "{http://www.lorvemex.com/core}";

    private static final String TASK_MAPPINGS = "/com/lorvemex/task/mappings/";

    @Test
    public void upgradesAnOldDatabase() throws Exception
    {
        // This must be set before start(), so that the platform opens this same database.
        System.setProperty("lorvemex.database.url", URL);
        try (Connection c = DriverManager.getConnection(URL, "sa", ""); Statement s = c.createStatement())
        {
            // These are the starting versions; the final check expects each one raised, e.g.
            // taskInstance from 1.4 to 1.10.
            s.execute("CREATE TABLE EntityVersions (Entity_Name VARCHAR(255) PRIMARY KEY, Version VARCHAR(20))");
            s.execute("INSERT INTO EntityVersions VALUES ('" + CORE + "taskInstance', '1.4'), ('" + CORE
                    + "taskInstanceData', '1.3'), ('" + CORE + "taskInstanceOrgEntity', '1.4'), ('" + CORE
                    + "taskInstanceComment', '1.2'), ('" + CORE + "taskInstanceAttachment', '1.1'), ('" + CORE
                    + "taskDeadline', '1.1'), ('" + CORE + "peopleGroupEvaluatorConfig', '1.5')");
            // Old tables carry the TaskInstance prefix. Afterwards state() reads the Task* tables
            // and expects no table whose upper-cased H2 name starts with TASKINSTANCE.
            create(s, "TaskInstances", TASK_MAPPINGS + "TaskInstance.xml");
            create(s, "TaskInstanceData", TASK_MAPPINGS + "TaskInstanceData.xml");
            create(s, "TaskInstanceOrgEntities", TASK_MAPPINGS + "TaskInstanceOrgEntity.xml");
            create(s, "TaskInstanceComments", TASK_MAPPINGS + "TaskInstanceComment.xml");
            create(s, "TaskInstanceAttachments", TASK_MAPPINGS + "TaskInstanceAttachment.xml");
            create(s, "TaskDeadlines", TASK_MAPPINGS + "TaskDeadline.xml");
            create(s, "PeopleGroupEvaluatorConfigs",
                    "/com/lorvemex/task/people/upgrade/mapping/PeopleGroupEvaluatorConfig_1_5.xml");
            // The task row is named after a crm task type; the first assertion expects the
            // upgraded Tasks row to carry the SimpleGenericTask name instead.
            s.execute("INSERT INTO TaskInstances (Id, Task_Id, Task_Type, Name, Status, Priority) VALUES ('1', "
                    + "'T1', 'TASK', '{http://www.lorvemex.com/crm}BasicCustomerProcessTask', 'READY', 5)");
            // The stored data holds crm:customerProcessData with lastActivityId directly inside
            // it. The expected upgraded XML puts core:businessProcessData there, with
            // lastActivityId and taskData children and the crm element inside taskData.
            s.execute("INSERT INTO TaskInstanceData VALUES ('2', 'T1', 'input', 'in', '<core:taskInstanceData "
                    + "xmlns:core=\"http://www.lorvemex.com/core\"><core:taskId>T1</core:taskId><core:type>input"
                    + "</core:type><core:name>in</core:name><core:data><crm:customerProcessData xmlns:crm="
                    + "\"http://www.lorvemex.com/crm\"><crm:lastActivityId>A1</crm:lastActivityId><crm:customerId>C7"
                    + "</crm:customerId></crm:customerProcessData></core:data></core:taskInstanceData>')");
            s.execute("INSERT INTO TaskInstanceOrgEntities VALUES ('3', 'T1', 'potentialOwner', 'user', 'alice')");
            s.execute("INSERT INTO TaskInstanceComments (Id, Task_Id, Added_By, Text) VALUES ('4', 'T1', 'bob', 'hi')");
            s.execute("INSERT INTO TaskInstanceAttachments (Id, Task_Id, Name) VALUES ('5', 'T1', 'a.txt')");
            // Inside the SQL literal, the doubled single quotes store the XPath with plain quotes
            // around BasicCustomerProcessTask; afterwards the path is expected to name
            // SimpleGenericTask.
            s.execute("INSERT INTO TaskDeadlines (Id, Deadline_Id, Task_Instance_Id, Deadline, Status, Type, "
                    + "Deadline_XPath) VALUES ('6', 'D1', 'T1', TIMESTAMP '2030-01-01 00:00:00', 'LIVE', 0, "
                    + "'/htd:tasks/htd:task[@name=''BasicCustomerProcessTask'']/htd:deadlines')");
            // The config row sets only Id, People_Group_Name and XML; afterwards its process and
            // connection point columns are expected to read PeopleGroupEvaluator and
            // SimpleUserEvaluator.
            s.execute("INSERT INTO PeopleGroupEvaluatorConfigs (Id, People_Group_Name, XML) VALUES ('7', "
                    + "'{http://www.lorvemex.com/task}SimpleUserEvaluator', '<core:peopleGroupEvaluatorConfig "
                    + "xmlns:core=\"http://www.lorvemex.com/core\"><core:peopleGroupName xmlns:t=\"http://www."
                    + "lorvemex.com/task\">t:SimpleUserEvaluator</core:peopleGroupName></core:peopleGroupEvaluatorConfig>')");

            // This is the first start, the one expected to perform the upgrade.
            start();
            String state = state(s);
            assertTrue(state, state.startsWith("T1 {http://www.lorvemex.com/core}SimpleGenericTask|"));
            assertTrue(state, state.contains("<core:data><core:businessProcessData><lastActivityId xmlns=\"\">A1"
                    + "</lastActivityId><taskData xmlns=\"\"><crm:customerProcessData"));
            // The data home is set only now, after the upgrade, for the task manager and its auth
            // provider; it falls back to data when ../data is absent.
            System.setProperty(PropertyRegistry.DATA_HOME_PROPERTY, new File("../data").isDirectory() ? "../data" : "data");
            TaskManagerContext context = new TaskManagerContext();
            context.setUser("alice");
            TaskManager manager = new TaskManager(context);
            manager.setAuthProvider(TaskUtils.getAuthProvider());
            // alice reads input "in" of T1; she is that task's potential owner through the org
            // entity row inserted earlier.
            String input = XMLSerializerUtil.getInstance().getXML(manager.getInput("T1", "in"));
            // Unlike the stored XML, the serialised input is expected without the xmlns=""
            // declarations on lastActivityId and taskData.
            assertTrue(input, input.contains(">A1</lastActivityId><taskData><crm:customerProcessData"));
            // Between the task data and the versions come the org entity, comment, attachment,
            // rewritten deadline path and config ids, then 0 old tables and all 5 named indexes.
            assertTrue(state, state.contains("|alice|hi|a.txt|/htd:tasks/htd:task[@name='SimpleGenericTask']/"
                    + "htd:deadlines|PeopleGroupEvaluator SimpleUserEvaluator|0 old tables|5 indexes|"));
            assertTrue(state, state.endsWith("|peopleGroupEvaluatorConfig=1.6,taskDeadline=1.5,taskInstance=1.10,"
                    + "taskInstanceAttachment=1.3,taskInstanceComment=1.4,taskInstanceData=1.5,"
                    + "taskInstanceOrgEntity=1.5|"));

            // The second start must leave the state string exactly as the first left it.
            start();
            assertEquals(state, state(s));
        }
    }

    /** Starts the platform's schema handling afresh on the database. */
    private static void start() throws Exception
    {
        // reset comes first, so that getInstance builds the mapping manager again on the
        // database's current state.
        MappingManager.reset();
        MappingManager.getInstance();
    }

    /** Creates an old table with the columns of a mapping document. */
    private static void create(Statement s, String table, String mapping) throws Exception
    {
        IEntityMapping m = (IEntityMapping) XMLDeserializerUtil.getInstance().createFromXML(
                DBUpgradeTest.class.getResourceAsStream(mapping));
        StringBuilder sql = new StringBuilder();
        for (IPropertyMapping p : m.getPropertyMappings())
        {
            // A comma goes before every column except the first, and each type is sized by the
            // property's length.
            sql.append(sql.length() > 0 ? ", " : "").append(p.getColumnName()).append(' ')
                    .append(p.getColumnType().getSQLType(p.getLength()));
        }
        // The XML column is added as a CLOB only when the mapping names one that no property
        // mapping already supplies, which would otherwise create a duplicate column.
        if (m.getXmlColumn() != null && m.getColumnMapping(m.getXmlColumn()) == null)
        {
            sql.append(", ").append(m.getXmlColumn()).append(" CLOB");
        }
        s.execute("CREATE TABLE " + table + " (" + sql + ")");
    }

    /** The rows, tables, indexes and versions the upgrade makes, as one text. */
    private static String state(Statement s) throws Exception
    {
        // Each query adds one '|'-ended value per row and nothing for an empty result. The version
        // list is ordered by entity name and leaves out entities whose names contain Parameter.
        return query(s, "SELECT Task_Id || ' ' || Name FROM Tasks") + query(s, "SELECT XML FROM TaskData")
                + query(s, "SELECT Name FROM TaskOrgEntities") + query(s, "SELECT Text FROM TaskComments")
                + query(s, "SELECT Name FROM TaskAttachments") + query(s, "SELECT Deadline_XPath FROM TaskDeadlines")
                + query(s, "SELECT Connected_Process_Id || ' ' || Connection_Point_Id FROM PeopleGroupEvaluatorConfigs")
                + query(s, "SELECT COUNT(*) || ' old tables' FROM INFORMATION_SCHEMA.TABLES "
                        + "WHERE TABLE_NAME LIKE 'TASKINSTANCE%'")
                + query(s, "SELECT COUNT(*) || ' indexes' FROM INFORMATION_SCHEMA.INDEXES WHERE INDEX_NAME IN ("
                        + "'TASKDEADLINETASKINSTANCEIDIDX', 'TASKDATATYPEIDX', 'TASKORGENTITIESGHRIDX', "
                        + "'TASKCOMMENTTASKIDIDX', 'TASKATTACHMENTTASKIDIDX')")
                + query(s, "SELECT LISTAGG(SUBSTRING(Entity_Name, 31) || '=' || Version, ',') WITHIN GROUP "
                        + "(ORDER BY Entity_Name) FROM EntityVersions WHERE (Entity_Name LIKE '%}task%' "
                        + "OR Entity_Name LIKE '%}people%') AND Entity_Name NOT LIKE '%Parameter%'");
    }

    /**
     * Only the first column of each row is read, as a string.
     */
    private static String query(Statement s, String sql) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        try (ResultSet rs = s.executeQuery(sql))
        {
            while (rs.next())
            {
                sb.append(rs.getString(1)).append('|');
            }
        }
        return sb.toString();
    }
}
