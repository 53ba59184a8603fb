/*
 * Serves task instance lists from the database. Each call takes a transaction from the current
 * data access session and commits it when the call returns or throws. listAll, listTasks,
 * listTasksToActivate and listTasksForDuration describe their lists as filters, joins and sort
 * properties, then hand them to an in-memory paged list DAO that has been given a metadata name
 * and a column set. listByOrgEntitiesAndStatus and listTasksForActualOwner build SQL by hand
 * instead: a task select joined to an id subquery that carries every filter, plus a left join to
 * deadlines. They bind parameters in the order the filters were added and read each row through
 * the entity mappings, giving one element per task and deadline pair.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.WrappedDBConnection;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.database.list.ConfiguredFilterClause;
import com.lorvemex.core.database.list.EntityJoin;
import com.lorvemex.core.database.list.IBaseDataList;
import com.lorvemex.core.database.list.IConfiguredFilterClause;
import com.lorvemex.core.database.list.IEntityJoin;
import com.lorvemex.core.database.list.IFilterClause;
import com.lorvemex.core.database.list.IInMemoryPagedListDAO;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.list.IPagedList;
import com.lorvemex.core.database.list.JoinType;
import com.lorvemex.core.database.list.ListElement;
import com.lorvemex.core.database.list.PagedArrayList;
import com.lorvemex.core.database.query.IJoinQuery;
import com.lorvemex.core.database.query.IJoinSubQuery;
import com.lorvemex.core.database.query.IJoinTableQuery;
import com.lorvemex.core.database.query.IOrderByColumn;
import com.lorvemex.core.database.query.ISelectQuery;
import com.lorvemex.core.database.query.JoinSubQuery;
import com.lorvemex.core.database.query.JoinTableQuery;
import com.lorvemex.core.database.query.OrderByColumn;
import com.lorvemex.core.database.query.SelectQuery;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.listFilters.ComparisonOperators;
import com.lorvemex.core.listFilters.CompoundListFilter;
import com.lorvemex.core.listFilters.DateValueFilter;
import com.lorvemex.core.listFilters.IListFilter;
import com.lorvemex.core.listFilters.TextValueFilter;
import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.persistence.mapping.PropertyMapping;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.servers.OrderByProperty;
import com.lorvemex.core.servers.SortDirection;
import com.lorvemex.core.utilities.DateUtils;
import com.lorvemex.task.deadline.DeadlineStatus;
import com.lorvemex.task.deadline.TaskDeadline;
import com.lorvemex.task.ws.type.TStatus;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Keyed by ITaskInstanceKey, the class holds no state except four column arrays, and each array
 * sets the element layout of a list. TASK_DATA_COLUMNS (taskId alone) serves listAll, and
 * TASK_ALL_DATA_COLUMNS (29 task and deadline columns) serves the full lists. The two taskId and
 * activationTime arrays serve the activation and duration lists. Entries prefixed Deadlines: name
 * columns of the join that listTasks registers under the id Deadlines. The two hand-built lists
 * fill the same 29 slots in this order themselves, so the array and their value arrays must change
 * together.
 */
public class TaskInstanceDBServer extends BaseDBServer<ITaskInstanceKey, ITaskInstance> implements ITaskInstanceServer {
   
   /***
    * Columns to return for the list all task query
    */
   private String[] TASK_DATA_COLUMNS = new String[]{
         "taskId"
   };

   /***
    * Columns to return for the full task lists
    */
   private String[] TASK_ALL_DATA_COLUMNS = new String[]{
         "taskId",
         "taskType",
         "name",
         "status",
         "priority",
         "taskInitiator",
         "actualOwner",
         "createdOn",
         "createdBy",
         "activationTime",
         "expirationTime",
         "isSkipable",
         "hasPotentialOwners",
         "startByExists",
         "completeByExists",
         "hasOutput",
         "hasFault",
         "hasAttachments",
         "hasComments",
         "escalated",
         "outcome",
         "presentationName",
         "presentationSubject",
         "storedPresentationPath",
         "lastUpdated",
         // Map the deadline entity
         "Deadlines:deadlineId",
         "Deadlines:deadline",
         "Deadlines:type",
         "Deadlines:status",
   };

   /***
    * Columns to return for the list pending tasks 
    * for activation to check activation time has passed
    */
   private String[] TASK_DATA_COLUMNS_FOR_ACTIVATION = new String[]{
         "taskId",
         "activationTime",
   };   
   
   /***
    * Columns to return for the list pending tasks 
    * for a given OrgEntity and Status, only for
    * tasks that start and/or end between a date
    */
   private String[] TASK_DATA_COLUMNS_FOR_DURATION = new String[]{
         "taskId",
         "activationTime",
   };


   /**
    * Default Constructor
    */
   public TaskInstanceDBServer() {
      // Nothing to set up beyond the base server; the column arrays are filled by their own
      // initializers when the object is built.
      super();
   }
   
   
   /**
    * List All tasks
    * 
    * @param criteria The list Criteria.
    * @return The list of Keys
    * 
    * @throws DatabaseException
    */
   @Override
   public List<IKeyedListElement> listAll(IListCriteria criteria) throws DatabaseException {
      // Lets the list DAO build, run and page the query; this method only picks the metadata name,
      // the column set and the entity, and passes the caller's criteria through unchanged.
      IDataAccessSession session = DataAccessContext.getCurrentSession();
      // The transaction opens before the DAO is created and is committed in the finally block, so
      // it ends with a commit even when list throws.
      IDataAccessTransaction transaction = session.beginTransaction();
      try {
         IInMemoryPagedListDAO list = session.createListDAO();
         // The metadata is looked up under the name listAll through getListMetaData, which the
         // base server provides.
         list.setListMetaData( getListMetaData("listAll") );
         // Only the task id is returned, so each element carries little beyond its key; callers
         // needing task details use the fuller lists.
         list.setDataColumns( TASK_DATA_COLUMNS );
         list.setEntityQName( TaskInstance.ENTITY_QNAME );
         return list.list(criteria);
      }
      finally {
         // Commit runs on both the normal and the exceptional path; a read-only listing has
         // nothing to roll back here.
         transaction.commit();
      }
   }

