package com.lorvemex.task;

import com.lorvemex.core.business.process.BPActivityInstance;
import com.lorvemex.core.business.process.BPInstance;
import com.lorvemex.core.business.process.BusinessProcess;
import com.lorvemex.core.business.process.BusinessProcessType;
import com.lorvemex.core.business.process.IBusinessProcessTypeServer;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.database.list.CompoundFilterClause;
import com.lorvemex.core.database.list.ConfiguredFilterClause;
import com.lorvemex.core.database.list.EntityJoin;
import com.lorvemex.core.database.list.ICompoundFilterClause;
import com.lorvemex.core.database.list.IConfiguredFilterClause;
import com.lorvemex.core.database.list.IFilterClause;
import com.lorvemex.core.database.list.IInMemoryPagedListDAO;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.list.JoinType;
import com.lorvemex.core.database.list.ListElement;
import com.lorvemex.core.database.list.ModifiableListElement;
import com.lorvemex.core.database.list.PagedArrayList;
import com.lorvemex.core.database.query.ISelectQuery;
import com.lorvemex.core.database.query.SelectQuery;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.entities.XMLSerializationException;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.listFilters.BooleanValueFilter;
import com.lorvemex.core.listFilters.ComparisonOperators;
import com.lorvemex.core.listFilters.CustomSQLFilter;
import com.lorvemex.core.listFilters.DateValueFilter;
import com.lorvemex.core.listFilters.ICompoundListFilter;
import com.lorvemex.core.listFilters.IListFilter;
import com.lorvemex.core.listFilters.IntegerValueFilter;
import com.lorvemex.core.listFilters.MatchTextValueFilter;
import com.lorvemex.core.listFilters.TextValueFilter;
import com.lorvemex.core.objectCache.CacheManager;
import com.lorvemex.core.persistence.MappingManager;
import com.lorvemex.core.persistence.mapping.ICollectionMapping;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.IListFilterMetaData;
import com.lorvemex.core.servers.IListMetaData;
import com.lorvemex.core.servers.IOrderByMetaData;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.ListMetaData;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.servers.SubqueryFilterMetaData;
import com.lorvemex.core.utilities.DateUtils;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.utilities.XMLUtils;
import com.lorvemex.core.xml.XMLDeserializerUtil;
import com.lorvemex.objectCache.CacheException;
import com.lorvemex.objectCache.CacheMode;
import com.lorvemex.objectCache.IObjectCache;
import com.lorvemex.task.ws.def.TGroupList;
import com.lorvemex.task.ws.def.TUserList;
import com.lorvemex.task.ws.def.impl.TGroupListImpl;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;
import com.lorvemex.task.ws.type.impl.ObjectFactory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Implements the store level methods for TaskSummary Entities. This is an unstored entity, hence some of the
 * implemented methods will throw {@link UnsupportedOperationException}.
 * <p>
 * We only implement all the list methods. Please see {@link ITaskSummaryServer} for details.
 * </p>
 */
public class TaskSummaryDBServer extends BaseDBServer<ITaskSummaryKey, ITaskSummary> implements ITaskSummaryServer
{
    /**
     * The standard list offering the filters.
     */
    public static final String LIST_ALL = "listAll";

    /**
     * The primary entity name.
     */
    public static final QName SERVER_QNAME = new QName("http://www.lorvemex.com/core", "taskSummary");

    /**
     * The name of the application cache containing context names that are valid for a business process type.
     */
    public static final String BUSINESS_PROCESS_TYPE_APPLICABLE_CONTEXTS_CACHE = "BPTypeUIContextsCache";

    /**
     * TOP typed application cache.
     */
    private static IObjectCache<BusinessProcessTypeApplicableContexts> cache = null;

    /**
     * The logger for this class.
     */
    public static final Logger logger = Logger.getLogger(TaskSummaryDBServer.class);

    /**
     * The columns to be selected for the list.
     */
    private String[] TASK_ALL_DATA_COLUMNS = new String[]
            {
                    "taskId", "taskType", "name", "status", "priority", "taskInitiator", "actualOwner",
                    "createdOn", "createdBy", "activationTime", "expirationTime", "isSkipable"
                    , "hasPotentialOwners", "startByExists", "completeByExists", "hasOutput"
                    , "hasFault", "hasAttachments", "hasComments", "escalated", "outcome"
                    , "presentationName", "presentationSubject", "storedPresentationPath", "nextDeadline"
                    , "nextStartDeadline", "nextCompletionDeadline"
            };

    /**
     * The columns to be selected for the minimal tasks list.
     */
    private String[] TASK_ALL_DATA_COLUMNS_MINIMAL = new String[]
            {
                    "taskId", "name", "outcome", "status"
                    , "previousStatus", "priority", "taskInitiator", "actualOwner", "createdOn"
                    , "startByExists", "completeByExists"
                    , "presentationName", "presentationSubject", "nextDeadline"
                    , "nextStartDeadline", "nextCompletionDeadline", "lastUpdated"
                    , "taskAppProcessId"
            };

    /**
     * The columns to be selected for the minimal tasks list with parameters.
     */
    private String[] TASK_WITH_PARAMETERS = new String[]
            {
                    "taskId", "name", "outcome", "status"
                    , "previousStatus", "priority", "createdOn"
                    , "presentationName", "presentationSubject", "nextStartDeadline", "nextCompletionDeadline"
                    , "taskAppProcessId", "TaskParameters:XML", "actualOwner"
            };

    /**
     * Default constructor
     */
    public TaskSummaryDBServer()
    {
        super();
        if (cache == null)
        {
            // The cache is static and shared by every instance of this server, so only the first
            // construction prepares it. It holds BusinessProcessTypeApplicableContexts entries
            // keyed by business process type id.
            CacheManager.prepareCache(BUSINESS_PROCESS_TYPE_APPLICABLE_CONTEXTS_CACHE,
                    1000 * 60 * 30, // 30 minute expiry
                    1000, // 1000 elements max
                    CacheMode.UNSAFE);
            cache = CacheManager.getCache(BUSINESS_PROCESS_TYPE_APPLICABLE_CONTEXTS_CACHE);
        }
    }

