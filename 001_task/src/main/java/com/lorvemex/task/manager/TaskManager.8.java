package com.lorvemex.task.manager;

import com.lorvemex.commonUI.stats.UpdateStatsAction;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.task.IGetMyTaskAbstractsInput;
import com.lorvemex.task.ISimpleTaskListCriteria;
import com.lorvemex.task.ITaskInstanceData;
import com.lorvemex.task.TaskInstanceDataType;
import com.lorvemex.task.data.ITaskPresentationData;
import com.lorvemex.task.data.TaskPresentationData;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.TaskException;
import com.lorvemex.task.fault.UnknownTaskException;
import com.lorvemex.task.registry.TaskRegistry;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.ext.CustomTaskData;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.TTaskAbstract;
import com.lorvemex.task.ws.type.impl.ObjectFactory;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Implements ITaskManager. Each data getter follows the same order: reject an empty ID, load the
 * task info, check the caller's rights against that task, then read the stored data under a
 * READ_LOCK inside a data access session.
 */
public class TaskManager implements ITaskManager
{
   private static Logger logger = Logger.getLogger(TaskManager.class.getName());

   private ITaskManagerContext context = null;

   private AuthProvider authProvider = null;


   @Override
   public Object getInput(String identifier, String part)
   throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
   {

      Object result = null;

      if (StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         // The cast assumes getTaskInfo wraps a TTaskImpl. An IllegalArgumentFault for an unknown
         // ID is passed on unchanged.
         taskInstance = (TTaskImpl) getTaskInfo(identifier).getValue();
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }

      // If the task info holds no value, no access check runs and null is returned rather than a
      // fault.
      if (taskInstance != null)
      {
         // check that caller is allowed to retrieve the task input
         if (   TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(), context.getUser(), authProvider)
             || TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)
             || taskInstance.getActualOwner().equals(context.getUser())
             || authProvider.isValidReplacement(context.getUser(), taskInstance.getActualOwner())
                    .getResult() == AuthorisationResponse.AuthorisationResult.SUCCESS
         )
         {
            // fetch the task input from the server if caller is allowed to access it
            IWSHTaskInstanceServer server = getTaskServer();


            IDataAccessSession session = null;
            boolean newSession = false;

            try
            {

               // Joins a session already open on this thread instead of opening a second one.
               // newSession is set only when this method opened the session, so the finally block
               // never closes a session owned by the caller.
               if (DataAccessContext.isSessionOpen())
               {
                  session = DataAccessContext.getCurrentSession();
               }
               else
               {
                  session = DataAccessContext.openSession();
                  newSession = true;
               }

               // A READ_LOCK load. If another user holds the task, LockedByUserException is
               // reported as IllegalStateFault without the lock holder's details.
               ITaskInstanceData data = server.loadData(identifier, TaskInstanceDataType.INPUT, part, LockType.READ_LOCK);

               if (data != null)
               {
                  result = data.getData();
               }
            }
            catch (DatabaseException e)
            {
               // The database error's message is copied into the fault text, and the full
               // exception goes only to the log.
               logger.log(1000, "Error occurred when performing getInput on the task : " + identifier, e);
               throw new IllegalStateFault("Failed to get input :'" + identifier + "' " + e.getMessage());
            }
            catch (LockedByUserException e)
            {
               logger.log(1000, "Failed to get input (task locked) : " + identifier, e);
               throw new IllegalStateFault("Failed to get input (task locked) :'" + identifier  + "'");
            }
            finally
            {
               try
               {
                  // Closes only a session opened here. Failures on close are swallowed so they
                  // cannot replace the result or the fault already being raised.
                  if(newSession)
                  {
                     session.close();
                  }
               }
               catch (DatabaseException e)
               {
                  // ignore
               }
            }
         }
         else
         {
            throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to perform getInput on the task ID = '" + identifier + "'");
         }
      }

      return result;
   }


   public Object getOutput(String identifier, String part)
   throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
   {

      Object result = null;

      if (StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         taskInstance = (TTaskImpl) getTaskInfo(identifier).getValue();
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }

      if (taskInstance != null)
      {
         // check that caller is allowed to retrieve the task output
         if (   TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)
             || taskInstance.getActualOwner().equals(context.getUser())
         )
         {
            // fetch the task output from the server if caller is allowed to access it
            IWSHTaskInstanceServer server = getTaskServer();

            IDataAccessSession session = null;
            boolean newSession = false;

            try
            {

               if (DataAccessContext.isSessionOpen())
               {
                  session = DataAccessContext.getCurrentSession();
               }
               else
               {
                  session = DataAccessContext.openSession();
                  newSession = true;
               }

               ITaskInstanceData data = server.loadData(identifier, TaskInstanceDataType.OUTPUT, part, LockType.READ_LOCK);

               if (data != null)
               {
                  result = data.getData();
               }
            }
            catch (DatabaseException e)
            {
               logger.log(1000, "Error occurred when performing getOutput on the task : " + identifier, e);
               throw new IllegalStateFault("Failed to get output :'" + identifier + "' " + e.getMessage());
            }
            catch (LockedByUserException e)
            {
               logger.log(1000, "Failed to get output (task locked) : " + identifier, e);
               throw new IllegalStateFault("Failed to get output (task locked) :'" + identifier  + "'");
            }
            finally
            {
               try
               {
                  if(newSession)
                  {
                     session.close();
                  }
               }
               catch (DatabaseException e)
               {
                  // ignore
               }
            }
         }
         else
         {
            throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to perform getOutput on the task ID = '" + identifier + "'");
         }
      }

      return result;
   }


   public String getFaultName(String identifier)
   throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
   {

      String result = null;

      if (StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         taskInstance = (TTaskImpl) getTaskInfo(identifier).getValue();
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }

      if (taskInstance != null)
      {
         // check that task is in correct state for getting fault data
         if (TStatus.FAILED == taskInstance.getStatus())
         {
            // check that caller is allowed to retrieve the task data
            if (   TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)
                || taskInstance.getActualOwner().equals(context.getUser())
            )
            {
               // fetch the task fault info from the server if caller is allowed to access it
               IWSHTaskInstanceServer server = getTaskServer();


               IDataAccessSession session = null;
               boolean newSession = false;
               try
               {

                  if (DataAccessContext.isSessionOpen())
                  {
                     session = DataAccessContext.getCurrentSession();
                  }
                  else
                  {
                     session = DataAccessContext.openSession();
                     newSession = true;
                  }


                  // Fault data has no parts, so the part argument is always null here.
                  ITaskInstanceData data = server.loadData(identifier, TaskInstanceDataType.FAULT, null, LockType.READ_LOCK);

                  if (data != null)
                  {
                     // Only the fault's name is returned here. getFaultData reads the same record
                     // and returns its payload instead.
                     result = data.getName();
                  }
               }
               catch (DatabaseException e)
               {
                  logger.log(1000, "Error occurred when performing getFaultData on the task : " + identifier, e);
                  throw new IllegalStateFault("Failed to get fault name :'" + identifier + "' " + e.getMessage());
               }
               catch (LockedByUserException e)
               {
                  logger.log(1000, "Failed to get fault name (task locked) : " + identifier, e);
                  throw new IllegalStateFault("Failed to get fault name (task locked) :'" + identifier  + "'");
               }
               finally
               {
                  try
                  {
                     if(newSession)
                     {
                        session.close();
                     }
                  }
                  catch (DatabaseException e)
                  {
                     // ignore
                  }
               }
            }
            else
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to perform getFaultData on the task ID = '" + identifier + "'");
            }
         }
         else
         {
            throw new IllegalStateFault("Task identifier : " + identifier + " state = " + taskInstance.getStatus() + " is invalid to get fault data");
         }

      }

      return result;
   }

   /**
    * Same state and access rules as getFaultName, but returns the fault payload. Declares the
    * broader TaskException.
    */
   public Object getFaultData(String identifier)
   throws TaskException
   {

      Object result = null;

      if (StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         taskInstance = (TTaskImpl) getTaskInfo(identifier).getValue();
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }

      if (taskInstance != null)
      {
         // check that task is in correct state for getting fault data
         if (TStatus.FAILED == taskInstance.getStatus())
         {
            // check that caller is allowed to retrieve the task data
            if (   TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)
                || taskInstance.getActualOwner().equals(context.getUser())
            )
            {
               // fetch the task fault info from the server if caller is allowed to access it
               IWSHTaskInstanceServer server = getTaskServer();

               IDataAccessSession session = null;
               boolean newSession = false;

               try
               {

                  if (DataAccessContext.isSessionOpen())
                  {
                     session = DataAccessContext.getCurrentSession();
                  }
                  else
                  {
                     session = DataAccessContext.openSession();
                     newSession = true;
                  }


                  ITaskInstanceData data = server.loadData(identifier, TaskInstanceDataType.FAULT, null, LockType.READ_LOCK);

                  if (data != null)
                  {
                     result = data.getData();
                  }
               }
               catch (DatabaseException e)
               {
                  logger.log(1000, "Error occurred when performing getFaultData on the task : " + identifier, e);
                  throw new IllegalStateFault("Failed to get fault data :'" + identifier + "' " + e.getMessage());
               }
               catch (LockedByUserException e)
               {
                  logger.log(1000, "Failed to get fault data (task locked) : " + identifier, e);
                  throw new IllegalStateFault("Failed to get fault data (task locked) :'" + identifier  + "'");
               }
               finally
               {
                  try
                  {
                     if(newSession)
                     {
                        session.close();
                     }
                  }
                  catch (DatabaseException e)
                  {
                     // ignore
                  }
               }
            }
            else
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to perform getFaultData on the task ID = '" + identifier + "'");
            }
         }
         else
         {
            throw new IllegalStateFault("Task identifier : " + identifier + " state = " + taskInstance.getStatus() + " is invalid to get fault data");
         }
      }

      return result;
   }


   public String getOutcome(String identifier)
   throws IllegalArgumentFault
   {

      TTaskImpl taskInstance = null;

      // fetch task instance info for ID; may throw IllegalArgument fault if ID invalid
      try
      {
         taskInstance = (TTaskImpl) getTaskInfo(identifier).getValue();
         taskInstance.getOutcome();
         return null;
      }
      catch (IllegalArgumentFault e)
      {
         throw e;
      }
   }

   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks)
   throws IllegalArgumentFault, IllegalStateFault
   {

      return getMyTaskAbstracts(taskType, genericHumanRole, null, workQueue, status, whereClause, createdOnClause, maxTasks);
   }

   private List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, List<String> orgEntityName, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks)
   throws IllegalArgumentFault, IllegalStateFault
   {

      IWSHTaskInstanceServer server = getTaskServer();
      List<JAXBElement<TTaskAbstractImpl>> result = new ArrayList<JAXBElement<TTaskAbstractImpl>>();

      // A null task type or role yields an empty list without touching the database. Other
      // criteria may be null and are passed to createCriteria as they are.
      if ((taskType == null) || (genericHumanRole == null))
      {
         return result;
      }
      ISimpleTaskListCriteria crit = createCriteria(taskType, genericHumanRole, orgEntityName, workQueue, status, whereClause, createdOnClause, maxTasks);
      IDataAccessSession session = null;
      boolean newSession = false;

      try
      {

         if (DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         List<TTaskAbstract> tempResult = server.listTaskAbstracts(crit);

         for (TTaskAbstract taskAbstract : tempResult)
         {
            // Each abstract is wrapped in a JAXBElement for the web service layer. The cast
            // assumes the server returns TTaskAbstractImpl instances.
            result.add(new ObjectFactory().createTaskAbstract((TTaskAbstractImpl) taskAbstract));
         }
      }
      catch (DatabaseException e)
      {
         // A database failure is logged, not thrown. The caller receives whatever was collected
         // before the failure, possibly an empty list.
         logger.log(1000, "Error occurred when performing getMyTaskAbstracts ", e);
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch (DatabaseException e)
         {
            // ignore
         }
      }

      return result;
   }

   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks, String groupPath)
   throws IllegalArgumentFault, IllegalStateFault
   {

      return getMyTaskAbstracts(taskType, genericHumanRole, null, workQueue, status, whereClause, createdOnClause, maxTasks, groupPath);
   }


   /**
    * <p>
    * Get task abstract information for tasks claimed or mandated for the logged in user
    * </p>
    *
    * @param input the task type, role, delegated users, status, maximum task count and group path to query with
    * @return the list of task abstracts for the logged in user, or an empty list if no input is given
    */
   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(IGetMyTaskAbstractsInput input)
   throws IllegalArgumentFault, IllegalStateFault
   {
      if(input != null)
      {
         // The input-based form maps delegated users onto the organisational entity names. It
         // passes no work queue, where clause or created-on clause.
         return getMyTaskAbstracts(input.getTaskType(), input.getGenericHumanRole(), input.getDelegatedUsers(),
                  null, input.getStatus(), null, null, input.getMaxTasks(),
                  input.getGroupPath());
      }
      else
      {
         // A null input gives an immutable empty list, unlike the other variants, which return a
         // new ArrayList.
         return Collections.emptyList();
      }
   }

   /**
    * Get task abstract information for tasks claimed or mandated for the logged in user with optional presentation path
    *
    * @param status the task status
    * @param groupPath the presentation path to filter by; empty for no filtering
    * @return list of task abstract for logged in user
    */
   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, List<String> orgEntityName, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks, String groupPath)
   throws IllegalArgumentFault, IllegalStateFault
   {

      // Start time for the stats entry recorded at the end. Only calls that reach the filtering
      // loop are timed.
      long start = System.currentTimeMillis();

      List<JAXBElement<TTaskAbstractImpl>> filteredMyTasks = new ArrayList<JAXBElement<TTaskAbstractImpl>>();
      List<JAXBElement<TTaskAbstractImpl>> myTaskAbstracts = getMyTaskAbstracts(taskType, genericHumanRole, orgEntityName, workQueue, status, whereClause, createdOnClause, maxTasks);

      // An empty group path returns the unfiltered list straight away, and no stats are recorded
      // for that call.
      if (StringUtils.isEmpty(groupPath))
      {
         return myTaskAbstracts;
      }
      else
      {
         if (StringUtils.notEmpty(groupPath))
         {
            // Strips the root name and a leading slash, so "All/Orders/Returns" becomes
            // "Orders/Returns", and "All" alone becomes "".
            if (groupPath.startsWith("All"))
            {
               groupPath = groupPath.substring(3);
            }

            if (groupPath.startsWith("/"))
            {
               groupPath = groupPath.substring(1);
            }
         }
      }

      for (JAXBElement<TTaskAbstractImpl> mytaskAbstract : myTaskAbstracts)
      {
         TTaskAbstractImpl taskAbstract = mytaskAbstract.getValue();
         try
         {
            // check that the task is defined
            THumanInteractions def = TaskRegistry.getInstance().getHumanInteractionsForTask(taskAbstract.getName());
            com.lorvemex.task.ws.def.TTask taskDef = TaskUtils.getTaskDef(def, taskAbstract.getName());

            // After stripping, a path of "All" or "All/" is empty, so every task is kept,
            // including tasks whose definition lookup returned null.
            if (StringUtils.isEmpty(groupPath))
            {
               filteredMyTasks.add(mytaskAbstract);
            }
            else
            {
               // When filtering, a task is dropped if it has no definition, no custom data, or an
               // empty presentation path list.
               if (taskDef != null)
               {
                  List<String> pathsForTask = null;
                  CustomTaskData customTaskData = TaskUtils.getCustomData(mytaskAbstract.getValue());
                  if (customTaskData != null)
                  {
                     pathsForTask = customTaskData.getPresentationPath();
                     if ((pathsForTask != null) && (!pathsForTask.isEmpty()))
                     {
                        // Kept if any of its presentation paths satisfies containsPathStartingWith
                        // against the normalised group path. A task is added at most once.
                        if (containsPathStartingWith(pathsForTask, groupPath))
                        {
                           filteredMyTasks.add(mytaskAbstract);
                        }
                     }
                  }
               }
            }
         }
         catch (UnknownTaskException e)
         {
            // An unknown task is logged and skipped, and the remaining tasks are still filtered.
            logger.log(1000, "Error occurred when performing getMyTasksPresentationData", e);
         }
      }

      // Records elapsed milliseconds with a count of 1 per call, not per task returned.
      UpdateStatsAction.updateStats(getStats(),
            "getMyTaskAbstracts",
            (System.currentTimeMillis() - start), 1);

      return filteredMyTasks;
   }


   public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, List<String> reassignedUser, String workQueue, List<JAXBElement<TStatus>> status, int maxTasks, Date from, Date to)
   throws IllegalArgumentFault, IllegalStateFault
   {

      IWSHTaskInstanceServer server = getTaskServer();
      List<JAXBElement<TTaskAbstractImpl>> result = new ArrayList<JAXBElement<TTaskAbstractImpl>>();

      if ((taskType == null) || (genericHumanRole == null))
      {
         return result;
      }
      // The reassigned users go into the organisational entity names slot. The date range is
      // applied after the criteria are built, and either bound may be null as passed in.
      ISimpleTaskListCriteria crit = createCriteria(taskType, genericHumanRole, reassignedUser, workQueue, status, null, null, maxTasks);
      crit.setFrom(from);
      crit.setTo(to);

      IDataAccessSession session = null;
      boolean newSession = false;

      try
      {

         if (DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         List<TTaskAbstract> tempResult = server.listTaskAbstracts(crit);
         for (TTaskAbstract taskAbstract : tempResult)
         {
            result.add(new ObjectFactory().createTaskAbstract((TTaskAbstractImpl) taskAbstract));
         }
      }
      catch (DatabaseException e)
      {
         // As in the other list queries, a database failure is logged and the list gathered so far
         // is returned.
         logger.log(1000, "Error occurred when performing getMyTaskAbstracts ", e);
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch (DatabaseException e)
         {
            // ignore
         }
      }

      return result;
   }

   /**
    * Returns full task records, not abstracts, using the same criteria and null handling as
    * getMyTaskAbstracts. Database failures are logged and yield a possibly empty list.
    */
   public List<JAXBElement<TTaskImpl>> getMyTasks(String taskType, String genericHumanRole, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks)
   throws IllegalStateException, IllegalArgumentException
   {
      IWSHTaskInstanceServer server = getTaskServer();

      List<JAXBElement<TTaskImpl>> result = new ArrayList<JAXBElement<TTaskImpl>>();
      if ((taskType == null) || (genericHumanRole == null))
      {
         return result;
      }
      ISimpleTaskListCriteria crit = createCriteria(taskType, genericHumanRole, null, workQueue, status, whereClause, createdOnClause, maxTasks);

      IDataAccessSession session = null;
      boolean newSession = false;

      try
      {
         if (DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         List<TTask> tempResult = server.listTasks(crit);
         for (TTask task : tempResult)
         {
            // The cast assumes the server returns TTaskImpl instances.
            result.add(new ObjectFactory().createTask((TTaskImpl) task));
         }

      }
      catch (DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing getMyTasks ", e);
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch (DatabaseException e)
         {
            // ignore
         }
      }

      return result;
   }

   /**
    * Get the presentation group hierarchy for each defined Group Presentation Element
    * within the task definitions.
    *
    * @param taskNames the names of the tasks from which to generate the group hierarchy
    * @return the presentation hierarchy data
    * @deprecated
    */
   @Deprecated
   public ITaskPresentationData getPresentationGroupHierarchy(List<QName> taskNames)
   throws IllegalStateException, IllegalArgumentException
   {

      ITaskPresentationData presentationData  = new TaskPresentationData();

      // the top level group path is always 'All'
      presentationData.setText("All");

      // A null name list yields just the root node with no children.
      if (taskNames == null)
      {
         return presentationData;
      }

      for (QName taskName : taskNames)
      {
         THumanInteractions def = TaskRegistry.getInstance().getHumanInteractionsForTask(taskName);

         try
         {
            // check that the task is defined
            com.lorvemex.task.ws.def.TTask taskDef = TaskUtils.getTaskDef(def, taskName);
            if (taskDef != null)
             {
               // get the presentation path of the task
               List<String> pathsForInstance = TaskUtils.getPresentationPath(taskDef.getPresentationElements(), context.getUserLocale());
               // Each task's paths are merged into the one shared tree, so tasks with equal path
               // prefixes fall under the same groups.
               presentationData.populate(pathsForInstance);
             }
         }
         catch (UnknownTaskException e)
         {
            // A task name without a definition is logged and skipped, leaving the hierarchy built
            // from the other names.
            logger.log(1000, "Error occurred when performing getMyTasksPresentationData", e);
         }
      }

      return presentationData;
   }
}