   /**
    * List tasks given filters on OrgEntity and Status
    * 
    * @param orgEntityType The OrgEntity type
    * @param genericHumanRole The generic human role of the OrgEntity
    * @param orgEntityName The OrgEntity names
    * @param status The Statuses
    * @param max Maximal amount of tasks to fetch
    * @param sortOrder Sort order of the tasks
    * 
    * @return The list of Keys
    * 
    * @throws DatabaseException
    */
   @Override
   public List<IKeyedListElement> listByOrgEntitiesAndStatus(String orgEntityType, 
                                                             String genericHumanRole, 
                                                             List <String> orgEntityName, 
                                                             Collection <TaskStatus> status, 
                                                             int max, 
                                                             int sortOrder) throws DatabaseException {
      // Resolves the three entity mappings first. Their table and column names feed both the SQL
      // text and the reading of each row, so the query follows whatever the mappings hold.
      IEntityMapping taskInstanceMapping = MappingManager.getInstance().getMapping(TaskInstance.ENTITY_QNAME);
      IEntityMapping taskOrgEntityMapping = MappingManager.getInstance().getMapping(TaskInstanceOrgEntity.ENTITY_QNAME);
      IEntityMapping taskDeadlineMapping = MappingManager.getInstance().getMapping(TaskDeadline.ENTITY_QNAME);

      // The session comes from the current data access context; its connection, translator and
      // transaction are all used by this one call.
      IDataAccessSession session = DataAccessContext.getCurrentSession();
      IDataAccessTransaction transaction = session.beginTransaction();
      // Declared outside the try so the finally block can close whatever statement was prepared;
      // it stays null if a failure happens before prepareStatement.
      PreparedStatement    stmt       = null;

      // Get property mappings
      IPropertyMapping taskIdMapping = taskInstanceMapping.getPropertyMapping("taskId");
      // Each property mapping supplies the column name used in the SQL and the column type used to
      // convert the value when it is read back.
      IPropertyMapping taskTypeMapping = taskInstanceMapping.getPropertyMapping("taskType");
      IPropertyMapping taskNameMapping = taskInstanceMapping.getPropertyMapping("name");
      IPropertyMapping taskStatusMapping = taskInstanceMapping.getPropertyMapping("status");
      IPropertyMapping taskPriorityMapping = taskInstanceMapping.getPropertyMapping("priority");
      IPropertyMapping taskInitiatorMapping = taskInstanceMapping.getPropertyMapping("taskInitiator");
      IPropertyMapping taskActualOwnerMapping = taskInstanceMapping.getPropertyMapping("actualOwner");
      IPropertyMapping taskCreatedOnMapping = taskInstanceMapping.getPropertyMapping("createdOn");
      IPropertyMapping taskCreatedByMapping = taskInstanceMapping.getPropertyMapping("createdBy");
      IPropertyMapping taskActivationTimeMapping = taskInstanceMapping.getPropertyMapping("activationTime");
      IPropertyMapping taskExpirationTimeMapping = taskInstanceMapping.getPropertyMapping("expirationTime");
      IPropertyMapping taskIsSkipableMapping = taskInstanceMapping.getPropertyMapping("isSkipable");
      IPropertyMapping taskHasPotentialOwnersMapping = taskInstanceMapping.getPropertyMapping("hasPotentialOwners");
      IPropertyMapping taskStartByExistsMapping = taskInstanceMapping.getPropertyMapping("startByExists");
      IPropertyMapping taskCompleteByExistsMapping = taskInstanceMapping.getPropertyMapping("completeByExists");
      IPropertyMapping taskHasOutputMapping = taskInstanceMapping.getPropertyMapping("hasOutput");
      IPropertyMapping taskHasFaultMapping = taskInstanceMapping.getPropertyMapping("hasFault");
      IPropertyMapping taskHasAttachmentsMapping = taskInstanceMapping.getPropertyMapping("hasAttachments");
      IPropertyMapping taskHasCommentsMapping = taskInstanceMapping.getPropertyMapping("hasComments");
      IPropertyMapping taskExcalatedMapping = taskInstanceMapping.getPropertyMapping("escalated");
      IPropertyMapping taskOutcomeMapping = taskInstanceMapping.getPropertyMapping("outcome");
      IPropertyMapping taskPresentationNameMapping = taskInstanceMapping.getPropertyMapping("presentationName");
      IPropertyMapping taskPresentationSubjectMapping = taskInstanceMapping.getPropertyMapping("presentationSubject");
      IPropertyMapping taskStoredPresentationPathMapping = taskInstanceMapping.getPropertyMapping("storedPresentationPath");
      IPropertyMapping taskLastUpdatedMapping = taskInstanceMapping.getPropertyMapping("lastUpdated");
      // On the org entity table the task reference is its taskId property, while on the deadline
      // table it is taskInstanceId; each join pairs the task id column with the matching one.
      IPropertyMapping orgEntityTaskIdMapping = taskOrgEntityMapping.getPropertyMapping("taskId");
      IPropertyMapping orgEntityTypeMapping = taskOrgEntityMapping.getPropertyMapping("type");
      IPropertyMapping orgEntityGenericHumanRoleMapping = taskOrgEntityMapping.getPropertyMapping("genericHumanRole");
      IPropertyMapping orgEntityNameMapping = taskOrgEntityMapping.getPropertyMapping("name");
      IPropertyMapping deadlineTaskIdMapping = taskDeadlineMapping.getPropertyMapping("taskInstanceId");
      IPropertyMapping deadlineIdMapping = taskDeadlineMapping.getPropertyMapping("deadlineId");
      IPropertyMapping deadlineDeadlineMapping = taskDeadlineMapping.getPropertyMapping("deadline");
      IPropertyMapping deadlineStatusMapping = taskDeadlineMapping.getPropertyMapping("status");
      IPropertyMapping deadlineTypeMapping = taskDeadlineMapping.getPropertyMapping("type");

      try {
         // The translator escapes reserved words in every table and column name, binds the
         // parameters and converts result columns, so one translator instance serves the whole
         // query.
         IQueryTranslator translator = session.getQueryTranslator();
        
         // Create the main select query that will get all the tasks that have a given OrgEntity (acting in a specific human
         // role) with a particular status
         // It will have a join on a sub query that selects the ids of the tasks that
         // match that particular filter and will also have a left join on the deadlines table.
         ISelectQuery selectQuery = new SelectQuery(translator, LockType.READ_LOCK);
         // The outer query reads task rows and gets no filters of its own; all filtering sits in
         // the joined subquery built below.
         selectQuery.setTableName( translator.escapeReservedWords(taskInstanceMapping.getTableName()) );
         
         // Columns are added in the order of the first 25 entries of TASK_ALL_DATA_COLUMNS, which
         // is also the order the read loop fills each element.
         selectQuery.addColumn( translator.escapeReservedWords(taskIdMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskTypeMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskNameMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskStatusMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskPriorityMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskInitiatorMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskActualOwnerMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskCreatedOnMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskCreatedByMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskActivationTimeMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskExpirationTimeMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskIsSkipableMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasPotentialOwnersMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskStartByExistsMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskCompleteByExistsMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasOutputMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasFaultMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasAttachmentsMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasCommentsMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskExcalatedMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskOutcomeMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskPresentationNameMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskPresentationSubjectMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskStoredPresentationPathMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskLastUpdatedMapping.getColumnName()) );
                
         // Join The sub query
         IJoinSubQuery joinSubQuery = new JoinSubQuery(translator, LockType.READ_LOCK); 
         // The subquery returns only task ids. Its INNER_JOIN back to the outer task rows means a
         // task is listed only when its id passes every subquery filter.
         joinSubQuery.addColumn( translator.escapeReservedWords(taskIdMapping.getColumnName()) );
         joinSubQuery.setTableName( translator.escapeReservedWords(taskInstanceMapping.getTableName()) );
         joinSubQuery.setJoinType( JoinType.INNER_JOIN );
         // Both sides of this join are the literal column name Task_Id, not the mapped and escaped
         // column name used everywhere else in the query.
         joinSubQuery.addJoinClause( "Task_Id",  "Task_Id" );
         
         // Join the org entity table
         IJoinTableQuery joinOrgEntitiesQuery = new JoinTableQuery(translator, LockType.READ_LOCK); 
         // The org entity table is joined inside the subquery, task id against the org entity's
         // taskId column, so the org entity filters decide which ids qualify.
         joinOrgEntitiesQuery.setTableName( translator.escapeReservedWords(taskOrgEntityMapping.getTableName()) );
         joinOrgEntitiesQuery.setJoinType( JoinType.INNER_JOIN );
         joinOrgEntitiesQuery.addJoinClause( translator.escapeReservedWords(taskIdMapping.getColumnName()), 
                                             translator.escapeReservedWords(orgEntityTaskIdMapping.getColumnName()) );
         // Attaching the org entity join to the subquery rather than to the outer query keeps its
         // columns out of the selected result.
         joinSubQuery.addJoin( joinOrgEntitiesQuery );
         selectQuery.addJoin( joinSubQuery );

         // Add the filters
         IConfiguredFilterClause filter = null;
         // The type and role clauses are always added, even when the arguments are null. They
         // therefore always hold the first two placeholders, and the binding below starts with
         // them.
         IConfiguredFilterClause orgEntityClause = new ConfiguredFilterClause( translator.escapeReservedWords(orgEntityTypeMapping.getColumnName()), ComparisonOperators.EQUALS, DataType.STRING );
         // The alias makes the clause refer to the joined org entity table rather than the
         // subquery's task table; the name filter below uses the same alias.
         orgEntityClause.setAlias( joinOrgEntitiesQuery.getJoinAlias() );
         IConfiguredFilterClause orgEntityGenericHumanRoleClause = new ConfiguredFilterClause( translator.escapeReservedWords(orgEntityGenericHumanRoleMapping.getColumnName()), ComparisonOperators.EQUALS, DataType.STRING );
         orgEntityGenericHumanRoleClause.setAlias( joinOrgEntitiesQuery.getJoinAlias() );
         joinSubQuery.addFilter( orgEntityClause );
         joinSubQuery.addFilter( orgEntityGenericHumanRoleClause );

         // Add OrgEntity Name filters. This can be multiple values. It will generate a filter of the following format
         // (Name = ? OR Name = ? OR Name = ?)
         if (orgEntityName != null && !orgEntityName.isEmpty()) {
            // Built only for a non-null, non-empty list, with the single EQUALS operator and
            // STRING type applied to every value. An empty or null list adds no clause, so then
            // any org entity name matches.
            filter =  new ConfiguredFilterClause( new String[] { translator.escapeReservedWords(orgEntityNameMapping.getColumnName()) }, 
                                                  orgEntityName.toArray(), 
                                                  false, 
                                                  new ComparisonOperators[] { ComparisonOperators.EQUALS},
                                                  new DataType[] { DataType.STRING } );
            filter.setAlias( joinOrgEntitiesQuery.getJoinAlias() );
            joinSubQuery.addFilter( filter );
         }

         
         // Add status filter. This can be multiple values. It will generate a filter of the following format
         // (Status =? OR Status = ? OR Status = ?)
         if (status != null && !status.isEmpty()) {
            // Statuses become strings through toString, the same conversion the binding loop uses,
            // so the clause and the bound values agree.
            List<String> statuses = new ArrayList<String>();
            for (TaskStatus taskStatus : status) {
               statuses.add(taskStatus.toString());
            }
            // No alias is set here, so the clause stays on the subquery's own status column. When
            // no statuses are given, tasks of any status pass.
            filter =  new ConfiguredFilterClause( new String[] { translator.escapeReservedWords(taskStatusMapping.getColumnName()) }, 
                                                  statuses.toArray(), 
                                                  false, 
                                                  new ComparisonOperators[] { ComparisonOperators.EQUALS },
                                                  new DataType[] { DataType.STRING } );
            joinSubQuery.addFilter( filter );
         }

         // For each of the selected rows, join to the list of deadlines
         IJoinTableQuery joinDeadlinesQuery = new JoinTableQuery(translator, LockType.READ_LOCK); 
         // The deadline join sits on the outer query, so subquery filters do not narrow which
         // deadlines come back; every deadline of a selected task is joined.
         joinDeadlinesQuery.setTableName( translator.escapeReservedWords(taskDeadlineMapping.getTableName()) );
         // A left outer join keeps tasks that have no deadline, giving them one row with empty
         // deadline columns; a task with three deadlines gives three rows.
         joinDeadlinesQuery.setJoinType( JoinType.LEFT_OUTER_JOIN );
         // The task id of the outer query is paired with the deadline table's taskInstanceId
         // column.
         joinDeadlinesQuery.addJoinClause( translator.escapeReservedWords(taskIdMapping.getColumnName()),
                                           translator.escapeReservedWords(deadlineTaskIdMapping.getColumnName()) );
         // Add the deadline columns to the result
         joinDeadlinesQuery.addDataColumn( translator.escapeReservedWords(deadlineIdMapping.getColumnName()) );
         // The deadline values are added as data columns of the join. In the result set they
         // appear under the join alias prefix that the alias strings further down rebuild.
         joinDeadlinesQuery.addDataColumn( translator.escapeReservedWords(deadlineDeadlineMapping.getColumnName()) );
         joinDeadlinesQuery.addDataColumn( translator.escapeReservedWords(deadlineTypeMapping.getColumnName()) );
         joinDeadlinesQuery.addDataColumn( translator.escapeReservedWords(deadlineStatusMapping.getColumnName()) );
         // The deadline join is added after the subquery join, and both belong to the outer
         // select.
         selectQuery.addJoin( joinDeadlinesQuery );         

         // Add the sort string. The ordering of the columns is as follows.
         IOrderByColumn[] orderByColumns = null;
         // Any sortOrder other than 1, including 0 and negative values, falls to the default
         // ordering by lastUpdated, newest first.
         switch (sortOrder) {
         // Ordering starts with the joined deadline column, so the rows of one task with several
         // deadlines can be spread apart. Ties fall back to priority ascending, then lastUpdated
         // newest first, then createdOn oldest first.
         case 1:
            // Deadline Date, Priority, Last Updated, Created On
            orderByColumns = new IOrderByColumn[] { 
               new OrderByColumn( joinDeadlinesQuery.getJoinAlias() + "." + translator.escapeReservedWords(deadlineDeadlineMapping.getColumnName()), SortDirection.ASCENDING ),
               new OrderByColumn( selectQuery.getAlias() + "." + translator.escapeReservedWords(taskPriorityMapping.getColumnName()), SortDirection.ASCENDING ),
               new OrderByColumn( selectQuery.getAlias() + "." + translator.escapeReservedWords(taskLastUpdatedMapping.getColumnName()), SortDirection.DESCENDING ),
               new OrderByColumn( selectQuery.getAlias() + "." + translator.escapeReservedWords(taskCreatedOnMapping.getColumnName()), SortDirection.ASCENDING ),
            };
            break;
            
         // Sorting by lastUpdated descending puts the most recently changed tasks first, and the
         // max limit then keeps the first ids met in that order.
         default:
            // last updated
            orderByColumns = new IOrderByColumn[] { 
               new OrderByColumn( selectQuery.getAlias() + "." + translator.escapeReservedWords(taskLastUpdatedMapping.getColumnName()), SortDirection.DESCENDING ),
            };
            break;
         }
         // The order must be set before getSQL is called, because the SQL text is generated from
         // the query as configured at that moment.
         selectQuery.setOrderByColumns(orderByColumns);
         
         // The statement comes from the session's connection cast to WrappedDBConnection, and its
         // SQL already holds every placeholder the filters added.
         stmt = ( (WrappedDBConnection) session.getConnection() ).prepareStatement( selectQuery.getSQL(), true );
         // Placeholders are numbered from 1 in the order the filters were added: type, role, each
         // name, then each status. With two names and one status, type is 1, role 2, the names 3
         // and 4, and the status 5.
         int counter = 0;
         counter++;
         translator.bindVariable( stmt, counter, orgEntityType, DataType.STRING );
         counter++;
         translator.bindVariable( stmt, counter, genericHumanRole, DataType.STRING );
         // Same guard as the one that built the name clause, so the count of bound values equals
         // the count of placeholders. The loops rely on the list and collection yielding the same
         // order as when the clauses were built.
         if (orgEntityName != null && !orgEntityName.isEmpty()) {
            for (String orgEntityNameItem : orgEntityName) {
               counter++;
               translator.bindVariable( stmt, counter, orgEntityNameItem, DataType.STRING );
            }
         }
         // Statuses bind after all names, matching the clause order, and again through toString.
         if (status != null && !status.isEmpty()) {
            for (TaskStatus taskStatus : status) {
               counter++;
               translator.bindVariable( stmt, counter, taskStatus.toString(), DataType.STRING );
            }
         }
       
         // Joined data columns are read back under the label join alias, underscore, escaped
         // column name; an alias a and a column c give the label a_c.
         String deadlineIdAlias = joinDeadlinesQuery.getJoinAlias() + '_' + translator.escapeReservedWords(deadlineIdMapping.getColumnName());
         String deadlineAlias = joinDeadlinesQuery.getJoinAlias() + '_' + translator.escapeReservedWords(deadlineDeadlineMapping.getColumnName());
         String deadlineTypeAlias = joinDeadlinesQuery.getJoinAlias() + '_' + translator.escapeReservedWords(deadlineTypeMapping.getColumnName());
         String deadlineStatusAlias = joinDeadlinesQuery.getJoinAlias() + '_' + translator.escapeReservedWords(deadlineStatusMapping.getColumnName());
         // The translator reads values through property mappings. A separate mapping is therefore
         // made for each deadline column, named after its alias and typed like the real deadline
         // mapping. The status mapping also takes the enum class name, so its value converts to
         // DeadlineStatus.
         PropertyMapping dummyDeadlineStatusMapping = new PropertyMapping();
         try {
            dummyDeadlineStatusMapping.setColumnName(deadlineStatusAlias);
            dummyDeadlineStatusMapping.setColumnType(deadlineStatusMapping.getColumnType());
            dummyDeadlineStatusMapping.setEnumClassname(deadlineStatusMapping.getEnumClassname());
         } catch(PropertyValidationException e ) {
            // A mapping that rejects these settings is reported as a DatabaseException with code
            // InvalidEntityMapping, before the query runs.
            throw new DatabaseException("InvalidEntityMapping", "Failed to create dummy mapping for deadline Status column");
         }
         PropertyMapping dummyDeadlineIdMapping = new PropertyMapping();
         try {
            dummyDeadlineIdMapping.setColumnName(deadlineIdAlias);
            dummyDeadlineIdMapping.setColumnType(deadlineIdMapping.getColumnType());
         } catch(PropertyValidationException e ) {
            throw new DatabaseException("InvalidEntityMapping", "Failed to create dummy mapping for deadline ID column");
         }
         PropertyMapping dummyDeadlineDeadlineMapping = new PropertyMapping();
         try {
            dummyDeadlineDeadlineMapping.setColumnName(deadlineAlias);
            dummyDeadlineDeadlineMapping.setColumnType(deadlineDeadlineMapping.getColumnType());
         } catch(PropertyValidationException e ) {
            throw new DatabaseException("InvalidEntityMapping", "Failed to create dummy mapping for deadline Deadline column");
         }
         PropertyMapping dummyDeadlineTypeMapping = new PropertyMapping();
         try {
            dummyDeadlineTypeMapping.setColumnName(deadlineTypeAlias);
            dummyDeadlineTypeMapping.setColumnType(deadlineTypeMapping.getColumnType());
         } catch(PropertyValidationException e ) {
            throw new DatabaseException("InvalidEntityMapping", "Failed to create dummy mapping for deadline Type column");
         }
         
         // The list is created with the full column array, so each element's value array must
         // follow that array's order.
         PagedArrayList list = new PagedArrayList( TASK_ALL_DATA_COLUMNS );
         // The query executes only after every parameter has been bound.
         ResultSet rs = stmt.executeQuery();         
         // Holds the task ids admitted so far for the max limit, and exists only for this call.
         Set <String> taskIds = new HashSet <String>();
         // The limit counts distinct task ids. Once max ids are admitted, rows of other tasks are
         // skipped while every remaining deadline row of an admitted task is still read. A max of
         // 0 or less means no limit, as the callers' criteria (maxTasks 0) intend.
         while (rs.next()) {
            // The task id is read first because the limit test needs it before anything else is
            // converted.
            String taskId = (String)  translator.retrieveVariable(rs, taskIdMapping, taskIdMapping.getColumnType());
            // With max 2 and rows for tasks A, A, B, C, B: A is admitted and its second row kept,
            // B is admitted making two ids, C is skipped, and B's second row is kept. The result
            // is four elements for two tasks.
            if (max > 0 && taskIds.size() >= max && !taskIds.contains(taskId)) {
               continue;
            }
            // Adding an id already in the set changes nothing, so later rows of a task do not
            // raise the count.
            taskIds.add(taskId);
                  
            // The remaining values are read only for kept rows, each converted with its mapping's
            // column type and cast to the type the element expects.
            TaskType type = (TaskType)  translator.retrieveVariable(rs, taskTypeMapping, taskTypeMapping.getColumnType());
            QName name = (QName)  translator.retrieveVariable(rs, taskNameMapping, taskNameMapping.getColumnType());
            TaskStatus taskStatus = (TaskStatus)  translator.retrieveVariable(rs, taskStatusMapping, taskStatusMapping.getColumnType());
            Integer priority =  (Integer)  translator.retrieveVariable(rs, taskPriorityMapping, taskPriorityMapping.getColumnType());
            String initiator =  (String)  translator.retrieveVariable(rs, taskInitiatorMapping, taskInitiatorMapping.getColumnType());
            String actualOwner =  (String)  translator.retrieveVariable(rs, taskActualOwnerMapping, taskActualOwnerMapping.getColumnType());
            Date createdOn =  (Date)  translator.retrieveVariable(rs, taskCreatedOnMapping, taskCreatedOnMapping.getColumnType());
            String createdBy =  (String)  translator.retrieveVariable(rs, taskCreatedByMapping, taskCreatedByMapping.getColumnType());
            Date activationTime =  (Date)  translator.retrieveVariable(rs, taskActivationTimeMapping, taskActivationTimeMapping.getColumnType());
            Date expirationTime =  (Date)  translator.retrieveVariable(rs, taskExpirationTimeMapping, taskExpirationTimeMapping.getColumnType());
            Boolean isSkipable =  (Boolean)  translator.retrieveVariable(rs, taskIsSkipableMapping, taskIsSkipableMapping.getColumnType());
            Boolean hasPotentialOwners =  (Boolean)  translator.retrieveVariable(rs, taskHasPotentialOwnersMapping, taskHasPotentialOwnersMapping.getColumnType());
            Boolean startByExists =  (Boolean)  translator.retrieveVariable(rs, taskStartByExistsMapping, taskStartByExistsMapping.getColumnType());
            Boolean completeByExists =  (Boolean)  translator.retrieveVariable(rs, taskCompleteByExistsMapping, taskCompleteByExistsMapping.getColumnType());
            Boolean hasOutput =  (Boolean)  translator.retrieveVariable(rs, taskHasOutputMapping, taskHasOutputMapping.getColumnType());
            Boolean hasFault =  (Boolean)  translator.retrieveVariable(rs, taskHasFaultMapping, taskHasFaultMapping.getColumnType());
            Boolean hasAttachment =  (Boolean)  translator.retrieveVariable(rs, taskHasAttachmentsMapping, taskHasAttachmentsMapping.getColumnType());
            Boolean hasComments =  (Boolean)  translator.retrieveVariable(rs, taskHasCommentsMapping, taskHasCommentsMapping.getColumnType());
            Boolean escalated =  (Boolean)  translator.retrieveVariable(rs, taskExcalatedMapping, taskExcalatedMapping.getColumnType());
            String outcome =  (String)  translator.retrieveVariable(rs, taskOutcomeMapping, taskOutcomeMapping.getColumnType());
            String presentationName =  (String)  translator.retrieveVariable(rs, taskPresentationNameMapping, taskPresentationNameMapping.getColumnType());
            String presentationSubject =  (String)  translator.retrieveVariable(rs, taskPresentationSubjectMapping, taskPresentationSubjectMapping.getColumnType());
            String presentationPath =  (String)  translator.retrieveVariable(rs, taskStoredPresentationPathMapping, taskStoredPresentationPathMapping.getColumnType());
            Date lastUpdated =  (Date)  translator.retrieveVariable(rs, taskLastUpdatedMapping, taskLastUpdatedMapping.getColumnType());
            // The four deadline values are read through the alias mappings but converted with the
            // real mappings' column types; on the row of a task with no deadline these columns are
            // empty.
            String deadlineId =  (String)  translator.retrieveVariable(rs, dummyDeadlineIdMapping, deadlineIdMapping.getColumnType());
            Date deadline = (Date)  translator.retrieveVariable(rs,dummyDeadlineDeadlineMapping,deadlineDeadlineMapping.getColumnType());
            Integer deadlineType =  (Integer)  translator.retrieveVariable(rs, dummyDeadlineTypeMapping, deadlineTypeMapping.getColumnType());
            DeadlineStatus deadlineStatus = (DeadlineStatus)  translator.retrieveVariable(rs,dummyDeadlineStatusMapping,deadlineStatusMapping.getColumnType());
            // Each element is tied to a TaskInstanceKey built from the task id, so several
            // elements for one task carry keys for the same id. The 29 values follow
            // TASK_ALL_DATA_COLUMNS, with the four deadline values last.
            list.add(new ListElement(list, new Object[] {
               taskId,
               type,
               name,
               taskStatus,
               priority,
               initiator,
               actualOwner,
               createdOn,
               createdBy,
               activationTime,
               expirationTime,
               isSkipable,
               hasPotentialOwners,
               startByExists,
               completeByExists,
               hasOutput,
               hasFault,
               hasAttachment,
               hasComments,
               escalated,
               outcome,
               presentationName,
               presentationSubject,
               presentationPath,
               lastUpdated,
               deadlineId,
               deadline,
               deadlineType,
               deadlineStatus
            }, new TaskInstanceKey(taskId) ));
         }
         // The id set is needed only inside the loop and is emptied and released before returning.
         taskIds.clear();
         taskIds = null;
         // The result set is closed on the normal path, and the statement itself is closed in the
         // finally block.
         rs.close();
         return list;           
      }
      catch (DatabaseException e) {
         // Database exceptions, including those from the mapping setup above, propagate unchanged;
         // only SQLException gets wrapped.
         throw e;
      }
      catch (SQLException e) {
         throw new DatabaseException( e );
      }
      finally {
         // Runs on success and failure alike: the statement is closed first, then the transaction
         // is committed.
         DatabaseUtils.safeCloseStatement(stmt);
         transaction.commit();
      }
   }