    /**
     * Returns the qualified name of this server's entity.
     */
    public QName getServerQName() throws DatabaseException
    {
        return SERVER_QNAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IEntityMapping getEntityMapping()
    {
        try
        {
            // Task summaries have no table of their own. They are read through the TaskInstance
            // mapping.
            return MappingManager.getInstance().getMapping(TaskInstance.ENTITY_QNAME);
        }
        catch (DatabaseException e)
        {
            // Should never reach here
            return super.getEntityMapping();
        }
    }

    /**
     * Lists the task summaries matching the criteria.
     */
    public List<IKeyedListElement> listAll(IListCriteria criteria) throws DatabaseException
    {
        return listAll(criteria, new HashMap<String, Object>());
    }

    /**
     * Lists the task summaries matching the criteria, using the supplied configuration.
     */
    public List<IKeyedListElement> listAll(IListCriteria criteria, Map<String, Object> configuration) throws DatabaseException
    {
        // Get the current session and start a transaction
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();

        boolean returnPotentialOwners = false;
        String currentUIContext = null;
        boolean limitToCurrentContext = false;

        if (configuration != null)
        {
            Object configValue = configuration.get("RETURN_POTENTIAL_OWNERS");
            if (configValue instanceof Boolean)
            {
                returnPotentialOwners = ((Boolean) configValue).booleanValue();
            }

            Object currentUIContextValue = configuration.get("CURRENT_UI_CONTEXT");
            if (currentUIContextValue instanceof String)
            {
                currentUIContext = (String) currentUIContextValue;

                // LIMIT_TO_CURRENT_UI_CONTEXT is only read when CURRENT_UI_CONTEXT is a String.
                // Without a context it has no effect.
                Object limitToCurrentContextValue = configuration.get("LIMIT_TO_CURRENT_UI_CONTEXT");
                if (limitToCurrentContextValue != null && limitToCurrentContextValue instanceof Boolean)
                {
                    limitToCurrentContext = ((Boolean) limitToCurrentContextValue).booleanValue();
                }
            }

        }
        try
        {
            // Prepare the inMemory paged list DAO
            IInMemoryPagedListDAO list = session.createListDAO();
            IQueryTranslator translator = session.getQueryTranslator();

            // Set the list metadata and the entity query name.
            list.setListMetaData(getListMetaData(LIST_ALL));
            list.setEntityQName(getServerQName());

            list.setDataColumns(TASK_ALL_DATA_COLUMNS_MINIMAL);

            if (criteria != null && (criteria.getFilter("OrgEntityName") != null || criteria.getFilter("GenericHumanRole") != null || criteria.getFilter("OrgEntityType") != null))
            {
                // Create potential owner joins
                EntityJoin orgEntityJoin = new EntityJoin("OrgEntities", TaskInstanceOrgEntity.ENTITY_QNAME, new String[] { "taskId" },
                        new String[] { "taskId" }, JoinType.INNER_JOIN);
                list.addJoin(orgEntityJoin);
            }

            // Skipped when a UI context is given, because applyBusinessProcessJoin then adds its
            // own join under the same "BPActivityInstances" alias, as a left outer join.
            if (criteria != null && criteria.getFilter("BPInstanceId") != null && StringUtils.isEmpty(currentUIContext))
            {
                // Create assigned business process joins
                EntityJoin orgEntityJoin = new EntityJoin("BPActivityInstances", BPActivityInstance.ENTITY_QNAME, new String[] { "taskId" },
                        new String[] { "activityInstanceReference" }, JoinType.INNER_JOIN);
                list.addJoin(orgEntityJoin);
            }

            if (StringUtils.notEmpty(currentUIContext))
            {
                // Create assigned business process joins
                applyBusinessProcessJoin(list);
                // The custom filter refers to the "bp" alias, so it needs the join that
                // applyBusinessProcessJoin has just added.
                if (limitToCurrentContext)
                {
                    CustomSQLFilter customFilter = getUIContextCustomFilter("bp", currentUIContext, translator);
                    list.getFilters().add(customFilter);
                }

            }

            // Disable caching of the query result.
            list.setCacheable(false);

            // Get the list
            List<IKeyedListElement> result = list.list(criteria);
            List<String> columnNames = new ArrayList<String>();
            PagedArrayList list1 = null;

            // Add in the potential owners
            for (IKeyedListElement ele : result)
            {
                List<Object> currentValues = new ArrayList<Object>();
                String taskId = ((ITaskInstanceKey) ele.getKey()).getTaskId();
                String businessProcessTypeId = (String) ele.getData().get("bp:processType.processTypeId");

                for (Object key : ele.getData().keySet())
                {
                    currentValues.add(ele.getData().get(key));
                    // Column names are taken only from the first row's keys. Values of later rows
                    // are placed by position, so every row must expose the same data keys in the
                    // same order.
                    if (list1 == null)
                    {
                        columnNames.add((String) key);
                    }
                }

                if (returnPotentialOwners)
                {
                    currentValues.add(getPotentialOwners(taskId));
                }

                if (StringUtils.notEmpty(currentUIContext))
                {
                    if (limitToCurrentContext)
                    {
                        // With limitToCurrentContext the SQL filter has already removed rows
                        // outside the context, so each remaining row is reported valid without a
                        // cache or server lookup.
                        currentValues.add("YES");
                    }
                    else
                    {
                        currentValues.add(getContextValidity(businessProcessTypeId, currentUIContext));
                    }
                }

                // The extra columns are appended after the data columns in the same order as their
                // values above: potentialOwners, then validInContext.
                if (list1 == null)
                {
                    if (returnPotentialOwners)
                    {
                        columnNames.add("potentialOwners");
                    }
                    if (StringUtils.notEmpty(currentUIContext))
                    {
                        columnNames.add("validInContext");
                    }
                    list1 = new PagedArrayList(columnNames.toArray(new String[] {}));
                }

                list1.add(new ListElement(list1, currentValues.toArray(), new TaskSummaryKey(taskId), "presentationSubject"));
            }

            // Required for the subsequent list calls with the current page offset
            if (list1 == null)
            {
                // No results, so return an empty list
                list1 = new PagedArrayList(columnNames.toArray(new String[] {}));
            }
            // Copies the page offset, page size and total row count from the DAO result so callers
            // can request later pages. An empty result also receives these values.
            if (result instanceof PagedArrayList)
            {
                PagedArrayList<?> arrayList = (PagedArrayList<?>) result;
                list1.setCurrentRowOffset(arrayList.getCurrentRowOffset());
                list1.setRowsPerPage(arrayList.getRowsPerPage());
                list1.setTotalRows(arrayList.getTotalRows());
            }

            // Return the list
            return list1;

        }
        finally
        {
            // Commit (or rollback if it has been set)
            transaction.commit();
        }
    }

    /**
     * Counts the task summaries matching the criteria.
     */
    public int countAll(IListCriteria criteria) throws DatabaseException
    {
        // Get the current session and start a transaction
        IDataAccessSession session = DataAccessContext.getCurrentSession();
        IDataAccessTransaction transaction = session.beginTransaction();
        try
        {
            // Prepare the in-memory DAO
            IInMemoryPagedListDAO list = session.createListDAO();

            // Set the list metadata and the entity query name.
            list.setListMetaData(getListMetaData(LIST_ALL));
            list.setDataColumns(TASK_ALL_DATA_COLUMNS_MINIMAL);
            list.setEntityQName(getServerQName());
            // As in listAll, the org entity inner join is only added when an org entity filter needs it.
            if (criteria != null && (criteria.getFilter("OrgEntityName") != null || criteria.getFilter("GenericHumanRole") != null || criteria.getFilter("OrgEntityType") != null))
            {
                EntityJoin orgEntityJoin = new EntityJoin("OrgEntities", TaskInstanceOrgEntity.ENTITY_QNAME, new String[] { "taskId" },
                        new String[] { "taskId" }, JoinType.INNER_JOIN);
                list.addJoin(orgEntityJoin);
            }

            return list.count(criteria);
        }
        finally
        {
            // Commit (or rollback if it has been set)
            transaction.commit();
        }
    }

    /**
     * Returns the list of tasks that match your criteria and have certain parameters. If no parameter filters are specified
     * the call is forwarded to listAll()
     * 
     * @param criteria the filter that define the list.
     * @param parameterCriteria the filter that define the query parameter list
     * @param configuration the configurations or parameters for the list
     * @return The list of tasks along with the task parameters.
     * @throws DatabaseException if a problem occurs.
     */
    public List<IKeyedListElement> listByParameters(IListCriteria criteria, IListCriteria parameterCriteria, Map configuration) throws DatabaseException
    {
        // If the parameter criteria has no filters, simply behave as the listAll() should.
        if (parameterCriteria == null || parameterCriteria.getFilters().size() == 0)
        {
            // With no parameter filters the result is exactly what listAll returns for the same
            // criteria and configuration.
            return listAll(criteria, configuration);
        }

        // Only RETURN_POTENTIAL_OWNERS and CURRENT_UI_CONTEXT are read here.
        // LIMIT_TO_CURRENT_UI_CONTEXT has no effect on this path, and validInContext is always
        // looked up per row.
        boolean returnPotentialOwners = false;
        String currentUIContext = null;

        if (configuration != null)
        {
            Object configValue = configuration.get("RETURN_POTENTIAL_OWNERS");
            if (configValue instanceof Boolean)
            {
                returnPotentialOwners = ((Boolean) configValue).booleanValue();
            }

            Object currentUIContextValue = configuration.get("CURRENT_UI_CONTEXT");
            if (currentUIContextValue instanceof String)
            {
                currentUIContext = (String) currentUIContextValue;
            }
        }

        // Get the mapping for the TaskParameter and get the session
        long start = System.currentTimeMillis();
        IEntityMapping taskParamMapping = MappingManager.getInstance().getMapping(TaskInstanceParameter.ENTITY_QNAME);
        IDataAccessSession session = DataAccessContext.getCurrentSession();

        IQueryTranslator translator = session.getQueryTranslator();
        CustomSQLFilter parameterFilter = null;
        ListMetaData data = null;
        // We must have some parameter filters and they must a logical OR matched.
        if (parameterCriteria != null)
        {
            IListMetaData lmd = getListMetaData("listByParameters");

            // A new ListMetaData is filled from the "listByParameters" definition, so the subquery
            // filter metadata generated below is added to this instance and not to the object
            // returned by getListMetaData.
            data = new ListMetaData("listByParameters", false);
            for (IListFilterMetaData filterMetaData : lmd.getFilterMetaData())
            {
                data.getFilterMetaData().add((IListFilterMetaData) filterMetaData);
            }
            for (IOrderByMetaData orderByMetaData : lmd.getOrderByMetaData())
            {
                data.getOrderByMetaData().add((IOrderByMetaData) orderByMetaData);
            }

            ISelectQuery subquery = new SelectQuery(translator, LockType.READ_LOCK);
            subquery.setTableName("TaskParameters");
            subquery.addColumn("Task_Id");

            List<IListFilter> propertyFilters = new ArrayList<IListFilter>();
            subquery.addFilter(createMatchAnyClause(parameterCriteria, taskParamMapping, translator, criteria, propertyFilters, data));

            // The custom filter is required.
            String customSQL = " t1.Task_Id IN ( " + subquery.getSQL() + " )";
            // The name "ParameterSubquery" must stay the same as the subquery id set on the
            // SubqueryFilterMetaData entries in addPropertyClause.
            parameterFilter = new CustomSQLFilter("ParameterSubquery", customSQL);
            List<Object> values = new ArrayList<Object>();
            List<DataType> types = new ArrayList<DataType>();
            // Values and types are collected in the order the filters were added, which is name
            // then value for each property. This is the same order in which the clauses place
            // their placeholders in the subquery SQL. A filter type that getInferredType does not
            // know ends the call with a DatabaseException.
            for (IListFilter listFilter : propertyFilters)
            {
                values.add(listFilter.getValue());
                types.add(getInferredType(listFilter));
            }
            parameterFilter.setValues(values.toArray());
            parameterFilter.setColumnTypes(types.toArray(new DataType[] {}));
        }

        IDataAccessTransaction transaction = session.beginTransaction();
        try
        {
            // Prepare the database list
            IInMemoryPagedListDAO list = session.createListDAO();

            // Set the list metadata and the entity query name.
            if (data == null)
            {
                list.setListMetaData(getListMetaData(LIST_ALL));
            }
            else
            {
                list.setListMetaData(data);
            }
            list.setEntityQName(getServerQName());

            // set column to be fetched at a single go
            list.setDataColumns(TASK_WITH_PARAMETERS);

            if (criteria != null && (criteria.getFilter("OrgEntityName") != null || criteria.getFilter("GenericHumanRole") != null || criteria.getFilter("OrgEntityType") != null))
            {
                // Create potential owner joins
                EntityJoin orgEntityJoin = new EntityJoin("OrgEntities", TaskInstanceOrgEntity.ENTITY_QNAME, new String[] { "taskId" },
                        new String[] { "taskId" }, JoinType.INNER_JOIN);
                list.addJoin(orgEntityJoin);
            }

            if (criteria != null && criteria.getFilter("BPInstanceId") != null && StringUtils.isEmpty(currentUIContext))
            {
                // Create assigned business process joins
                EntityJoin orgEntityJoin = new EntityJoin("BPActivityInstances", BPActivityInstance.ENTITY_QNAME, new String[] { "taskId" },
                        new String[] { "activityInstanceReference" }, JoinType.INNER_JOIN);
                list.addJoin(orgEntityJoin);
            }

            if (StringUtils.notEmpty(currentUIContext))
            {
                // Create assigned business process joins
                applyBusinessProcessJoin(list);
            }

            if (parameterFilter != null)
            {
                list.getFilters().add(parameterFilter);
                EntityJoin taskParameterJoin = new EntityJoin("TaskParameters", TaskInstanceParameters.ENTITY_QNAME, new String[] { "taskId" },
                        new String[] { "taskId" }, JoinType.INNER_JOIN);
                list.addJoin(taskParameterJoin);
            }

            // Disable caching of the query result.
            list.setCacheable(false);

            // Get the list
            List<IKeyedListElement> result = list.list(criteria);
            List<IKeyedListElement> resultsCopyWithParams = new ArrayList<IKeyedListElement>();

            Map<ITaskInstanceKey, ITaskInstanceParameters> taskParameters = new LinkedHashMap<ITaskInstanceKey, ITaskInstanceParameters>();
            Set<String> allParameterNames = new HashSet<String>();
            for (IKeyedListElement ele : result)
            {
                // The XML is fetched through the "TaskParameters" join alias named in
                // TASK_WITH_PARAMETERS, and the join is added above whenever a parameter filter
                // exists.
                String paramsXML = (String) ele.getData().get("TaskParameters:XML");
                try
                {
                    ITaskInstanceParameters params = (ITaskInstanceParameters) XMLDeserializerUtil.getInstance().createFromXML(paramsXML);
                    taskParameters.put((ITaskInstanceKey) ele.getKey(), params);
                    for (ITaskInstanceParameter param : params.getParameter())
                    {
                        allParameterNames.add(param.getName());
                    }
                }
                catch (XMLParseException e)
                {
                    logger.log(1000, "Unexpected error reading task parameters from the store. Task Instance = " + ele.getKey(), e);
                }
            }

            for (IKeyedListElement ele : result)
            {
                ITaskInstanceParameters params = taskParameters.get(ele.getKey());

                ModifiableListElement modifiableEle = new ModifiableListElement(ele);
                // Every row gets an entry for every parameter name seen in any row, with null
                // where that task lacks the parameter. All rows therefore carry the same parameter
                // keys, and the in-memory filters can look each name up directly.
                for (String paramName : allParameterNames)
                {
                    ITaskInstanceParameter param = (params != null ? params.getParameter(paramName) : null);
                    modifiableEle.getData().put(paramName, (param != null ? param.getValue() : null));
                }

                resultsCopyWithParams.add(modifiableEle);
            }

            // Top-level parameter filters run one after another, each keeping only the rows that
            // pass it, so they combine with AND even though the SQL subquery OR'd them.
            for (IListFilter filter : parameterCriteria.getFilters())
            {
                resultsCopyWithParams = applyFilter(resultsCopyWithParams, filter);
            }

            List<String> columnNames = new ArrayList<String>();
            PagedArrayList list1 = null;

            for (IKeyedListElement ele : resultsCopyWithParams)
            {
                List<Object> currentValues = new ArrayList<Object>();
                String taskId = ((ITaskInstanceKey) ele.getKey()).getTaskId();
                String businessProcessTypeId = (String) ele.getData().get("bp:processType.processTypeId");

                for (Object key : ele.getData().keySet())
                {
                    // The raw parameter XML is left out of the returned columns. The parsed
                    // parameter values are returned as separate columns instead.
                    if (!"TaskParameters:XML".equals(key))
                    {
                        currentValues.add(ele.getData().get(key));
                        if (list1 == null)
                        {
                            columnNames.add((String) key);
                        }
                    }
                }

                if (returnPotentialOwners)
                {
                    currentValues.add(getPotentialOwners(taskId));
                }

                if (StringUtils.notEmpty(currentUIContext))
                {
                    currentValues.add(getContextValidity(businessProcessTypeId, currentUIContext));
                }

                if (list1 == null)
                {
                    if (returnPotentialOwners)
                    {
                        columnNames.add("potentialOwners");
                    }
                    if (StringUtils.notEmpty(currentUIContext))
                    {
                        columnNames.add("validInContext");
                    }
                    list1 = new PagedArrayList(columnNames.toArray(new String[] {}));
                }

                list1.add(new ListElement(list1, currentValues.toArray(), new TaskSummaryKey(taskId), "presentationSubject"));
            }

            // The elapsed time includes XML parsing and in-memory filtering, not just the query.
            logger.log(300, "TaskListWithParameters took " + (System.currentTimeMillis() - start) + " mils");

            if (list1 == null)
            {
                // No results, so return an empty list
                list1 = new PagedArrayList(columnNames.toArray(new String[] {}));
            }

            return list1;

        }
        finally
        {
            // Commit (or rollback if it has been set)
            transaction.commit();
        }

    }

    /**
     * Builds the WHERE clause of the TaskParameters subquery, with one OR'd branch per leaf
     * filter. propertyFilters and generatedLmd are filled as side effects, in the same order as
     * the clauses.
     */
    private ICompoundFilterClause createMatchAnyClause(IListCriteria paramCriteria, IEntityMapping taskParameterMapping,
            IQueryTranslator translator, IListCriteria listCriteria, List<IListFilter> propertyFilters, IListMetaData generatedLmd) throws DatabaseException
    {

        ICompoundFilterClause rootClause = new CompoundFilterClause();
        rootClause.setOrClauses(true);

        int propertyIndex = 0;
        for (IListFilter filter : paramCriteria.getFilters())
        {
            addPropertyClause(rootClause, filter, taskParameterMapping, translator, listCriteria, propertyFilters, generatedLmd, propertyIndex++);
        }

        return rootClause;
    }

    /**
     * Recursively constructs a clause for an individual filter, or a group of filters, so that the returned task must
     * include a parameter that matches at least one of the supplied parameters.
     * 
     * @param parentClause the parent clause into which the property search is added.
     * @param filter the filter to add to the parent clause.
     * @param taskParameterMapping the mapping of the task parameters.
     * @param translator the query translator.
     * @param listCriteria the filter criteria.
     * @param propertyFilters The list of filters.
     * @param generatedLmd The generated list metadata.
     * @param propertyIndex the index of the property used to generate unique filter names
     * @throws DatabaseException if a problem occurs.
     */
    private void addPropertyClause(ICompoundFilterClause parentClause, IListFilter filter, IEntityMapping taskParameterMapping, IQueryTranslator translator,
            IListCriteria listCriteria, List<IListFilter> propertyFilters, IListMetaData generatedLmd, int propertyIndex) throws DatabaseException
    {

        // Children of a compound filter are flattened into the same OR parent, so their own AND/OR
        // setting is not reflected in SQL. applyCompoundFilter applies it later in memory. Each
        // child takes the next index from this call's counter.
        if (filter instanceof ICompoundListFilter)
        {
            ICompoundListFilter compoundListFilter = (ICompoundListFilter) filter;

            for (IListFilter childFilter : compoundListFilter.getFilters())
            {
                addPropertyClause(parentClause, childFilter, taskParameterMapping, translator, listCriteria, propertyFilters, generatedLmd, propertyIndex++);
            }
            return;
        }
        else
        {
            // Create a clause matching both the parameter name and its value
            ICompoundFilterClause singlePropertyClause = new CompoundFilterClause();
            // Name and value must both match on the same parameter row.
            singlePropertyClause.setOrClauses(false);

            // The Name column is compared with the filter id, so a parameter filter's id is the
            // parameter name.
            IConfiguredFilterClause nameClause = new ConfiguredFilterClause("Name", filter.getId(), ComparisonOperators.EQUALS, DataType.STRING);
            String propertyValueColumnName = getPropertyColumnName(filter, taskParameterMapping, translator);
            IConfiguredFilterClause valueClause = new ConfiguredFilterClause(propertyValueColumnName, filter.getValue(), filter.getComparisonOperator(), getInferredType(filter));

            // Allow for null values.
            valueClause.setOrNull(filter.getOrNull());

            singlePropertyClause.addFilterClauses(new IFilterClause[] { nameClause, valueClause });

            parentClause.addFilterClauses(new IFilterClause[] { singlePropertyClause });

            // Make the filters and add them to the LMD so that the sub-query values get injected.

            // Add the filters to the LMD
            String nameFilterId = filter.getId() + "-Name-" + propertyIndex;
            TextValueFilter nameFilter = new TextValueFilter(nameFilterId, filter.getId());

            try
            {
                String valueFilterId = filter.getId() + "-Value-" + propertyIndex;
                // The value filter is an XML copy, so renaming it leaves the caller's filter
                // unchanged.
                IListFilter valueFilter = (IListFilter) XMLUtils.xmlCopy(filter);
                valueFilter.setId(valueFilterId);

                propertyFilters.add(nameFilter);
                propertyFilters.add(valueFilter);

                // The subquery id ties these metadata entries to the "ParameterSubquery" custom
                // filter built in listByParameters.
                SubqueryFilterMetaData nameFilterMetaData = new SubqueryFilterMetaData(nameFilterId, new String[] { "Name" }, false);
                nameFilterMetaData.setSubqueryId("ParameterSubquery");
                generatedLmd.getFilterMetaData().add(nameFilterMetaData);

                SubqueryFilterMetaData valueFilterMetaData = new SubqueryFilterMetaData(valueFilterId, new String[] { propertyValueColumnName }, false);
                valueFilterMetaData.setSubqueryId("ParameterSubquery");
                generatedLmd.getFilterMetaData().add(valueFilterMetaData);

            }
            catch (XMLSerializationException e)
            {
                logger.log(1000, "Unexpected error cloning the original filter " + filter, e);
            }
            catch (XMLParseException e)
            {
                logger.log(1000, "Unexpected error cloning the original filter " + filter, e);
            }

        }

    }

    /**
     * Returns the inferred type based on the filter supplied.
     * 
     * @param filter the filter whose type is required.
     * @return the type of the filter's values.
     * @throws DatabaseException if the filter is not supported.
     */
    private DataType getInferredType(IListFilter filter) throws DatabaseException
    {
        if (filter instanceof TextValueFilter || filter instanceof MatchTextValueFilter)
        {
            return DataType.STRING;
        }
        else if (filter instanceof IntegerValueFilter)
        {
            return DataType.INTEGER;
        }
        else if (filter instanceof BooleanValueFilter)
        {
            return DataType.BOOLEAN;
        }
        else if (filter instanceof DateValueFilter)
        {
            return DataType.DATE;
        }
        else
        {
            logger.log(1000, "Unsupported filter " + filter);
            throw new DatabaseException("InvalidData", "Unsupported filter ");
        }
    }

    /**
     * Returns the name of the column to be tested for the parameter based on the filter type.
     * 
     * @param filter the filter whose column name is required.
     * @param taskParameterMapping the entity mapping for task parameters.
     * @param translator the query translator that is used to escape the column names.
     * @return the name of the column within the tasks parameter table in which the criteria will be tested.
     * @throws DatabaseException if a problem is encountered.
     */
    private String getPropertyColumnName(IListFilter filter, IEntityMapping taskParameterMapping, IQueryTranslator translator) throws DatabaseException
    {
        if (filter instanceof TextValueFilter || filter instanceof MatchTextValueFilter)
        {
            return translator.escapeReservedWords(taskParameterMapping.getPropertyMapping("stringValue").getColumnName());
        }
        else if (filter instanceof IntegerValueFilter)
        {
            return translator.escapeReservedWords(taskParameterMapping.getPropertyMapping("integerValue").getColumnName());
        }
        else if (filter instanceof BooleanValueFilter)
        {
            return translator.escapeReservedWords(taskParameterMapping.getPropertyMapping("booleanValue").getColumnName());
        }
        else if (filter instanceof DateValueFilter)
        {
            return translator.escapeReservedWords(taskParameterMapping.getPropertyMapping("dateValue").getColumnName());
        }
        else
        {
            logger.log(1000, "Unsupported filter " + filter);
            throw new DatabaseException("InvalidData", "Unsupported filter ");
        }
    }

    /**
     * Applies the supplied filter to each instance of the array list to see if it should be included.
     * 
     * @param elements the elements against which the filter should be applied.
     * @param filter the filter to be applied.
     * @return the sub-list of elements that match the filter criteria.
     * @throws DatabaseException if a problem occurs.
     */
    private List<IKeyedListElement> applyFilter(List<IKeyedListElement> elements, IListFilter filter) throws DatabaseException
    {

        if (filter instanceof ICompoundListFilter)
        {
            return applyCompoundFilter(elements, (ICompoundListFilter) filter);
        }

        List<IKeyedListElement> results = new ArrayList<IKeyedListElement>();

        // The filter id is the parameter name. Rows carry a key for every parameter name, so a
        // parameter the task lacks is seen as null.
        String propertyName = filter.getId();
        for (IKeyedListElement<?> element : elements)
        {
            Object propertyValue = element.getData().get(propertyName);
            if (evaluateFilter(filter, propertyValue))
            {
                results.add(element);
            }
        }

        return results;
    }

    /**
     * Traverses the filter tree and applies the filter.
     * 
     * @param elements the list of elements on which the filter will be applied.
     * @param filter the filter whose feasibility is being tested.
     * @return the list of elements that satisfy the filter.
     * @throws DatabaseException if a problem occurs.
     */
    private List<IKeyedListElement> applyCompoundFilter(List<IKeyedListElement> elements, ICompoundListFilter filter) throws DatabaseException
    {
        Set<IEntityKey> previousHits = new HashSet<IEntityKey>();
        for (IListFilter childFilter : filter.getFilters())
        {
            List<IKeyedListElement> childResult = applyFilter(elements, childFilter);
            Set<IEntityKey> childHits = new HashSet<IEntityKey>();
            for (IKeyedListElement childHit : childResult)
            {
                childHits.add((IEntityKey) childHit.getKey());
            }

            // OR filters take the union of child hits; AND filters keep only keys present in every
            // child's hits.
            if (filter.getOrFilters())
            {
                previousHits.addAll(childHits);
            }
            else
            {
                // For AND, one child with no hits means no row can match, so the remaining
                // children are not evaluated.
                if (childHits.isEmpty())
                {
                    // No match is possible.
                    return Collections.<IKeyedListElement> emptyList();
                }

                if (previousHits.isEmpty())
                {
                    // This is the first one so just add the results.
                    previousHits.addAll(childHits);
                }
                else
                {
                    for (Iterator<IEntityKey> previousHitIter = previousHits.iterator(); previousHitIter.hasNext();)
                    {
                        IEntityKey iEntityKey = previousHitIter.next();
                        if (!childHits.contains(iEntityKey))
                        {
                            previousHitIter.remove();
                        }
                    }
                }
            }
        }

        // OK now build the list from the hits that we counted during.

        List<IKeyedListElement> results = new ArrayList<IKeyedListElement>();

        for (IKeyedListElement<?> element : elements)
        {
            // Rows are taken from the input list, so the original order is kept. Matching is by
            // entity key, so keys need consistent equals and hashCode.
            if (previousHits.contains(element.getKey()))
            {
                results.add(element);
            }
        }

        return results;
    }

    /**
     * Evaluates the supplied filter to see if it evaluates to true for the supplied particular element value.
     * 
     * @param filter the filter to be evaluated.
     * @param value the value of the property to be tested.
     * @return true if the filter is satisfied, false otherwise.
     * @throws DatabaseException if a problem occurs.
     */
    private boolean evaluateFilter(IListFilter filter, Object value) throws DatabaseException
    {
        if (filter instanceof TextValueFilter)
        {
            return evaluateTextValueFilter((TextValueFilter) filter, value);
        }
        else if (filter instanceof BooleanValueFilter)
        {
            return evaluateBooleanValueFilter((BooleanValueFilter) filter, value);
        }
        else if (filter instanceof IntegerValueFilter)
        {
            return evaluateIntegerValueFilter((IntegerValueFilter) filter, value);
        }
        else if (filter instanceof DateValueFilter)
        {
            return evaluateDateValueFilter((DateValueFilter) filter, value);
        }
        else
        // TODO add support for other filters, e.g. enumeration filters.
        {
            // Any other filter type fails the whole listByParameters call.
            throw new DatabaseException("Unsupported filter type");
        }
    }

    /**
     * Evaluates the supplied filter to see if it evaluates to true for the supplied particular element value.
     * 
     * @param filter the filter to be evaluated.
     * @param value the value of the property to be tested.
     * @return true if the filter is satisfied, false otherwise.
     */
    private boolean evaluateTextValueFilter(TextValueFilter filter, Object value)
    {
        // With orNull set, a null value matches whatever the operator is.
        if ((value == null) && (filter.getOrNull()))
        {
            return true;
        }

        Object filterValue = filter.getValue();

        switch (filter.getComparisonOperator())
        {
        case EQUALS:
            if (filterValue instanceof String)
            {
                // Only EQUALS with a String filter value is evaluated. Under it, an empty value
                // counts as null when orNull is set. Other operators are logged at level 800 and
                // return false.
                if (StringUtils.isEmpty(value) && filter.getOrNull())
                {
                    return true;
                }
                else if (value != null)
                {
                    return value.equals(filterValue);
                }
            }
            break;
        default:

        }

        logger.log(800, "TextValueFilter:" + filter + " was not evaluated");
        return false;
    }

    /**
     * Evaluates the supplied filter to see if it evaluates to true for the supplied particular element value.
     * 
     * @param filter the filter to be evaluated.
     * @param value the value of the property to be tested.
     * @return true if the filter is satisfied, false otherwise.
     */
    private boolean evaluateBooleanValueFilter(BooleanValueFilter filter, Object value)
    {
        if ((value == null) && (filter.getOrNull()))
        {
            return true;
        }

        Object filterValue = filter.getValue();

        switch (filter.getComparisonOperator())
        {
        case EQUALS:
            if (filterValue instanceof Boolean)
            {
                if (value == null)
                {
                    // filterValue is a non-null Boolean here, so a null value never matches at
                    // this point.
                    return value == filterValue;
                }
                else
                {
                    return value.equals(filterValue);
                }
            }
            break;
        default:

        }

        logger.log(800, "BooleanValueFilter:" + filter + " was not evaluated");
        return false;
    }

    /**
     * Evaluates the supplied filter to see if it evaluates to true for the supplied particular element value.
     * 
     * @param filter the filter to be evaluated.
     * @param value the value of the property to be tested.
     * @return true if the filter is satisfied, false otherwise.
     */
    private boolean evaluateIntegerValueFilter(IntegerValueFilter filter, Object value)
    {
        if ((value == null) && (filter.getOrNull()))
        {
            return true;
        }

        Object filterValue = filter.getValue();

        switch (filter.getComparisonOperator())
        {
        case EQUALS:
            if (filterValue instanceof Integer)
            {
                if (value == null)
                {
                    return value == filterValue;
                }
                else
                {
                    // equals is type-sensitive, so the row value must also be an Integer. For
                    // example, a Long 5 does not equal an Integer 5.
                    return value.equals(filterValue);
                }
            }
            break;
        default:

        }

        logger.log(800, "IntegerValueFilter:" + filter + " was not evaluated");
        return false;
    }

    /**
     * Evaluates the supplied filter to see if it evaluates to true for the supplied particular element value.
     * 
     * @param filter the filter to be evaluated.
     * @param value the value of the property to be tested.
     * @return true if the filter is satisfied, false otherwise.
     */
    private boolean evaluateDateValueFilter(DateValueFilter filter, Object value)
    {
        if ((value == null) && (filter.getOrNull()))
        {
            return true;
        }

        Object filterValue = filter.getValue();

        if (filterValue instanceof Date)
        {
            // Dates support EQUALS and the four ordering operators. Any other operator, or a
            // filter value that is not a Date, gives false.
            switch (filter.getComparisonOperator())
            {
            case EQUALS:
                return DateUtils.compareDateTimes((Date) value, (Date) filterValue) == 0;
            case GREATER_THAN:
                return DateUtils.compareDateTimes((Date) value, (Date) filterValue) > 0;
            case GREATER_THAN_OR_EQUALS:
                return DateUtils.compareDateTimes((Date) value, (Date) filterValue) >= 0;
            case LESS_THAN:
                return DateUtils.compareDateTimes((Date) value, (Date) filterValue) < 0;
            case LESS_THAN_OR_EQUALS:
                return DateUtils.compareDateTimes((Date) value, (Date) filterValue) <= 0;
            default:

            }
        }

        logger.log(800, "DateValueFilter:" + filter + " was not evaluated");
        return false;
    }

    @Override
    public boolean checkExists(ITaskSummaryKey key) throws DatabaseException
    {
        // TaskSummary is not stored, so every existence and write method throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not Allowed");
    }

    @Override
    public void delete(ITaskSummaryKey key) throws DatabaseException, NoSuchRecordException
    {
        throw new UnsupportedOperationException("Not Allowed");
    }

    public void deleteAll() throws DatabaseException
    {
        throw new UnsupportedOperationException("Not Allowed");
    }

    @Override
    public void insert(ITaskSummary entity) throws DatabaseException
    {
        throw new UnsupportedOperationException("Not Allowed");
    }

    public int purge(Date purgeDate) throws DatabaseException
    {
        throw new UnsupportedOperationException("Not Allowed");
    }

    @Override
    public void save(ITaskSummary entity) throws DatabaseException
    {
        throw new UnsupportedOperationException("Not Allowed");
    }

    public void truncate() throws DatabaseException
    {
        throw new UnsupportedOperationException("Not Allowed");
    }

    @Override
    public int update(ITaskSummary entity) throws DatabaseException
    {
        throw new UnsupportedOperationException("Not Allowed");
    }

    /**
     * Loads the potential owners and formats them into the TOP format for these details
     * 
     * @param taskId The task for which the potential owners should be found.
     * @return The potential owners of the task.
     */
    private JAXBElement<TOrganizationalEntityImpl> getPotentialOwners(String taskId)
    {
        // Get all of the potential owners
        try
        {

            // Get the server and loads all the potential owners.
            ITaskInstanceOrgEntityServer orgEntityServer = (ITaskInstanceOrgEntityServer) EntityServerProxy.getServer(TaskInstanceOrgEntity.ENTITY_QNAME);

            IListCriteria criteria = new ListCriteria();
            IListFilter taskIdFilter = new TextValueFilter("TaskId", taskId);
            criteria.getFilters().add(taskIdFilter);
            IListFilter genericHumanRoleFilter = new TextValueFilter("GenericHumanRole", GenericHumanRole.POTENTIAL_OWNER.specString);
            criteria.getFilters().add(genericHumanRoleFilter);
            List<?> orgEntities = orgEntityServer.listAll(criteria);

            List<ITaskInstanceOrgEntity> people = new ArrayList<ITaskInstanceOrgEntity>();
            for (Object item : orgEntities)
            {
                if (item instanceof IKeyedListElement)
                {
                    // Each listed owner is loaded separately, so there is one load per row
                    // returned by listAll.
                    ITaskInstanceOrgEntity orgEntity = (ITaskInstanceOrgEntity) orgEntityServer.load((ITaskInstanceOrgEntityKey) ((IKeyedListElement) item).getKey(),
                            LockType.READ_LOCK);
                    people.add(orgEntity);
                }
            }

            // Create the out put object in accordance with the TOP
            TOrganizationalEntityImpl result = new TOrganizationalEntityImpl();

            // Add in all of the potential owners.
            if (people != null)
            {
                for (ITaskInstanceOrgEntity orgEntity : people)
                {
                    if ("user".equals(orgEntity.getType()))
                    {
                        TUserList userList = result.getUsers();
                        if (userList == null)
                        {
                            userList = new TUserlistImpl();
                            result.setUsers(userList);
                        }

                        // Names are de-duplicated within users and within groups. Entities whose
                        // type is neither "user" nor "group" are ignored.
                        if (!userList.getUser().contains(orgEntity.getName()))
                        {
                            userList.getUser().add(orgEntity.getName());
                        }
                    }
                    else if ("group".equals(orgEntity.getType()))
                    {
                        TGroupList groupList = result.getGroups();
                        if (groupList == null)
                        {
                            groupList = new TGroupListImpl();
                            result.setGroups(groupList);
                        }

                        if (!groupList.getGroup().contains(orgEntity.getName()))
                        {
                            groupList.getGroup().add(orgEntity.getName());
                        }
                    }
                }
            }

            return new ObjectFactory().createTTaskQueryResultRowPotentialOwners(result);
        }
        catch (Exception e)
        {
            // Any failure returns null, so the potentialOwners column holds null for that task and
            // the list call still succeeds.
            logger.log(1000, "Failed to load potential owners for task id=" + taskId, e);
        }

        return null;

    }

    /**
     * Returns the validity of a context for a particular Business Process Type
     * 
     * @param businessProcessTypeId The type of business process
     * @param currentUIContext The context currently being used.
     * @return YES / NO / UNKNOWN
     * @throws DatabaseException 
     */
    private String getContextValidity(String businessProcessTypeId, String currentUIContext) throws DatabaseException
    {
        BusinessProcessTypeApplicableContexts applicableContextsCacheObject = null;
        try
        {
            applicableContextsCacheObject = (BusinessProcessTypeApplicableContexts) cache.getCacheObject(businessProcessTypeId);
        }
        catch (CacheException e)
        {
            logger.log(1000, "Failed to load context name form cache for process type Id = " + businessProcessTypeId, e);
        }

        // On a miss the lookup result is cached even when it is empty or the server lookup failed.
        // Such a process type then reports UNKNOWN until the entry expires.
        if (applicableContextsCacheObject == null)
        {
            // Add a cache record to cache it for 30 mins
            applicableContextsCacheObject = new BusinessProcessTypeApplicableContexts();
            applicableContextsCacheObject.processTypeId = businessProcessTypeId;

            try
            {
                IBusinessProcessTypeServer businessProcessTypeServer = (IBusinessProcessTypeServer) EntityServerProxy.getServer(BusinessProcessType.ENTITY_QNAME);
                IListCriteria criteria = new ListCriteria();

                criteria.getFilters().add(new TextValueFilter("ProcessTypeId", businessProcessTypeId));
                List<?> list = businessProcessTypeServer.listAllByContext(criteria);
                for (Object ele : list)
                {
                    if (ele instanceof IKeyedListElement)
                    {
                        String contextName = (String) ((IKeyedListElement<?>) ele).getData().get("UIContextJoin:contextName");
                        applicableContextsCacheObject.contexts.add(contextName);
                    }
                }
            }
            catch (UnknownServerException e)
            {
                logger.log(1000, "Failed to load context name for process type Id = " + businessProcessTypeId, e);
            }

            try
            {
                cache.putCacheObject(businessProcessTypeId, applicableContextsCacheObject);
            }
            catch (CacheException e)
            {
                logger.log(1000, "Failed to cache applicable context names for process type Id = " + businessProcessTypeId, e);
            }
        }

        // UNKNOWN is returned when the process type has no context entries. NO is returned only
        // when entries exist and none of them applies.
        if (applicableContextsCacheObject.contexts != null && applicableContextsCacheObject.contexts.size() > 0)
        {

            for (String context : applicableContextsCacheObject.contexts)
            {
                // A context matches the current one ignoring case. An "All" entry or an empty
                // context name makes the process type valid in every context. This in-memory rule
                // treats an empty name as valid, while the SQL filter in getUIContextCustomFilter
                // uses "-" and NULL for that.
                if (currentUIContext.equalsIgnoreCase(context) || "All".equalsIgnoreCase(context) || StringUtils.isEmpty(context))
                {
                    return "YES";
                }
            }
        }
        else
        {
            // unknown data
            return "UNKNOWN";
        }

        return "NO";
    }

    /**
     * Generates a custom Filter and pass the BP table name, and the UIContextCollectionTable name to pick the right BPT
     * 
     * @param bpAlias
     * @param currentUIContext
     * @param translator
     * @return CustomSQLFilter object
     * @throws DatabaseException
     */
    private CustomSQLFilter getUIContextCustomFilter(String bpAlias, String currentUIContext, IQueryTranslator translator) throws DatabaseException
    {
        IEntityMapping bpEntityMpping = MappingManager.getInstance().getMapping(BusinessProcess.ENTITY_QNAME);
        IEntityMapping bptEntityMapping = MappingManager.getInstance().getMapping(BusinessProcessType.ENTITY_QNAME);
        ICollectionMapping uiCollMapping = bptEntityMapping.getCollectionMapping("UIContextsCollection");

        StringBuilder sql = new StringBuilder();
        // In MessageFormat a doubled single quote produces one literal quote, so ''{7}'' becomes a
        // quoted SQL string. Quotes inside the context value are doubled separately for SQL, so a
        // context of Back'Office becomes 'Back''Office'. The rows kept are those whose process
        // type lists the current context, "All" or "-", or has no context row at all, since the
        // left outer join yields NULL there.
        sql.append("{0}.{1} IN (SELECT bpt.{2} ")
                .append("FROM {3} bpt LEFT OUTER JOIN {4} ui ")
                .append("ON bpt.{2} = ui.{5} ")
                .append("WHERE ui.{6} = ''{7}'' OR ui.{6} = ''All'' ")
                .append("OR ui.{6} = ''-'' OR ui.{6} IS NULL)");

        // {0} Business process table alias
        // {1} bp table's processTypeId column
        // {2} bpt table's processTypeId column
        // {3} Business process type table name
        // {4} Business process type contexts collection table name
        // {5} UI Context collection's process type id column
        // {6} UI Context collection's context name column
        // {7} Value of the current context, with quotes escaped for the SQL literal

        String formattedSql = MessageFormat.format(
                sql.toString(),
                bpAlias,
                getColumnName(translator, bpEntityMpping, "processType.processTypeId"),
                getColumnName(translator, bptEntityMapping, "processTypeId"),
                bptEntityMapping.getTableName(),
                uiCollMapping.getTableName(),
                getColumnName(translator, uiCollMapping, "processTypeId"),
                getColumnName(translator, uiCollMapping, "contextName"),
                currentUIContext.replace("'", "''")
                );

       return new CustomSQLFilter("CustomUIContext", formattedSql);

    }
    
    /**
     * Perform a join on the business process instance and details
     * 
     * @param list
     */
    private void applyBusinessProcessJoin(IInMemoryPagedListDAO list)
    {
        List<String> dataColumns = StringUtils.convertToList(list.getDataColumns());
        // These columns depend on the "bpi" and "bp" join aliases below. listAll and
        // listByParameters read "bp:processType.processTypeId" to look up context validity.
        dataColumns.add("bpi:instanceId");
        dataColumns.add("bp:processType.processTypeId");

        list.setDataColumns(dataColumns.toArray(new String[] {}));
        
        
        // Create assigned business process joins
        EntityJoin bpActivityInstancesEntityJoin = new EntityJoin("BPActivityInstances", BPActivityInstance.ENTITY_QNAME, new String[] { "taskId" },
                new String[] { "activityInstanceReference" }, JoinType.LEFT_OUTER_JOIN);
        
        EntityJoin bpInstancesEntityJoin = new EntityJoin("bpi", BPInstance.ENTITY_QNAME, new String[] { "BPActivityInstances:bpInstanceKey.instanceId" },
                new String[] { "instanceId" }, JoinType.INNER_JOIN);
        
        bpActivityInstancesEntityJoin.addJoin(bpInstancesEntityJoin);
        
        EntityJoin businessProcessEntityJoin = new EntityJoin("bp", BusinessProcess.ENTITY_QNAME, new String[] { "bpi:businessProcessId" }, new String[] { "processId" }, JoinType.INNER_JOIN);
        
        bpInstancesEntityJoin.addJoin(businessProcessEntityJoin);
        

        // Only the root join is registered on the list. The bpi and bp joins are nested under it,
        // and "bp" is the alias passed to getUIContextCustomFilter.
        list.addJoin(bpActivityInstancesEntityJoin);
    }

    /**
     * TOP typed cache object to maintain the Business Process Type -> Contexts relationship
     */
    private class BusinessProcessTypeApplicableContexts
    {
        /**
         * As a non-static inner class, each cached instance keeps a reference to the server
         * instance that created it.
         */
        String processTypeId;
        List<String> contexts = new ArrayList<String>();
    }

}
