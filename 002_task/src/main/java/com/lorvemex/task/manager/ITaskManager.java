package com.lorvemex.task.manager;

import com.lorvemex.core.application.process.IXMLApplicationProcessData;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.task.IGetMyTaskAbstractsInput;
import com.lorvemex.task.ITaskSummary;
import com.lorvemex.task.ITaskSummaryKey;
import com.lorvemex.task.data.ITaskPresentationData;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.TaskInitiationException;
import com.lorvemex.task.fault.UnknownTaskException;
import com.lorvemex.task.manager.message.ITaskList;
import com.lorvemex.task.ws.def.IWSHTaskAPI;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Interface to the lorvemex task manager.
 * 
 * <p>
 * Extends {@link IWSHTaskAPI} with further operations, some of which use
 * utility data types such as {@link com.lorvemex.task.manager.message.ITaskList}
 * and {@link ITaskSummary} as return or argument types.
 * 
 */
public interface ITaskManager extends IWSHTaskAPI {

    /** Used to control whether access rules should be omitted from result set */
    public static final String LISTING_CONFIG_SUPRESS_ACCESS_RULES = "LISTING_CONFIG_SUPRESS_ACCESS_RULES";

    /**
     * Used to control whether potential owners should be fully populated when
     * returning data about tasks
     */
    public static final String RETURN_POTENTIAL_OWNERS = "RETURN_POTENTIAL_OWNERS";

    /** Option key for the current ui context */
    public static final String CURRENT_UI_CONTEXT = "CURRENT_UI_CONTEXT";

    /**
     * Used to control whether the results should be constrained to the
     * current ui context.
     */
    public static final String LIMIT_TO_CURRENT_UI_CONTEXT = "LIMIT_TO_CURRENT_UI_CONTEXT";

    /**
     * Used to control how many columns the returned table will have.
     */
    public static final String RETURN_FULL_COLUMN_SET = "RETURN_FULL_COLUMN_SET";

    /**
     * Inits a new task instance.
     *
     * @param taskName
     *            the name of the task
     * @param input
     *            the input data for the task instance
     * @param initReason
     *            A description of the reason to initiate the task.
     * @return the id of the newly created task
     */
    public String initTask(QName taskName, Object input, String initReason)
            throws TaskInitiationException, UnknownTaskException;

    /**
     * Gets the presentation hierarchy for a task with the specified list of group
     * names.
     *
     * @param groupNames
     *            The list of group names
     * @return ITaskPresentationData
     */
    public ITaskPresentationData getPresentationGroupHierarchy(List<QName> groupNames)
            throws IllegalStateException, IllegalArgumentException;