   /**
    * List tasks for given task owner and task status.
    *    
    * @param orgEntityName The actual owner names
    * @param status The Statuses
    * @param max Maximal amount of tasks to fetch
    * @param sortOrder Sort order of the tasks
    * 
    * @return The list of Keys
    * 
    * @throws DatabaseException
    */
   @Override
   public List<IKeyedListElement> listTasksForActualOwner(List <String> orgEntityName, 
                                                          Collection <TaskStatus> status, 
                                                          int max, 
                                                          int sortOrder) throws DatabaseException {
      // Works like listByOrgEntitiesAndStatus but filters on the task's own actualOwner column, so
      // no org entity mapping or join is needed and binding starts directly with the owner names.
      IEntityMapping taskInstanceMapping = MappingManager.getInstance().getMapping(TaskInstance.ENTITY_QNAME);
      IEntityMapping taskDeadlineMapping = MappingManager.getInstance().getMapping(TaskDeadline.ENTITY_QNAME);

      IDataAccessSession session = DataAccessContext.getCurrentSession();
      IDataAccessTransaction transaction = session.beginTransaction();
      // Declared before the try so the finally block can close it; it stays null if a failure
      // comes before preparation.
      PreparedStatement    stmt       = null;

      // Get property mappings
      IPropertyMapping taskIdMapping = taskInstanceMapping.getPropertyMapping("taskId");
      // The same task mappings as the org entity variant, because the element layout is the same
      // 29 columns.
      IPropertyMapping taskTypeMapping = taskInstanceMapping.getPropertyMapping("taskType");
      IPropertyMapping taskNameMapping = taskInstanceMapping.getPropertyMapping("name");
      IPropertyMapping taskStatusMapping = taskInstanceMapping.getPropertyMapping("status");
      IPropertyMapping taskPriorityMapping = taskInstanceMapping.getPropertyMapping("priority");
      IPropertyMapping taskInitiatorMapping = taskInstanceMapping.getPropertyMapping("taskInitiator");
      IPropertyMapping taskActualOwnerMapping = taskInstanceMapping.getPropertyMapping("actualOwner");
      IPropertyMapping taskCreatedOnMapping = taskInstanceMapping.getPropertyMapping("createdOn");
      IPropertyMapping taskCreatedByMapping = taskInstanceMapping.getPropertyMapping("createdBy");
      IPropertyMapping taskActivationTimeMapping = taskInstanceMapping.getPropertyMapping("activationTime");
      IPropertyMapping taskExpirationTimeMapping = taskInstanceMapping.getPropertyMapping("expirationTime");
      IPropertyMapping taskIsSkipableMapping = taskInstanceMapping.getPropertyMapping("isSkipable");
      IPropertyMapping taskHasPotentialOwnersMapping = taskInstanceMapping.getPropertyMapping("hasPotentialOwners");
      IPropertyMapping taskStartByExistsMapping = taskInstanceMapping.getPropertyMapping("startByExists");
      IPropertyMapping taskCompleteByExistsMapping = taskInstanceMapping.getPropertyMapping("completeByExists");
      IPropertyMapping taskHasOutputMapping = taskInstanceMapping.getPropertyMapping("hasOutput");
      IPropertyMapping taskHasFaultMapping = taskInstanceMapping.getPropertyMapping("hasFault");
      IPropertyMapping taskHasAttachmentsMapping = taskInstanceMapping.getPropertyMapping("hasAttachments");
      IPropertyMapping taskHasCommentsMapping = taskInstanceMapping.getPropertyMapping("hasComments");
      IPropertyMapping taskExcalatedMapping = taskInstanceMapping.getPropertyMapping("escalated");
      IPropertyMapping taskOutcomeMapping = taskInstanceMapping.getPropertyMapping("outcome");
      IPropertyMapping taskPresentationNameMapping = taskInstanceMapping.getPropertyMapping("presentationName");
      IPropertyMapping taskPresentationSubjectMapping = taskInstanceMapping.getPropertyMapping("presentationSubject");
      IPropertyMapping taskStoredPresentationPathMapping = taskInstanceMapping.getPropertyMapping("storedPresentationPath");
      IPropertyMapping taskLastUpdatedMapping = taskInstanceMapping.getPropertyMapping("lastUpdated");
      // taskInstanceId is the deadline table's reference to the task and is paired with the task
      // id in the deadline join.
      IPropertyMapping deadlineTaskIdMapping = taskDeadlineMapping.getPropertyMapping("taskInstanceId");
      IPropertyMapping deadlineIdMapping = taskDeadlineMapping.getPropertyMapping("deadlineId");
      IPropertyMapping deadlineDeadlineMapping = taskDeadlineMapping.getPropertyMapping("deadline");
      IPropertyMapping deadlineStatusMapping = taskDeadlineMapping.getPropertyMapping("status");
      IPropertyMapping deadlineTypeMapping = taskDeadlineMapping.getPropertyMapping("type");

      try {
         // One translator escapes the names, binds the owners and statuses, and converts every
         // result column.
         IQueryTranslator translator = session.getQueryTranslator();
        
         // Create the main select query that will get all the tasks that have a given actual owner
         // with a particular status
         // It will have a join on a sub query that selects the ids of the tasks that
         // match that particular filter and will also have a left join on the deadlines table.
         ISelectQuery selectQuery = new SelectQuery(translator, LockType.READ_LOCK);
         // The column list below must stay in step with the read loop and TASK_ALL_DATA_COLUMNS,
         // as in the org entity variant.
         selectQuery.setTableName( translator.escapeReservedWords(taskInstanceMapping.getTableName()) );
         
         selectQuery.addColumn( translator.escapeReservedWords(taskIdMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskTypeMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskNameMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskStatusMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskPriorityMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskInitiatorMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskActualOwnerMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskCreatedOnMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskCreatedByMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskActivationTimeMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskExpirationTimeMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskIsSkipableMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasPotentialOwnersMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskStartByExistsMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskCompleteByExistsMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasOutputMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasFaultMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasAttachmentsMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskHasCommentsMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskExcalatedMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskOutcomeMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskPresentationNameMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskPresentationSubjectMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskStoredPresentationPathMapping.getColumnName()) );
         selectQuery.addColumn( translator.escapeReservedWords(taskLastUpdatedMapping.getColumnName()) );
                
         // Join The sub query
         IJoinSubQuery joinSubQuery = new JoinSubQuery(translator, LockType.READ_LOCK); 
         // Without an org entity table, the subquery holds only the owner and status clauses. When
         // neither is given it has no clause, and every task id qualifies.
         joinSubQuery.addColumn( translator.escapeReservedWords(taskIdMapping.getColumnName()) );
         joinSubQuery.setTableName( translator.escapeReservedWords(taskInstanceMapping.getTableName()) );
         joinSubQuery.setJoinType( JoinType.INNER_JOIN );
         // As in the org entity variant, both sides of the join are the literal column name
         // Task_Id.
         joinSubQuery.addJoinClause( "Task_Id",  "Task_Id" );
         // The subquery is attached before its clauses are added; clauses added to the same object
         // afterwards still reach the SQL generated later.
         selectQuery.addJoin( joinSubQuery );

         // Add actual owner filters. This can be multiple values. It will generate a filter of the following format
         // (ActualOwner = ? OR ActualOwner = ? OR ActualOwner = ?)
         IFilterClause filter = null;
         if (orgEntityName != null && !orgEntityName.isEmpty()) {
            // Owner names are matched against the actualOwner column of the subquery's task table.
            // No alias is needed, since no other table is joined there.
            filter =  new ConfiguredFilterClause( new String[] { translator.escapeReservedWords(taskActualOwnerMapping.getColumnName()) }, 
                                                  orgEntityName.toArray(), 
                                                  false, 
                                                  new ComparisonOperators[] { ComparisonOperators.EQUALS},
                                                  new DataType[] { DataType.STRING } );
            // Added only for a non-empty owner list; a null or empty list leaves owners
            // unfiltered.
            joinSubQuery.addFilter( filter );
         }

         // Add status filter. This can be multiple values. It will generate a filter of the following format
         // (Status =? OR Status = ? OR Status = ?)
         if (status != null && !status.isEmpty()) {
            List<String> statuses = new ArrayList<String>();
            for (TaskStatus taskStatus : status) {
               statuses.add(taskStatus.toString());
            }
            // Statuses are matched as toString values, the same strings bound below.
            filter =  new ConfiguredFilterClause( new String[] { translator.escapeReservedWords(taskStatusMapping.getColumnName()) }, 
                                                  statuses.toArray(), 
                                                  false, 
                                                  new ComparisonOperators[] { ComparisonOperators.EQUALS },
                                                  new DataType[] { DataType.STRING } );
            joinSubQuery.addFilter( filter );
         }

         // For each of the selected rows, join to the list of deadlines
         IJoinTableQuery joinDeadlinesQuery = new JoinTableQuery(translator, LockType.READ_LOCK); 
         // The deadline table joins on the outer query, so every deadline of a selected task comes
         // back.
         joinDeadlinesQuery.setTableName( translator.escapeReservedWords(taskDeadlineMapping.getTableName()) );
         // Left outer join again: a task with no deadline still produces one row, and each extra
         // deadline adds another.
         joinDeadlinesQuery.setJoinType( JoinType.LEFT_OUTER_JOIN );
         joinDeadlinesQuery.addJoinClause( translator.escapeReservedWords(taskIdMapping.getColumnName()),
                                           translator.escapeReservedWords(deadlineTaskIdMapping.getColumnName()) );
         // Add the deadline columns to the result
         joinDeadlinesQuery.addDataColumn( translator.escapeReservedWords(deadlineIdMapping.getColumnName()) );
         // These data columns return under the join alias prefix read back further down.
         joinDeadlinesQuery.addDataColumn( translator.escapeReservedWords(deadlineDeadlineMapping.getColumnName()) );
         joinDeadlinesQuery.addDataColumn( translator.escapeReservedWords(deadlineTypeMapping.getColumnName()) );
         joinDeadlinesQuery.addDataColumn( translator.escapeReservedWords(deadlineStatusMapping.getColumnName()) );
         selectQuery.addJoin( joinDeadlinesQuery );         

         // Add the sort string. The ordering of the columns is as follows.
         IOrderByColumn[] orderByColumns = null;
         // The same two orderings: 1 for deadline, priority, last updated, then created on; any
         // other value for last updated, newest first.
         switch (sortOrder) {
         case 1:
            // Deadline Date, Priority, Last Updated, Created On
            orderByColumns = new IOrderByColumn[] { 
               new OrderByColumn( joinDeadlinesQuery.getJoinAlias() + "." + translator.escapeReservedWords(deadlineDeadlineMapping.getColumnName()), SortDirection.ASCENDING ),
               new OrderByColumn( selectQuery.getAlias() + "." + translator.escapeReservedWords(taskPriorityMapping.getColumnName()), SortDirection.ASCENDING ),
               new OrderByColumn( selectQuery.getAlias() + "." + translator.escapeReservedWords(taskLastUpdatedMapping.getColumnName()), SortDirection.DESCENDING ),
               new OrderByColumn( selectQuery.getAlias() + "." + translator.escapeReservedWords(taskCreatedOnMapping.getColumnName()), SortDirection.ASCENDING ),
            };
            break;
            
         default:
            // last updated
            orderByColumns = new IOrderByColumn[] { 
               new OrderByColumn( selectQuery.getAlias() + "." + translator.escapeReservedWords(taskLastUpdatedMapping.getColumnName()), SortDirection.DESCENDING ),
            };
            break;
         }
         // Set before getSQL so the ORDER BY is part of the prepared text.
         selectQuery.setOrderByColumns(orderByColumns);
         
         // Prepared only once the query is complete, so the placeholders match the clauses added
         // above.
         stmt = ( (WrappedDBConnection) session.getConnection() ).prepareStatement( selectQuery.getSQL(), true );
         // No fixed type and role parameters exist here. With two owner names and two statuses,
         // the names take placeholders 1 and 2 and the statuses 3 and 4; with neither given,
         // nothing is bound.
         int counter = 0;
         if (orgEntityName != null && !orgEntityName.isEmpty()) {
            for (String orgEntityNameItem : orgEntityName) {
               counter++;
               translator.bindVariable( stmt, counter, orgEntityNameItem, DataType.STRING );
            }
         }
         // Statuses follow the names, in the same iteration order used to build their clause.
         if (status != null && !status.isEmpty()) {
            for (TaskStatus taskStatus : status) {
               counter++;
               translator.bindVariable( stmt, counter, taskStatus.toString(), DataType.STRING );
            }
         }
       
         // Deadline columns are read under the same alias labels as in the org entity variant.
         String deadlineIdAlias = joinDeadlinesQuery.getJoinAlias() + '_' + translator.escapeReservedWords(deadlineIdMapping.getColumnName());
         String deadlineAlias = joinDeadlinesQuery.getJoinAlias() + '_' + translator.escapeReservedWords(deadlineDeadlineMapping.getColumnName());
         String deadlineTypeAlias = joinDeadlinesQuery.getJoinAlias() + '_' + translator.escapeReservedWords(deadlineTypeMapping.getColumnName());
         String deadlineStatusAlias = joinDeadlinesQuery.getJoinAlias() + '_' + translator.escapeReservedWords(deadlineStatusMapping.getColumnName());
         // The status mapping carries the enum class name so the value converts to DeadlineStatus.
         PropertyMapping dummyDeadlineStatusMapping = new PropertyMapping();
         try {
            dummyDeadlineStatusMapping.setColumnName(deadlineStatusAlias);
            dummyDeadlineStatusMapping.setColumnType(deadlineStatusMapping.getColumnType());
            dummyDeadlineStatusMapping.setEnumClassname(deadlineStatusMapping.getEnumClassname());
         } catch(PropertyValidationException e ) {
            throw new DatabaseException("InvalidEntityMapping", "Failed to create dummy mapping for deadline Status column");
         }
         PropertyMapping dummyDeadlineIdMapping = new PropertyMapping();
         try {
            dummyDeadlineIdMapping.setColumnName(deadlineIdAlias);
            dummyDeadlineIdMapping.setColumnType(deadlineIdMapping.getColumnType());
         } catch(PropertyValidationException e ) {
            throw new DatabaseException("InvalidEntityMapping", "Failed to create dummy mapping for deadline ID column");
         }
         PropertyMapping dummyDeadlineDeadlineMapping = new PropertyMapping();
         try {
            dummyDeadlineDeadlineMapping.setColumnName(deadlineAlias);
            dummyDeadlineDeadlineMapping.setColumnType(deadlineDeadlineMapping.getColumnType());
         } catch(PropertyValidationException e ) {
            throw new DatabaseException("InvalidEntityMapping", "Failed to create dummy mapping for deadline Deadline column");
         }
         PropertyMapping dummyDeadlineTypeMapping = new PropertyMapping();
         try {
            dummyDeadlineTypeMapping.setColumnName(deadlineTypeAlias);
            dummyDeadlineTypeMapping.setColumnType(deadlineTypeMapping.getColumnType());
         } catch(PropertyValidationException e ) {
            throw new DatabaseException("InvalidEntityMapping", "Failed to create dummy mapping for deadline Type column");
         }
         
         // Elements use the full 29-column layout, shared with the org entity variant.
         PagedArrayList list = new PagedArrayList( TASK_ALL_DATA_COLUMNS );
         ResultSet rs = stmt.executeQuery();         
         // Tracks distinct task ids for the max limit.
         Set <String> taskIds = new HashSet <String>();
         // The limit counts distinct task ids, so a task with several deadlines can add several
         // elements. Once max ids are admitted, only rows of admitted tasks are kept.
         while (rs.next()) {
            // The id is read first so the limit test can run before other conversions.
            String taskId = (String)  translator.retrieveVariable(rs, taskIdMapping, taskIdMapping.getColumnType());
            // With max 1 and rows for tasks A, B, A: A is admitted, B is skipped because one id is
            // already held, and A's second row is kept, so the list holds two elements, both for
            // A.
            if (max > 0 && taskIds.size() >= max && !taskIds.contains(taskId)) {
               continue;
            }
            taskIds.add(taskId);
                  
            // The other values are converted only for kept rows.
            TaskType type = (TaskType)  translator.retrieveVariable(rs, taskTypeMapping, taskTypeMapping.getColumnType());
            QName name = (QName)  translator.retrieveVariable(rs, taskNameMapping, taskNameMapping.getColumnType());
            TaskStatus taskStatus = (TaskStatus)  translator.retrieveVariable(rs, taskStatusMapping, taskStatusMapping.getColumnType());
            Integer priority =  (Integer)  translator.retrieveVariable(rs, taskPriorityMapping, taskPriorityMapping.getColumnType());
            String initiator =  (String)  translator.retrieveVariable(rs, taskInitiatorMapping, taskInitiatorMapping.getColumnType());
            String actualOwner =  (String)  translator.retrieveVariable(rs, taskActualOwnerMapping, taskActualOwnerMapping.getColumnType());
            Date createdOn =  (Date)  translator.retrieveVariable(rs, taskCreatedOnMapping, taskCreatedOnMapping.getColumnType());
            String createdBy =  (String)  translator.retrieveVariable(rs, taskCreatedByMapping, taskCreatedByMapping.getColumnType());
            Date activationTime =  (Date)  translator.retrieveVariable(rs, taskActivationTimeMapping, taskActivationTimeMapping.getColumnType());
            Date expirationTime =  (Date)  translator.retrieveVariable(rs, taskExpirationTimeMapping, taskExpirationTimeMapping.getColumnType());
            Boolean isSkipable =  (Boolean)  translator.retrieveVariable(rs, taskIsSkipableMapping, taskIsSkipableMapping.getColumnType());
            Boolean hasPotentialOwners =  (Boolean)  translator.retrieveVariable(rs, taskHasPotentialOwnersMapping, taskHasPotentialOwnersMapping.getColumnType());
            Boolean startByExists =  (Boolean)  translator.retrieveVariable(rs, taskStartByExistsMapping, taskStartByExistsMapping.getColumnType());
            Boolean completeByExists =  (Boolean)  translator.retrieveVariable(rs, taskCompleteByExistsMapping, taskCompleteByExistsMapping.getColumnType());
            Boolean hasOutput =  (Boolean)  translator.retrieveVariable(rs, taskHasOutputMapping, taskHasOutputMapping.getColumnType());
            Boolean hasFault =  (Boolean)  translator.retrieveVariable(rs, taskHasFaultMapping, taskHasFaultMapping.getColumnType());
            Boolean hasAttachment =  (Boolean)  translator.retrieveVariable(rs, taskHasAttachmentsMapping, taskHasAttachmentsMapping.getColumnType());
            Boolean hasComments =  (Boolean)  translator.retrieveVariable(rs, taskHasCommentsMapping, taskHasCommentsMapping.getColumnType());
            Boolean escalated =  (Boolean)  translator.retrieveVariable(rs, taskExcalatedMapping, taskExcalatedMapping.getColumnType());
            String outcome =  (String)  translator.retrieveVariable(rs, taskOutcomeMapping, taskOutcomeMapping.getColumnType());
            String presentationName =  (String)  translator.retrieveVariable(rs, taskPresentationNameMapping, taskPresentationNameMapping.getColumnType());
            String presentationSubject =  (String)  translator.retrieveVariable(rs, taskPresentationSubjectMapping, taskPresentationSubjectMapping.getColumnType());
            String presentationPath =  (String)  translator.retrieveVariable(rs, taskStoredPresentationPathMapping, taskStoredPresentationPathMapping.getColumnType());
            Date lastUpdated =  (Date)  translator.retrieveVariable(rs, taskLastUpdatedMapping, taskLastUpdatedMapping.getColumnType());
            // Deadline columns are read through the alias mappings and are empty on the row of a
            // task with no deadline.
            String deadlineId =  (String)  translator.retrieveVariable(rs, dummyDeadlineIdMapping, deadlineIdMapping.getColumnType());
            Date deadline = (Date)  translator.retrieveVariable(rs,dummyDeadlineDeadlineMapping,deadlineDeadlineMapping.getColumnType());
            Integer deadlineType =  (Integer)  translator.retrieveVariable(rs, dummyDeadlineTypeMapping, deadlineTypeMapping.getColumnType());
            DeadlineStatus deadlineStatus = (DeadlineStatus)  translator.retrieveVariable(rs,dummyDeadlineStatusMapping,deadlineStatusMapping.getColumnType());
            // Values follow TASK_ALL_DATA_COLUMNS, and the key is built from the task id.
            list.add(new ListElement(list, new Object[] {
               taskId,
               type,
               name,
               taskStatus,
               priority,
               initiator,
               actualOwner,
               createdOn,
               createdBy,
               activationTime,
               expirationTime,
               isSkipable,
               hasPotentialOwners,
               startByExists,
               completeByExists,
               hasOutput,
               hasFault,
               hasAttachment,
               hasComments,
               escalated,
               outcome,
               presentationName,
               presentationSubject,
               presentationPath,
               lastUpdated,
               deadlineId,
               deadline,
               deadlineType,
               deadlineStatus
            }, new TaskInstanceKey(taskId) ));
         }
         // The set is released once the loop ends.
         taskIds.clear();
         taskIds = null;
         // The statement is closed in the finally block, not here.
         rs.close();
         return list;           
      }
      catch (DatabaseException e) {
         // A SQLException is wrapped, while other DatabaseExceptions pass through unchanged.
         throw e;
      }
      catch (SQLException e) {
         throw new DatabaseException( e );
      }
      finally {
         // Closes the statement and then commits, on every path.
         DatabaseUtils.safeCloseStatement(stmt);
         transaction.commit();
      }
   }

   /**
    * List all tasks specified by the taskIDs.
    * @param taskIds The ids of the tasks to list
    * @return The list of tasks
    * @throws DatabaseException
    */
   @Override
   public List<IKeyedListElement> listTasks(Collection <String> taskIds) throws DatabaseException {
      // Builds the criteria before opening the transaction. The tasks are chosen by id, and the
      // DAO runs the query.
      ListCriteria criteria = new ListCriteria();
      
      // All given ids go into one multi-value TaskId filter. The collection must not be null,
      // since toArray is called on it.
      TextValueFilter filter = new TextValueFilter("TaskId", taskIds.toArray());
      criteria.getFilters().add(filter);
      // There should either be no deadline or a live one. Join the deadlines onto the original criteria.
      filter = new TextValueFilter("DeadlineStatus", DeadlineStatus.LIVE.toString());
      // The deadline filter is attached to the join registered below under the id Deadlines.
      filter.setJoinId("Deadlines");
      // Accepting null lets a task with no deadline row, whose left-joined columns are empty,
      // still match.
      filter.setOrNull(true);
      criteria.getFilters().add(filter);
      // The results should be sorted by deadline in descending order
      OrderByProperty orderBy = new OrderByProperty( "Deadlines:deadline", SortDirection.DESCENDING );
      // Sorting uses the joined deadline column, named with the Deadlines: prefix that the join id
      // defines.
      criteria.addOrderByProperty(orderBy);

      IDataAccessSession session = DataAccessContext.getCurrentSession();
      // The transaction spans only the DAO work and is committed in finally.
      IDataAccessTransaction transaction = session.beginTransaction();
      try {
         IInMemoryPagedListDAO list = session.createListDAO();
         // The list metadata is looked up under listByOrgEntityAndStatus rather than a name of its
         // own.
         list.setListMetaData( getListMetaData("listByOrgEntityAndStatus") );
         list.setEntityQName( TaskInstance.ENTITY_QNAME );
         // The full column array brings the four deadline columns through the Deadlines join.
         list.setDataColumns( TASK_ALL_DATA_COLUMNS );
         // The join pairs the task's taskId with the deadline's taskInstanceId as a left outer
         // join, so the id filter alone decides which tasks can come back.
         IEntityJoin joinDeadlines = new EntityJoin("Deadlines", TaskDeadline.ENTITY_QNAME, new String[] { "taskId" }, new String[] { "taskInstanceId" }, JoinType.LEFT_OUTER_JOIN);
         list.addJoin(joinDeadlines);
         
         // Caching is turned off for this list; listTasksToActivate and listTasksForDuration do
         // the same.
         list.setCacheable(false);
         return list.list(criteria);
      }
      finally {
         // Committed whether list succeeds or throws.
         transaction.commit();
      }
   }
   