    /**
     * Returns a sorted and ordered list of task abstracts for a user.
     * 
     * @param userName
     * @param token
     * @param taskName
     * @param statuses
     * @param orderColumn
     * @param orderDescending
     * @param maxResults
     * @param sessionToken
     * @return the list of task abstracts
     */
    public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String userName,
                                                                   String token,
                                                                   String taskName,
                                                                   List<JAXBElement<TStatus>> statuses,
                                                                   String orderColumn,
                                                                   String orderDescending,
                                                                   int maxResults,
                                                                   String sessionToken)
            throws IllegalArgumentFault, IllegalStateFault;

    /**
     * Returns a list of task abstracts for a user in the named groups.
     * 
     * @param userName
     * @param token
     * @param groupNames
     * @param taskName
     * @param statuses
     * @param maxResults
     * @param from
     * @param to
     * @return the list of task abstracts
     */
    public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String userName,
                                                                   String token,
                                                                   List<String> groupNames,
                                                                   String taskName,
                                                                   List<JAXBElement<TStatus>> statuses,
                                                                   int maxResults,
                                                                   Date from,
                                                                   Date to)
            throws IllegalArgumentFault, IllegalStateFault;

    /**
     * Returns a sorted and ordered list of task abstracts for a user in the
     * named groups.
     * 
     * @param userName
     * @param token
     * @param groupNames
     * @param taskName
     * @param statuses
     * @param orderColumn
     * @param orderDescending
     * @param maxResults
     * @param sessionToken
     * @return the list of task abstracts
     */
    public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String userName,
                                                                   String token,
                                                                   List<String> groupNames,
                                                                   String taskName,
                                                                   List<JAXBElement<TStatus>> statuses,
                                                                   String orderColumn,
                                                                   String orderDescending,
                                                                   int maxResults,
                                                                   String sessionToken)
            throws IllegalArgumentFault, IllegalStateFault;

    /**
     *
     * Returns a list of task abstracts for the given input parameters.
     *
     * @param abstractParams
     * @return the list of task abstracts
     * @throws IllegalArgumentFault
     * @throws IllegalStateFault
     */
    public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(IGetMyTaskAbstractsInput abstractParams)
            throws IllegalArgumentFault, IllegalStateFault;

    /**
     * Get tasks that are claimed by the specified user.
     * 
     * @param userName
     *            The name of the user whose claimed tasks are to be
     *            retrieved.
     * @param maxResults
     *            The maximum number of tasks to return
     * @param sessionToken
     *            The session token associated with this user's task client
     *            session
     * @param permitGroups
     *            The groups used to select the tasks to be returned.
     * @return The list of tasks claimed by the given user that meet the supplied
     *         criteria.
     * @throws IllegalArgumentFault
     * @throws IllegalStateFault
     */
    public List<JAXBElement<TTaskAbstractImpl>> getReservedTaskAbstracts(String userName,
                                                                         int maxResults,
                                                                         String sessionToken,
                                                                         List<String> permitGroups)
            throws IllegalArgumentFault, IllegalStateFault;

    /**
     * Gets the application workflow id for the given task.
     * 
     * @param taskIdentifier
     *            the id of the task
     * @return the application workflow id of the task
     * @throws IllegalArgumentFault
     */
    public String getApplicationWorkflowId(String taskIdentifier) throws IllegalArgumentFault;

    /**
     * Gets the presentation data for a task
     * 
     * @param taskId
     *            The id of the task
     * @return IXMLApplicationProcessData
     */
    public IXMLApplicationProcessData getTaskPresentationData(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Get the TTaskAbstract object for the specified task id.
     * 
     * @param taskId
     *            The id of the task
     * @return The TTaskAbstract of the specified task
     */
    public JAXBElement<TTaskAbstractImpl> getTaskAbstract(String taskId)
            throws IllegalArgumentFault, IllegalAccessFault, IllegalStateFault;

    /**
     * Get the TTask object for the specified task id.
     * 
     * @param taskId
     *            The id of the task
     * @return The TTask of the specified task
     */
    public JAXBElement<TTaskImpl> getTask(String taskId) throws IllegalArgumentFault;

    /**
     * Exits the task instance.
     * 
     * @param taskId
     *            the id of the task
     */
    public void exit(String taskId) throws IllegalArgumentFault, IllegalStateFault,
            IllegalAccessFault;

    /**
     * Delegates, starts and completes the task instance.
     * 
     * @param taskId
     *            the id of the task
     * @param delegateTo
     *            a user name
     * @param result
     *            the result of the completion of the task
     */
    public void delegateStartAndComplete(String taskId, String delegateTo, Object result)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Claims, starts and completes the task instance.
     * 
     * @param taskId
     *            the id of the task
     * @param result
     *            the result of the completion of the task
     */
    public void claimStartAndComplete(String taskId, Object result) throws IllegalStateFault,
            IllegalArgumentFault, IllegalAccessFault;

    /**
     * Starts and completes the task instance.
     * 
     * @param taskId
     *            the id of the task
     * @param result
     *            the result of the completion of the task
     */
    public void startAndComplete(String taskId, Object result) throws IllegalStateFault,
    		IllegalArgumentFault, IllegalAccessFault;

    /**
     * Tests if a user can perform a given task.
     * 
     * @param taskId
     *            the id of the task
     * @param userName
     *            the user name to test
     * @return true if the task can be performed by the specified user
     */
    public boolean canPerform(String taskId, String userName) throws IllegalArgumentFault;

    /**
     * Claims tasks for a user and gets the list of tasks which meet the
     * criteria specified.
     * 
     * @param userToClaim
     *            identifies the user id which is to be used to construct the
     *            list
     * @param criteria
     *            the list selection criteria
     * @param sortCriteria
     *            the criteria used to select the sort order of the list
     * @param options
     *            extra options which determine other elements of list content -
     *            see constants in ITaskManager
     * @return the messageable list
     */
    public ITaskList claimAndListTasks(String userToClaim,
                                       IListCriteria criteria,
                                       IListCriteria sortCriteria,
                                       Map<String, Object> options) throws IllegalArgumentFault,
            IllegalStateFault, IllegalAccessFault;

    /**
     * Releases tasks and gets the list of tasks which meet the criteria
     * specified.
     * 
     * @param userToClaim
     *            identifies the user id which is to be used to construct the
     *            list
     * @param criteria
     *            the list selection criteria
     * @param sortCriteria
     *            the criteria used to select the sort order of the list
     * @param options
     *            extra options which determine other elements of list content -
     *            see constants in ITaskManager
     * @return the messageable list
     */
    public ITaskList releaseAndListTasks(String userToClaim,
                                         IListCriteria criteria,
                                         IListCriteria sortCriteria,
                                         Map<String, Object> options) throws IllegalArgumentFault,
            IllegalStateFault, IllegalAccessFault;

    /**
     * Gets a list of ITaskSummary objects which fit the specified criteria
     * 
     * @param criteria
     *            the critieria for the list
     * @return the list of task summaries
     */
    public List<ITaskSummary> listMyTaskSummaries(IListCriteria criteria)
            throws IllegalArgumentFault, IllegalStateFault;

    /**
     * Get the list of tasks which meet the criteria specified.
     * 
     * @param criteria
     *            the list selection criteria
     * @param sortCriteria
     *            the criteria used to select the sort order of the list
     * @param options
     *            extra options which determine other elements of list content -
     *            see constants in ITaskManager
     * @return the messageable list
     */
    public ITaskList listTasks(IListCriteria criteria,
                               IListCriteria sortCriteria,
                               Map<String, Object> options) throws IllegalArgumentFault,
            IllegalStateFault;

    /**
     * Counts the ITaskSummary objects which fit the specified criteria
     * 
     * @param criteria
     *            the critieria for the list
     * @return the count of result rows
     */
    public int countMyTaskSummaries(IListCriteria criteria) throws IllegalArgumentFault,
            IllegalStateFault;

    /**
     * Load the task summary identified by <code>taskKey</code>.
     * 
     * @param taskKey
     *            the key which identifies the task summary
     * @param lock
     *            the type of lock to take
     * @return the task summary
     */
    public ITaskSummary loadTaskSummary(ITaskSummaryKey taskKey, LockType lock)
            throws IllegalAccessFault, IllegalStateFault, IllegalArgumentFault;

    /**
     * Return the organisational entity which contains all the potential owners of
     * the task
     *
     * @param taskId
     *            the id of the task
     * @return the organisational entity of the potential owners
     * @throws IllegalArgumentFault
     * 
     */
    public JAXBElement<TOrganizationalEntityImpl> getPotentialOwners(String taskId)
            throws IllegalArgumentFault;
}