   /**
    * List all tasks that are in a status=Created state, have the OrgEntityType and OrgEntityName
    * specified as a potential owner and have an ActivationTime
    * that is less than or equal to the activateBefore date.
    * 
    * @param activateBefore The end date
    * @param orgEntityType The OrgEntity Type (can be null)
    * @param orgEntityName The OrgEntity Name (can be null)
    * @return List of the tasks.
    * @throws DatabaseException
    */
   @Override
   public List<IKeyedListElement> listTasksToActivate(Date activateBefore, 
                                                      String orgEntityType, 
                                                      String orgEntityName) throws DatabaseException {
      // A null cut-off returns an empty, immutable list before any transaction is opened.
      if (activateBefore == null) {
         return Collections.emptyList();
      }
      // The criteria are built first and are only read once the DAO lists them.
      ListCriteria criteria = new ListCriteria();
      TextValueFilter filter = null;

      // Add filters to the potential owner org entities
      filter = new TextValueFilter("GenericHumanRole", GenericHumanRole.POTENTIAL_OWNER.specString);
      // Only org entity rows in the potential owner role count; the filter is attached to the join
      // registered below as OrgEntities.
      filter.setJoinId("OrgEntities");
      criteria.getFilters().add(filter);
      // Type and name are each optional. A null leaves that property unfiltered, so with both null
      // any potential owner qualifies.
      if (orgEntityType != null) {
         filter = new TextValueFilter("OrgEntityType", orgEntityType);
         filter.setJoinId("OrgEntities");
         criteria.getFilters().add(filter);
      }
      if (orgEntityName != null) {
         filter = new TextValueFilter("OrgEntityName", orgEntityName);
         filter.setJoinId("OrgEntities");
         criteria.getFilters().add(filter);
      }

      // Add the status filter and the activation time filter      
      criteria.getFilters().add(new TextValueFilter("Status", TStatus.CREATED.toString()));
      // The comparison is inclusive. With activateBefore at 10:00, a task activating at exactly
      // 10:00 is returned and one at 10:01 is not.
      DateValueFilter activationTimeFilter = new DateValueFilter("ActivationTime", activateBefore);
      activationTimeFilter.setComparisonOperator(ComparisonOperators.LESS_THAN_OR_EQUALS);
      criteria.getFilters().add(activationTimeFilter);
      // Tasks come back earliest activation first.
      criteria.addOrderByProperty(new OrderByProperty("activationTime", SortDirection.ASCENDING));

      // Create a new list, adding the join to the OrgEntities table
      IDataAccessSession session = DataAccessContext.getCurrentSession();
      // The transaction covers the DAO query and is committed in finally.
      IDataAccessTransaction transaction = session.beginTransaction();
      try {
         IInMemoryPagedListDAO list = session.createListDAO();
         // Metadata is looked up under listTasksToActivate.
         list.setListMetaData( getListMetaData("listTasksToActivate") );
         list.setEntityQName( TaskInstance.ENTITY_QNAME );
         // Only taskId and activationTime are returned, the two columns grouped on below.
         list.setDataColumns( TASK_DATA_COLUMNS_FOR_ACTIVATION );
         // An inner join, so a task with no org entity row at all is never listed.
         IEntityJoin join = new EntityJoin("OrgEntities", TaskInstanceOrgEntity.ENTITY_QNAME, new String[] { "taskId" }, new String[] { "taskId" }, JoinType.INNER_JOIN);
         list.addJoin(join);
         
         list.setCacheable(false);
         // Grouping by taskId and activationTime merges the rows the join produces when several
         // org entity rows of one task match, so each task appears once.
         list.setGroupByProperties(new String[] { "taskId", "activationTime" });
         return list.list(criteria);
      }
      finally {
         // Committed on every path.
         transaction.commit();
      }
   }

   /**
    * Lists tasks filtered by the.
    *    1. OrgEntityType
    *    2. OrgEntityName
    *    3. GenericHumanRole
    *    4. From and To Date that tasks can span (start within the date range and or end within the data range)
    *    5. optionally a list of TaskStatuses of which the task can be in.
    * see parameters of the method for exact specification of the query.
    * 
    * This query will return the tasks who's activation time is between the given from and to dates inclusively
    * OR the tasks who's activation time is on or before the from date (or not set) AND their deadline (if present)
    * is on or after the from date.
    * 
    * The order by clause is (activation time)
    * 
    * @return List of the tasks.
    * @throws DatabaseException
    */
   @Override
   public List<IKeyedListElement> listTasksForDuration(String orgEntityType, 
         String genericHumanRole, 
         List<String> orgEntityName, 
         Collection<TaskStatus> status, 
         Date from, 
         Date to) throws DatabaseException {
      // Returns an empty list when there is no name list, either date is missing, or to is before
      // from; equal dates pass. An empty name list passes this check but adds no name filter
      // below.
      if (orgEntityName == null || from == null || to == null || DateUtils.compareDates(to, from) < 0) {
         return Collections.emptyList();
      }
      // All filters go into one compound tree added to the criteria.
      ListCriteria criteria = new ListCriteria();

      // Create the first level filter on ORG ENTITY Properties (Type, Name and Human Role)
      // and the filters for START and / or END DATES
      //ALL:                    ORG_ENTITY Properties
      //   (               OR    TOP DURATION Properties
      //      (                     ACTIVATES BEFORE AND ENDS AFTER FROM DATE
      //            AND               Activation_Time <= FromDate
      //            AND               END_TIME >= FromDate
      //      )
      //      (                     ACTIVATES BETWEEN FROM DATE AND TO DATE
      //            AND               ACTIVATION_TIME >= FromDate
      //            AND               ACTIVATION_TIME <= ToDate
      //      )
      //)
      CompoundListFilter all = new CompoundListFilter("All");
      // all combines the org entity group and the date group. topDuration is the only compound set
      // to OR, and the others keep their default combination.
      CompoundListFilter orgEntity = new CompoundListFilter("OrgEntity");
      CompoundListFilter topDuration = new CompoundListFilter("TopDuration");
      // The org entity group and the date group are both required parts of all.
      all.addFilters(new IListFilter[] { orgEntity, topDuration });

      CompoundListFilter activatesBeforeAndEndsAfter_FromDate = new CompoundListFilter("ActivatesBeforeAndEndsAfter_FromDate");
      CompoundListFilter activatesBetween_FromDateAndToDate = new CompoundListFilter("ActivatesBetween_FromDateAndToDate");
      // The two date branches are alternatives, and a task needs to meet only one.
      topDuration.addFilters(new IListFilter[] { activatesBeforeAndEndsAfter_FromDate, activatesBetween_FromDateAndToDate });
      topDuration.setOrFilters(true);
      criteria.getFilters().add(all);
      


      // Add filters for the potential owner org entities
      TextValueFilter filter = new TextValueFilter("OrgEntityType", orgEntityType);
      // Type and role filters are always added on the OrgEntities join, even when the arguments
      // are null.
      filter.setJoinId("OrgEntities");
      orgEntity.getFilters().add(filter);
         
      filter = new TextValueFilter("GenericHumanRole", genericHumanRole);
      filter.setJoinId("OrgEntities");
      orgEntity.getFilters().add(filter);     
     
      // NAME filter. This is optional
      if (orgEntityName != null && !orgEntityName.isEmpty()) {
         // All names go into one multi-value filter on the OrgEntities join.
         filter = new TextValueFilter("OrgEntityName", orgEntityName.toArray());
         filter.setJoinId("OrgEntities");
         orgEntity.getFilters().add(filter);
      }

      // STATUS. Can be 1 or many. It will not be specified for TOP DURATION between
      // sort of filter      
      
      if (status != null && !status.isEmpty()) {
         // The status filter sits in the org entity group, so it applies to both date branches.
         // With no statuses given, any status passes.
         List<String> statuses = new ArrayList<String>();
         for (TaskStatus taskStatus : status) {
            statuses.add(taskStatus.toString());
         }
         orgEntity.getFilters().add(new TextValueFilter("Status", statuses.toArray()));
      }
      
      // Add filters for the start and end dates
      // ACTIVATES BEFORE AND ENDS AFTER FROM_DATE
      DateValueFilter activationTimeFilter = new DateValueFilter("ActivationTime", from);
      // First branch: activation on or before from, or not set, and a joined deadline on or after
      // from, or no deadline. With from on the 10th, a task activating on the 5th with a deadline
      // on the 12th matches; the same task with a deadline on the 8th does not.
      activationTimeFilter.setComparisonOperator(ComparisonOperators.LESS_THAN_OR_EQUALS);
      // A task with no activation time passes this test, so with no deadline it meets the first
      // branch for any range.
      activationTimeFilter.setOrNull(true);
      
      DateValueFilter deadlineFilter = new DateValueFilter("Deadline", from);
      deadlineFilter.setComparisonOperator(ComparisonOperators.GREATER_THAN_OR_EQUALS);
      // orNull lets a task whose left-joined deadline columns are empty still meet this branch.
      deadlineFilter.setOrNull(true);
      deadlineFilter.setJoinId("Deadlines");
      activatesBeforeAndEndsAfter_FromDate.getFilters().add(activationTimeFilter);
      activatesBeforeAndEndsAfter_FromDate.getFilters().add(deadlineFilter);

      // ACTIVATES BETWEEN FROMDATE AND TODATE
      activationTimeFilter = new DateValueFilter("ActivationTime", from);
      // Second branch: activation from from to to, inclusive. With from on the 10th and to on the
      // 20th, a task activating on the 15th or the 20th matches, and one on the 21st matches
      // neither branch.
      activationTimeFilter.setComparisonOperator(ComparisonOperators.GREATER_THAN_OR_EQUALS);
      activatesBetween_FromDateAndToDate.getFilters().add(activationTimeFilter);

      // An activation exactly on from meets this branch and also passes the first branch's
      // activation test.
      activationTimeFilter = new DateValueFilter("ActivationTime", to);
      activationTimeFilter.setComparisonOperator(ComparisonOperators.LESS_THAN_OR_EQUALS);
      activatesBetween_FromDateAndToDate.getFilters().add(activationTimeFilter);
      // Results come back earliest activation first.
      criteria.addOrderByProperty(new OrderByProperty("activationTime", SortDirection.ASCENDING));

      // Create a new list, adding the joins to the Deadlines and OrgEntities tables
      IDataAccessSession session = DataAccessContext.getCurrentSession();
      IDataAccessTransaction transaction = session.beginTransaction();
      try {
         // Create the list
         IInMemoryPagedListDAO list = session.createListDAO();
         // Metadata is looked up under listTasksForDuration.
         list.setListMetaData( getListMetaData("listTasksForDuration") );
         list.setEntityQName( TaskInstance.ENTITY_QNAME );
         // Only taskId and activationTime are returned, the same pair as the activation list.
         list.setDataColumns( TASK_DATA_COLUMNS_FOR_DURATION );
         
         // Join to the list of deadlines
         IEntityJoin join = new EntityJoin("Deadlines", TaskDeadline.ENTITY_QNAME, new String[] { "taskId" }, new String[] { "taskInstanceId" }, JoinType.LEFT_OUTER_JOIN);
         // Deadlines are left-joined so that tasks without deadlines reach the date filters with
         // empty deadline columns.
         list.addJoin(join);
         
         // Join to the list of org entities
         join = new EntityJoin("OrgEntities", TaskInstanceOrgEntity.ENTITY_QNAME, new String[] { "taskId" }, new String[] { "taskId" }, JoinType.INNER_JOIN);
         // The org entity join is inner, so only tasks with at least one org entity row can match;
         // unlike listTasksToActivate, no grouping is set.
         list.addJoin(join);
         
         list.setCacheable(false);
         // The criteria tree is passed whole to the DAO, which builds and runs the query.
         return list.list(criteria);
      }
      finally {
         // Committed on success and failure alike.
         transaction.commit();
      }
   }


}
