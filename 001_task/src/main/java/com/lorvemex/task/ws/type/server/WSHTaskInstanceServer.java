/*
 * Maps the web-service task types (TTask, TTaskAbstract, TAttachment, TComment) to and from the
 * persisted task entities, reaching each entity's server through EntityServerProxy by its entity
 * QName. Loads rebuild a TTask from a task instance row plus its organisational-entity rows, and
 * saves write them back by deleting the old people rows and writing new ones. Writes and
 * update-locked reads first ask the persistent-lock server about a lock built from the task id and
 * this server's user name. Listing goes either through the task instance server's own queries or
 * through TaskSummaryDBServer, whose criteria are narrowed to the current user and the users it
 * may replace. The lock helpers and listTasks reuse an open data-access session when there is one,
 * and otherwise open and close their own.
 */
package com.lorvemex.task.ws.type.server;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.database.list.IPagedList;
import com.lorvemex.core.database.list.PagedArrayList;
import com.lorvemex.core.database.persistentLock.IPersistentLockServer;
import com.lorvemex.core.database.persistentLock.PersistentLock;
import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.listFilters.IListFilter;
import com.lorvemex.core.listFilters.TextValueFilter;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.utilities.DateUtils;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.xml.apache.XMLGregorianCalendarImpl;
import com.lorvemex.task.GenericHumanRole;
import com.lorvemex.task.ISimpleTaskListCriteria;
import com.lorvemex.task.ITaskInstance;
import com.lorvemex.task.ITaskInstanceAttachment;
import com.lorvemex.task.ITaskInstanceAttachmentKey;
import com.lorvemex.task.ITaskInstanceAttachmentServer;
import com.lorvemex.task.ITaskInstanceComment;
import com.lorvemex.task.ITaskInstanceCommentKey;
import com.lorvemex.task.ITaskInstanceCommentServer;
import com.lorvemex.task.ITaskInstanceData;
import com.lorvemex.task.ITaskInstanceDataKey;
import com.lorvemex.task.ITaskInstanceDataServer;
import com.lorvemex.task.ITaskInstanceKey;
import com.lorvemex.task.ITaskInstanceOrgEntity;
import com.lorvemex.task.ITaskInstanceOrgEntityKey;
import com.lorvemex.task.ITaskInstanceOrgEntityServer;
import com.lorvemex.task.ITaskInstanceParameter;
import com.lorvemex.task.ITaskInstanceParameterKey;
import com.lorvemex.task.ITaskInstanceParameterServer;
import com.lorvemex.task.ITaskInstanceParameters;
import com.lorvemex.task.ITaskInstanceParametersServer;
import com.lorvemex.task.ITaskInstanceServer;
import com.lorvemex.task.ITaskSummary;
import com.lorvemex.task.ITaskSummaryKey;
import com.lorvemex.task.TaskInstance;
import com.lorvemex.task.TaskInstanceAttachment;
import com.lorvemex.task.TaskInstanceComment;
import com.lorvemex.task.TaskInstanceData;
import com.lorvemex.task.TaskInstanceDataType;
import com.lorvemex.task.TaskInstanceKey;
import com.lorvemex.task.TaskInstanceOrgEntity;
import com.lorvemex.task.TaskInstanceParameter;
import com.lorvemex.task.TaskInstanceParameters;
import com.lorvemex.task.TaskInstanceParametersKey;
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.TaskSummary;
import com.lorvemex.task.TaskSummaryDBServer;
import com.lorvemex.task.TaskSummaryKey;
import com.lorvemex.task.TaskType;
import com.lorvemex.task.deadline.DeadlineStatus;
import com.lorvemex.task.deadline.ITaskDeadline;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.manager.TaskManager;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TParameter;
import com.lorvemex.task.ws.def.impl.TGroupListImpl;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;
import com.lorvemex.task.ws.ext.CustomTaskData;
import com.lorvemex.task.ws.type.TAttachment;
import com.lorvemex.task.ws.type.TAttachmentInfo;
import com.lorvemex.task.ws.type.TComment;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.TTaskAbstract;
import com.lorvemex.task.ws.type.impl.TAttachmentImpl;
import com.lorvemex.task.ws.type.impl.TAttachmentInfoImpl;
import com.lorvemex.task.ws.type.impl.TCommentImpl;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

public class WSHTaskInstanceServer implements IWSHTaskInstanceServer {

	/**
	 * Shared by all instances; failure paths log the message through it before wrapping or
	 * rethrowing the exception.
	 */
	private static Logger logger = Logger.getLogger(WSHTaskInstanceServer.class);

	/**
	 * Identity used in every persistent lock this class builds and, in listTasks and countMyTasks,
	 * as the user the OrgEntityName filter is narrowed to.
	 */
	private String username;
	/**
	 * Stays null when the user-name constructor is used; loadAbstract and loadAbstracts pass this
	 * field on to the listing methods, which need its auth provider only when checking
	 * replacements.
	 */
	private TaskManager taskManager = null;
	
	/**
	 * Builds a server with no task manager, so only methods that take a TaskManager argument or
	 * never touch one have what they need.
	 */
	public WSHTaskInstanceServer(String username) {
		this.username = username;
	}
	
	/**
	 * Takes the user name from the task manager's context, so the locks and access filters use
	 * that context's user.
	 */
	public WSHTaskInstanceServer(TaskManager taskManager) {
		this.taskManager = taskManager;
		this.username = taskManager.getContext().getUser();
	}
	
	/**
	 * Rebuilds a full TTask: optionally takes the update lock, copies the instance row, gathers
	 * its people rows per role, then fills deadlines into the custom data.
	 */
	@Override
	public TTask load(String taskId, LockType lockType) throws DatabaseException, NoSuchRecordException, LockedByUserException {
		try {
			// The lock is taken before anything is read, so a task locked by someone else fails
			// with LockedByUserException without loading any rows.
			if ( lockType == LockType.UPDATE_LOCK) {
				if ( ! lockTask(taskId)) {
					throw new LockedByUserException();
				}
			}
			
			TTask task = new TTaskImpl();
			
			ITaskInstanceServer server = (ITaskInstanceServer) EntityServerProxy.getServer(TaskInstance.ENTITY_QNAME);
			
			// The same lockType is passed to the entity server, so the row read matches the lock
			// requested by the caller.
			ITaskInstance taskInstance = (ITaskInstance) server.load( new TaskInstanceKey(taskId), lockType);
			
			populateTask( task, taskInstance);
			
			ITaskInstanceOrgEntityServer orgEntityServer = (ITaskInstanceOrgEntityServer) EntityServerProxy.getServer(TaskInstanceOrgEntity.ENTITY_QNAME);

			// List criteria match every organisational-entity row of this task, of any role or
			// type.
			IListCriteria criteria = new com.lorvemex.core.servers.ListCriteria();
			IListFilter filter = new TextValueFilter( "TaskId", taskId);
			criteria.getFilters().add(filter);
			
			List<?> orgEntities = (List<?>)orgEntityServer.listAll(criteria);
			ITaskInstanceOrgEntity orgEntity;
			// Keyed by the role's spec string; each value collects the users and groups of one
			// role.
			Map<String,TOrganisationalEntity> people = new TreeMap<String, TOrganisationalEntity>();			
			// Only keyed list elements are reloaded by key; each full row is then merged into the
			// per-role map by populatePeople.
			for ( Object item : orgEntities) {
				if ( item instanceof IKeyedListElement) {
					orgEntity = (ITaskInstanceOrgEntity)orgEntityServer.load((ITaskInstanceOrgEntityKey)((IKeyedListElement)item).getKey(), lockType);
					populatePeople( people, orgEntity);
				}				
			}
			
			// Only these four roles reach the TTask; a people row whose role string is anything
			// else is collected but then dropped.
			if ( people.get(GenericHumanRole.POTENTIAL_OWNER.specString) != null) {
				task.setPotentialOwners(people.get(GenericHumanRole.POTENTIAL_OWNER.specString));
			}
			if ( people.get(GenericHumanRole.TASK_STAKEHOLDER.specString) != null) {
				task.setTaskStakeholders( people.get(GenericHumanRole.TASK_STAKEHOLDER.specString));
			}
			if ( people.get(GenericHumanRole.BUSINESS_ADMINISTRATOR.specString) != null) {
				task.setBusinessAdministrators( people.get(GenericHumanRole.BUSINESS_ADMINISTRATOR.specString));
			}
			if ( people.get(GenericHumanRole.NOTIFICATION_RECIPIENTS.specString) != null) {
				task.setNotificationRecipients( people.get(GenericHumanRole.NOTIFICATION_RECIPIENTS.specString));
			}
			
			// populateTask has just added a CustomTaskData to the any-list, so this lookup is
			// expected to find it; the null branch adds a fresh one otherwise.
			CustomTaskData customTaskData = TaskUtils.getCustomData(task);
			
			if (customTaskData == null) {
				task.getAny().add( customTaskData = new CustomTaskData());
			} 
				
			// Deadlines are taken from the instance row here rather than in populateTask, so they
			// are set on whichever CustomTaskData the lookup returned.
			customTaskData.setNextCompletionDeadline(taskInstance.getNextCompletionDeadline());
			customTaskData.setNextStartDeadline(taskInstance.getNextStartDeadline());
			
			return task;
		} catch (UnknownServerException e) {
			// A missing entity server is reported as a DatabaseException with code FailedToLoad,
			// so callers see one checked exception type.
			logger.log(1000, "Failed to load task!!. Error: " + e.getMessage());
			throw new DatabaseException("FailedToLoad", "Failed to load task!!. Error: " + e.getMessage());
		}
	}
	
	/**
	 * Reads the abstract through the task summary listing; loadTaskSummary throws
	 * IllegalArgumentFault when no summary matches the id.
	 */
	@Override
	public TTaskAbstract loadAbstract(String taskId) throws IllegalAccessFault,	IllegalArgumentFault, IllegalStateFault {
		
		// loadTaskSummary lists without access rules, so the abstract is returned whatever user
		// this server runs as.
		ITaskSummary summary = loadTaskSummary(new TaskSummaryKey(taskId), LockType.READ_LOCK, taskManager);
		
		return summary.getTask();
	}
	
	/**
	 * Turns many task ids into abstracts with one summary query instead of one query per id.
	 */
	public List<TTaskAbstract> loadAbstracts(Collection<String> taskIds) throws IllegalArgumentFault, IllegalStateFault {
		List<TTaskAbstract> tasks = new ArrayList<TTaskAbstract>();
		
		IListCriteria criteria = new ListCriteria();
		// One filter holding all ids as an array of values, so the query matches a task whose id
		// equals any of them.
		criteria.getFilters().add(new TextValueFilter("TaskId", taskIds.toArray()));
		
		// Restricting the join to the potential-owner role limits which people rows the summary
		// query joins for each task.
		criteria.getFilters().add(new TextValueFilter("GenericHumanRole", GenericHumanRole.POTENTIAL_OWNER.specString));
		
		// Access rules are enforced here, so listTasks narrows the rows to the current user and
		// valid replacements; tasks outside that set are left out of the result.
		List<ITaskSummary> summaries = listTaskSummaries(criteria, taskManager, true);
		
		for (ITaskSummary summary:summaries) {
			tasks.add(summary.getTask());
		}
		
		return tasks;
	}
	

	/**
	 * Returns the raw people rows of one task for one role, limited to user and group entries,
	 * each reloaded by key with the requested lock.
	 */
	@Override
	public List<ITaskInstanceOrgEntity> getOrganizatianalEntities(String taskId, String genericHumanRole, LockType lockType) throws DatabaseException, NoSuchRecordException, LockedByUserException {
		try {
			ITaskInstanceOrgEntityServer orgEntityServer = (ITaskInstanceOrgEntityServer) EntityServerProxy.getServer(TaskInstanceOrgEntity.ENTITY_QNAME);

			IListCriteria criteria = new com.lorvemex.core.servers.ListCriteria();
			IListFilter taskIdFilter = new TextValueFilter( "TaskId", taskId);
			criteria.getFilters().add(taskIdFilter);
			
			// A two-valued filter, so rows of type user or group both match and rows of any other
			// type are excluded.
			IListFilter typeFilter = new TextValueFilter( "Type", new String[] {"user", "group"});
			criteria.getFilters().add(typeFilter);
			
			IListFilter genericHumanRoleFilter = new TextValueFilter( "GenericHumanRole", genericHumanRole);
			criteria.getFilters().add(genericHumanRoleFilter);
			
			List<?> orgEntities = (List<?>)orgEntityServer.listAll(criteria);
			ITaskInstanceOrgEntity orgEntity;
			List<ITaskInstanceOrgEntity> people = new ArrayList<ITaskInstanceOrgEntity>();			
			for ( Object item : orgEntities) {
				if ( item instanceof IKeyedListElement) {
					// The list query only yields keys and summary data, so each full entity is
					// loaded separately; the list order is kept.
					orgEntity = (ITaskInstanceOrgEntity)orgEntityServer.load((ITaskInstanceOrgEntityKey)((IKeyedListElement)item).getKey(), lockType);
					people.add(orgEntity);
				}				
			}
			
			return people;
		} catch (UnknownServerException e) {
			// Same wrapping as in load, including the load failure message.
			logger.log(1000, "Failed to load task!!. Error: " + e.getMessage());
			throw new DatabaseException("FailedToLoad", "Failed to load task!!. Error: " + e.getMessage());
		}
	}
	
	/**
	 * Folds one row of a joined task/deadline query into the map: the first row of a task builds
	 * its abstract, and every row of the task may tighten its next start or completion deadline.
	 */
	private void updateTaskAbstract( IKeyedListElement<?> row, Map<String,TTaskAbstract> abstracts) {
		ITaskInstanceKey key = (ITaskInstanceKey)row.getKey();
		
		TTaskAbstract ttask = abstracts.get(key.getTaskId());
		CustomTaskData customTaskData = null;
		
		// First time this task id is seen; later rows of the same task skip this block and only
		// contribute their deadline columns.
		if ( ttask == null) {
			abstracts.put(key.getTaskId(), ttask = new TTaskAbstractImpl());
			ttask.setActivationTime((Date)row.getData().get("activationTime"));
			ttask.setCompleteByExists((Boolean)row.getData().get("completeByExists"));
			ttask.setCreatedOn((Date)row.getData().get("createdOn"));
			ttask.setEscalated( (Boolean) row.getData().get("escalated"));
			ttask.setExpirationTime((Date)row.getData().get("expirationTime"));
			ttask.setHasAttachments((Boolean)row.getData().get("hasAttachments"));
			ttask.setHasComments((Boolean)row.getData().get("hasComments"));
			ttask.setHasFault( (Boolean) row.getData().get("hasFault"));
			ttask.setHasOutput( (Boolean) row.getData().get("hasOutput"));
			ttask.setHasPotentialOwners((Boolean)row.getData().get("hasPotentialOwners"));
			ttask.setId(key.getTaskId());
			ttask.setIsSkipable((Boolean)row.getData().get("isSkipable"));
			ttask.setName((QName)row.getData().get("name"));
			ttask.setOutcome((String)row.getData().get("outcome"));
			ttask.setPresentationName((String)row.getData().get("presentationName"));
			ttask.setPresentationSubject((String)row.getData().get("presentationSubject"));
			ttask.setPriority( (Integer) row.getData().get("priority"));
			ttask.setStartByExists( (Boolean) row.getData().get("startByExists"));
			// The stored TaskStatus is converted to its web-service form before being set on the
			// abstract.
			ttask.setStatus( ((TaskStatus) row.getData().get("status")).getWsTaskStatus());
				
			// The stored presentation path is one comma-separated string; for example
			// "inbox,urgent" becomes the two path elements "inbox" and "urgent", while null or
			// empty leaves the path list empty.
			String presentationPaths = (String) row.getData().get("storedPresentationPath");
			String taskInitiator = (String) row.getData().get("taskInitiator");
			String actualOwner = (String) row.getData().get("actualOwner");
			Date lastUpdated =  (Date) row.getData().get("lastUpdated");
			String taskAppProcessId = (String) row.getData().get("taskAppProcessId");
			
			customTaskData = new CustomTaskData();
			// The object placed in the any-list is the one assigned to customTaskData, and that is
			// the instance the following setters fill.
			ttask.getAny().add( customTaskData=new CustomTaskData());
			if ( presentationPaths != null && presentationPaths.length() > 0) {
				String[] pathElements = StringUtils.splitString(presentationPaths, ",");
				customTaskData.getPresentationPath().addAll(Arrays.asList(pathElements));
			}    							
			customTaskData.setTaskInitiator(taskInitiator);
			customTaskData.setActualOwner(actualOwner);
			customTaskData.setLastUpdated(lastUpdated);
			customTaskData.setActivationTime((Date)row.getData().get("activationTime"));
			customTaskData.setTaskAppProcessId(taskAppProcessId);			
		}
		
		// This is where we find the most relevant deadlines and load them into the CustomTaskData.
		
		if ( customTaskData == null) {
			// For a repeat row of the same task the custom data is looked up from the abstract
			// built earlier.
			customTaskData = TaskUtils.getCustomData(ttask);
		}
		
		if ( customTaskData != null) {
			// The deadline columns come from the join and are named with a "Deadlines:" prefix.
			Integer type = (Integer)row.getData().get("Deadlines:type");
			DeadlineStatus status = (DeadlineStatus)row.getData().get("Deadlines:status");
			
			// Only live deadlines are considered; any other status leaves the custom data's
			// deadlines as they are.
			if ( status == DeadlineStatus.LIVE) {
				if ( type == ITaskDeadline.TYPE_START) {
					Date deadline = (Date) row.getData().get("Deadlines:deadline");
					
					// Keeps the earliest live start deadline: with a stored 10:00 and this row's
					// 09:00, 09:00 replaces it, while a later row with 11:00 leaves 09:00 in
					// place.
					if ( customTaskData.getNextStartDeadline() == null ||
							deadline.before(customTaskData.getNextStartDeadline())) {
						customTaskData.setNextStartDeadline(deadline);
					}
				} else if ( type == ITaskDeadline.TYPE_COMPLETION) {
					Date deadline = (Date) row.getData().get("Deadlines:deadline");
					
					// Same earliest-wins rule for completion deadlines, so the result does not
					// depend on the order the rows arrive in.
					if ( customTaskData.getNextCompletionDeadline() == null ||
							deadline.before(customTaskData.getNextCompletionDeadline())) {
						customTaskData.setNextCompletionDeadline(deadline);
					}
				}
			}
		}
	}
	
	/**
	 * Replaces the stored task: the instance row is overwritten and the people rows are deleted
	 * and written again from the four role lists of the TTask.
	 */
	@Override
	public void save(TTask task) throws DatabaseException, LockedByUserException {
		try {
			ITaskInstanceServer server = (ITaskInstanceServer) EntityServerProxy.getServer(TaskInstance.ENTITY_QNAME);
			ITaskInstanceOrgEntityServer orgEntityServer = (ITaskInstanceOrgEntityServer) EntityServerProxy.getServer(TaskInstanceOrgEntity.ENTITY_QNAME);
			
			try {
				// Refuses to write when the lock server reports the task locked for this user's
				// lock, before anything is built or deleted.
				if ( isLocked(task.getId())) {
					throw new LockedByUserException();
				}
				
				// The instance and the new people rows are built before any delete, so a
				// PropertyValidationException here leaves the stored rows untouched.
				TaskInstance instance = new TaskInstance();
				populateTaskInstance(task, instance);
				
				List<ITaskInstanceOrgEntity> people = new ArrayList<ITaskInstanceOrgEntity>();
				
				// People rows are gathered role by role in this order, each role adding its groups
				// before its users.
				populatePeopleInstance( task.getId(), GenericHumanRole.BUSINESS_ADMINISTRATOR, task.getBusinessAdministrators(), people);
				populatePeopleInstance( task.getId(), GenericHumanRole.NOTIFICATION_RECIPIENTS, task.getNotificationRecipients(), people);
				populatePeopleInstance( task.getId(), GenericHumanRole.POTENTIAL_OWNER, task.getPotentialOwners(), people);
				populatePeopleInstance( task.getId(), GenericHumanRole.TASK_STAKEHOLDER, task.getTaskStakeholders(), people);
				
				IListCriteria criteria = new com.lorvemex.core.servers.ListCriteria();
				IListFilter filter = new TextValueFilter( "TaskId", task.getId());
				criteria.getFilters().add(filter);
				
				// Every existing people row of the task is deleted, whatever its role or type, so
				// the saved set is exactly the one gathered above.
				List<?> orgEntities = (List<?>)orgEntityServer.listAll(criteria);
				
				for ( Object item : orgEntities) {
					if ( item instanceof IKeyedListElement) {
						orgEntityServer.delete((ITaskInstanceOrgEntityKey)((IKeyedListElement)item).getKey());
					}				
				}
				
				// The last-updated stamp is set by this method on every save, overriding whatever
				// the TTask carried.
				instance.setLastUpdated(DateUtils.getNow());				
				
				server.save(instance);
				
				// People rows are saved after the instance row, one save call per row.
				for (ITaskInstanceOrgEntity taskInstanceOrgEntity:people) {
					orgEntityServer.save((IKeyedEntity) taskInstanceOrgEntity);
				}
			} catch (PropertyValidationException e) {
				// Validation failures while building or saving are reported as DatabaseException
				// with code InvalidData.
				logger.log(1000, "Failed to save task!!. Error: " + e.getMessage());
				throw new DatabaseException("InvalidData", "Failed to save task!!. Error: " + e.getMessage());
			}
			
			
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to save task!!. Error: " + e.getMessage());
			throw new DatabaseException("FailedToLoad", "Failed to save task!!. Error: " + e.getMessage());
		}
	}
	
	/**
	 * Removes a task and its dependent rows: people, attachments, comments, data, parameters and
	 * parameter header, then the instance row last.
	 */
	@Override
	public void delete(String taskId) throws DatabaseException, LockedByUserException {
		try {
			ITaskInstanceServer server = (ITaskInstanceServer) EntityServerProxy.getServer(TaskInstance.ENTITY_QNAME);
			ITaskInstanceOrgEntityServer orgEntityServer = (ITaskInstanceOrgEntityServer) EntityServerProxy.getServer(TaskInstanceOrgEntity.ENTITY_QNAME);
			ITaskInstanceAttachmentServer taskInstanceAttachmentServer = (ITaskInstanceAttachmentServer) EntityServerProxy.getServer(TaskInstanceAttachment.ENTITY_QNAME);
			ITaskInstanceCommentServer taskInstanceCommentServer = (ITaskInstanceCommentServer) EntityServerProxy.getServer(TaskInstanceComment.ENTITY_QNAME);
			ITaskInstanceDataServer taskInstanceDataServer = (ITaskInstanceDataServer) EntityServerProxy.getServer(TaskInstanceData.ENTITY_QNAME);
			
			try {
				if ( isLocked(taskId)) {
					throw new LockedByUserException();
				}
				
				// This one criteria object, matching on TaskId only, is reused for each dependent
				// entity server below.
				IListCriteria criteria = new com.lorvemex.core.servers.ListCriteria();
				IListFilter filter = new TextValueFilter( "TaskId", taskId);
				criteria.getFilters().add(filter);
				
				List<?> orgEntities = (List<?>)orgEntityServer.listAll(criteria);
				
				for ( Object item : orgEntities) {
					if ( item instanceof IKeyedListElement) {
						orgEntityServer.delete((ITaskInstanceOrgEntityKey)((IKeyedListElement)item).getKey());
					}				
				}
				
				// Attachments of every name are removed, unlike deleteAttachments, which also
				// filters on the name.
				List<?> attachments = (List<?>)taskInstanceAttachmentServer.listAll(criteria);
				
				for ( Object item : attachments) {
					if ( item instanceof IKeyedListElement) {
						taskInstanceAttachmentServer.delete((ITaskInstanceAttachmentKey)((IKeyedListElement)item).getKey());
					}				
				}

				List<?> comments = (List<?>)taskInstanceCommentServer.listAll(criteria);
				
				for ( Object item : comments) {
					if ( item instanceof IKeyedListElement) {
						taskInstanceCommentServer.delete((ITaskInstanceCommentKey)((IKeyedListElement)item).getKey());
					}				
				}

				List<?> data = (List<?>)taskInstanceDataServer.listAll(criteria);
				
				for ( Object item : data) {
					if ( item instanceof IKeyedListElement) {
						taskInstanceDataServer.delete((ITaskInstanceDataKey)((IKeyedListElement)item).getKey());
					}				
				}
				
				// the task's parameters go too, so that no row of the task is left
				ITaskInstanceParameterServer paramServer = (ITaskInstanceParameterServer) EntityServerProxy.getServer(TaskInstanceParameter.ENTITY_QNAME);
				for ( Object item : (List<?>)paramServer.listAll(criteria)) {
					paramServer.delete((ITaskInstanceParameterKey)((IKeyedListElement)item).getKey());
				}
				((ITaskInstanceParametersServer) EntityServerProxy.getServer(TaskInstanceParameters.ENTITY_QNAME)).delete(new TaskInstanceParametersKey(taskId));

				// The instance row goes last, after its dependent rows.
				server.delete(new TaskInstanceKey(taskId));
				
			} catch (DatabaseException e) {
				// A DatabaseException from any step is logged and rethrown unchanged; rows deleted
				// before the failure are not restored by this method.
				logger.log(1000, "Failed to delete task!!. Error: " + e.getMessage());
				throw e;
			}
			
			
		} catch (UnknownServerException e) {
			// Only a missing entity server is wrapped, with code FailedToDelete.
			logger.log(1000, "Failed to delete task!!. Error: " + e.getMessage());
			throw new DatabaseException("FailedToDelete", "Failed to delete task!!. Error: " + e.getMessage());
		}
	}
	
	
	/**
	 * Deletes the attachments of one task that carry the given name, after the same lock check as
	 * the other writes.
	 */
	@Override
	public void deleteAttachments(String taskId, String name) throws DatabaseException, LockedByUserException {
		try {
			if ( isLocked(taskId)) {
				throw new LockedByUserException();
			}
			
			ITaskInstanceAttachmentServer taskInstanceAttachmentServer = (ITaskInstanceAttachmentServer) EntityServerProxy.getServer(TaskInstanceAttachment.ENTITY_QNAME);
			
			IListCriteria criteria = new com.lorvemex.core.servers.ListCriteria();
			IListFilter filter = new TextValueFilter( "TaskId", taskId);
			criteria.getFilters().add(filter);
			// The second filter narrows the match to attachments with exactly this name; other
			// attachments of the task are kept.
			filter = new TextValueFilter( "Name", name);
			criteria.getFilters().add(filter);
			
			List<?> attachments = (List<?>)taskInstanceAttachmentServer.listAll(criteria);
			
			for ( Object item : attachments) {
				if ( item instanceof IKeyedListElement) {
					taskInstanceAttachmentServer.delete((ITaskInstanceAttachmentKey)((IKeyedListElement)item).getKey());
				}				
			}
			
			
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to delete attachments!!. Error: " + e.getMessage());
			throw new DatabaseException("FailedToDelete", "Failed to delete attachments!!. Error: " + e.getMessage());
		}
	}
	
	/**
	 * Deletes the data rows of one task whose type matches the given data type's string, such as
	 * all output rows.
	 */
	@Override
	public void deleteData(String taskId, TaskInstanceDataType type) throws DatabaseException, LockedByUserException {
		try {
			if ( isLocked(taskId)) {
				throw new LockedByUserException();
			}
			
			ITaskInstanceDataServer taskInstanceDataServer = (ITaskInstanceDataServer) EntityServerProxy.getServer(TaskInstanceData.ENTITY_QNAME);
			
			IListCriteria criteria = new com.lorvemex.core.servers.ListCriteria();
			IListFilter filter = new TextValueFilter( "TaskId", taskId);
			criteria.getFilters().add(filter);
			filter = new TextValueFilter( "Type", type.typeString);
			criteria.getFilters().add(filter);
			
			List<?> data = (List<?>)taskInstanceDataServer.listAll(criteria);
			
			for ( Object item : data) {
				if ( item instanceof IKeyedListElement) {
					taskInstanceDataServer.delete((ITaskInstanceDataKey)((IKeyedListElement)item).getKey());
				}				
			}
			
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to delete data!!. Error: " + e.getMessage());
			throw new DatabaseException("FailedToDelete", "Failed to delete data!!. Error: " + e.getMessage());
		}
	}

	/**
	 * Finds matching task ids with findHits2 and loads each as a full TTask, one load per id.
	 */
	@Override
	public List<TTask> listTasks(ISimpleTaskListCriteria taskListCriteria) throws DatabaseException {
		
		// findHits2 returns the ids in a sorted set, so results come back in task id order rather
		// than in query order.
		Collection<String> taskIds = findHits2(taskListCriteria);
		
		List<TTask> results = new ArrayList<TTask>();
		
		for ( String taskId:taskIds) {
			try {
				// READ_LOCK means load takes no lock.
				results.add(load(taskId, LockType.READ_LOCK));
			} catch (LockedByUserException e) {
				// A task that throws LockedByUserException is printed and left out, so the result
				// may hold fewer tasks than ids found.
				e.printStackTrace();
			}
		}
		
		return results;
	}
	
	/**
	 * Stores a new attachment row for the task, copying name, access type, content type, author
	 * and value from the web-service attachment.
	 */
	@Override
	public void save(TAttachment attachment, String taskId) throws DatabaseException, LockedByUserException {
		try {
			ITaskInstanceAttachmentServer server = (ITaskInstanceAttachmentServer) EntityServerProxy.getServer(TaskInstanceAttachment.ENTITY_QNAME);
			
			if ( isLocked(taskId)) {
				throw new LockedByUserException();
			}
			
			try {
				ITaskInstanceAttachment instanceAttachment = new TaskInstanceAttachment();
				
				// Each save gets a fresh random id, so saving the same attachment twice creates
				// two rows.
				instanceAttachment.setId(UUID.randomUUID().toString());
				instanceAttachment.setTaskId(taskId);
				instanceAttachment.setName(attachment.getAttachmentInfo().getName());
				instanceAttachment.setAccessType(attachment.getAttachmentInfo().getAccessType());				
				instanceAttachment.setContentType(attachment.getAttachmentInfo().getContentType());				
				// The attachment time is the server's current time; any time in the incoming
				// attachment info is not copied.
				instanceAttachment.setAttachedAt(new Date());				
				instanceAttachment.setAttachedBy(attachment.getAttachmentInfo().getAttachedBy());				
				instanceAttachment.setValue(attachment.getValue());
				
				server.save((IKeyedEntity) instanceAttachment);
			} catch (PropertyValidationException e) {
				logger.log(1000, "Failed to create attachment!!. Error: " + e.getMessage());
				throw new DatabaseException("InvalidData", "Failed to create task attachment!!. Error: " + e.getMessage());
			}
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to get the server!!. Error: " + e.getMessage());
			throw new DatabaseException("NoDatabaseServer", "Failed to get the server!!. Error: " +  e.getMessage());
		}
	}
	
	/**
	 * Stores a new comment row with a fresh random id and the server's current time as its added
	 * time.
	 */
	@Override
	public void save(TComment comment, String taskId) throws DatabaseException, LockedByUserException {
		try {
			if ( isLocked(taskId)) {
				throw new LockedByUserException();
			}
			
			ITaskInstanceCommentServer server = (ITaskInstanceCommentServer) EntityServerProxy.getServer(TaskInstanceComment.ENTITY_QNAME);
			try {
				ITaskInstanceComment instanceComment = new TaskInstanceComment();
				
				instanceComment.setId(UUID.randomUUID().toString());
				instanceComment.setTaskId(taskId);
				instanceComment.setAddedAt(new Date());				
				// Only the author and text are taken from the incoming comment.
				instanceComment.setAddedBy(comment.getAddedBy());				
				instanceComment.setText(comment.getText());				
				
				server.save((IKeyedEntity) instanceComment);
			} catch (PropertyValidationException e) {
				logger.log(1000, "Failed to create comment!!. Error: " + e.getMessage());
				throw new DatabaseException("InvalidData", "Failed to create task comment!!. Error: " + e.getMessage());
			}
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to get the server!!. Error: " + e.getMessage());
			throw new DatabaseException("NoDatabaseServer", "Failed to get the server!!. Error: " +  e.getMessage());
		}
	}
	
	/**
	 * Stores a fault as a data row of type FAULT under the given fault name.
	 */
	@Override
	public void saveFault(Object fault, String taskId, String faultName) throws DatabaseException, LockedByUserException {
		try {
			if ( isLocked(taskId)) {
				throw new LockedByUserException();
			}
			
			ITaskInstanceData data = new TaskInstanceData();
			
			// A new random id per call, so repeated saves of one fault name add rows instead of
			// replacing one.
			data.setId(UUID.randomUUID().toString());
			data.setData(fault);
			data.setName(faultName); 
			data.setTaskId(taskId);
			data.setType(TaskInstanceDataType.FAULT.typeString);
			
			saveData(data);
		} catch (PropertyValidationException e) {
			logger.log(1000, "Failed to create fault data!!. Error: " + e.getMessage());
			throw new DatabaseException("InvalidData", "Failed to create task fault data!!. Error: " + e.getMessage());
		}
	}
	
	/**
	 * Stores an input part as a data row of type INPUT, then stores the given parameters for the
	 * task.
	 */
	@Override
	public void saveInput(Object input, String taskId, String partName, Map<TParameter,Object> parameters) throws DatabaseException, LockedByUserException {
		try {
			if ( isLocked(taskId)) {
				throw new LockedByUserException();
			}
			
			ITaskInstanceData data = new TaskInstanceData();
			
			data.setId(UUID.randomUUID().toString());
			data.setData(input);
			data.setName(partName);
			data.setTaskId(taskId);
			data.setType(TaskInstanceDataType.INPUT.typeString);
			
			saveData(data);
			
			// Parameters are written only after the input row is saved; if they fail, the input
			// row is already stored.
			saveTaskParameters(taskId, parameters);
			
		} catch (PropertyValidationException e) {
			logger.log(1000, "Failed to create input data!!. Error: " + e.getMessage());
			throw new DatabaseException("InvalidData", "Failed to create task input data!!. Error: " + e.getMessage());
		}
	}

	/**
	 * Saves each parameter as its own row and also collects them on one TaskInstanceParameters
	 * record for the task, which is saved last.
	 */
	private void saveTaskParameters(String taskId,
			Map<TParameter, Object> parameters) throws DatabaseException, LockedByUserException {
		try {
			ITaskInstanceParameterServer paramServer = (ITaskInstanceParameterServer) EntityServerProxy.getServer(TaskInstanceParameter.ENTITY_QNAME);
			ITaskInstanceParametersServer paramsServer = (ITaskInstanceParametersServer) EntityServerProxy.getServer(TaskInstanceParameters.ENTITY_QNAME);

			ITaskInstanceParameters tiParams = new TaskInstanceParameters();
			tiParams.setTaskId(taskId);

			// Only the parameter's name is stored from the TParameter key, together with the map's
			// value.
			for(TParameter param: parameters.keySet()) {
				Object value = parameters.get(param);
				ITaskInstanceParameter tiParam = new TaskInstanceParameter();
				tiParam.setTaskId(taskId);
				tiParam.setName(param.getName());
				tiParam.setValue(value);
				tiParams.getParameter().add(tiParam);
				paramServer.save((IKeyedEntity) tiParam);
			}
			
			// The header record is saved even when the map is empty, in which case it holds no
			// parameters.
			paramsServer.save((IKeyedEntity) tiParams);

		} catch (PropertyValidationException e) {
			logger.log(1000, "Failed to create input data!!. Error: " + e.getMessage());
			throw new DatabaseException("InvalidData", "Failed to create task input data!!. Error: " + e.getMessage());
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to get the server!!. Error: " + e.getMessage());
			throw new DatabaseException("NoDatabaseServer", "Failed to get the server!!. Error: " +  e.getMessage());
		} catch (DatabaseException e) {
			// A DatabaseException from either save is logged here and rethrown as is.
			logger.log(1000, "Failed to save task parameters!!. Error: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Stores an output part as a data row of type OUTPUT, again with a fresh random id per call.
	 */
	@Override
	public void saveOutput(Object output, String taskId, String partName) throws DatabaseException, LockedByUserException {
		try {
			if ( isLocked(taskId)) {
				throw new LockedByUserException();
			}
			
			ITaskInstanceData data = new TaskInstanceData();
			
			data.setId(UUID.randomUUID().toString());
			data.setData(output);
			data.setName(partName);
			data.setTaskId(taskId);
			data.setType(TaskInstanceDataType.OUTPUT.typeString);
			
			saveData(data);
		} catch (PropertyValidationException e) {
			logger.log(1000, "Failed to create output data!!. Error: " + e.getMessage());
			throw new DatabaseException("InvalidData", "Failed to create task output data!!. Error: " + e.getMessage());
		}
	}

	
	/**
	 * Common save path for fault, input and output rows; only a missing entity server is
	 * translated here.
	 */
	private void saveData(ITaskInstanceData data) throws DatabaseException, LockedByUserException {
		try {
			ITaskInstanceDataServer server = (ITaskInstanceDataServer) EntityServerProxy.getServer(TaskInstanceData.ENTITY_QNAME);
			server.save((IKeyedEntity) data);
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to get the server!!. Error: " + e.getMessage());
			throw new DatabaseException("NoDatabaseServer", "Failed to get the server!!. Error: " +  e.getMessage());
		}
	}
	
	
	/**
	 * Lists the descriptive info of all attachments of a task, without their values.
	 */
	@Override
	public List<TAttachmentInfo> loadAttachments(String taskId, LockType lockType) throws DatabaseException, LockedByUserException {
		List<TAttachmentInfo> result = new ArrayList<TAttachmentInfo>();
		
		try {
			// An update lock only checks the lock state; no lock is taken, and the attachments
			// themselves are read with READ_LOCK.
			if ( lockType == LockType.UPDATE_LOCK) {
				if ( isLocked(taskId)) {
					throw new LockedByUserException();
				}
			}
			
			ITaskInstanceAttachmentServer server = (ITaskInstanceAttachmentServer) EntityServerProxy.getServer(TaskInstanceAttachment.ENTITY_QNAME);
			IListCriteria criteria = new ListCriteria();
			criteria.getFilters().add(new TextValueFilter("TaskId", taskId));
			
			List<IKeyedListElement> list = server.listAll(criteria);
			ITaskInstanceAttachment attachment;
			TAttachmentInfo attachmentInfo;
			for ( IKeyedListElement<ITaskInstanceAttachmentKey> attachmentElement: list) {
				attachmentInfo = new TAttachmentInfoImpl();
				
				attachment = null;
				// Each attachment is loaded in full by key because the list query does not return
				// its fields.
				attachment = (ITaskInstanceAttachment) server.load(attachmentElement.getKey(), LockType.READ_LOCK);
				
				attachmentInfo.setAccessType(attachment.getAccessType());
				attachmentInfo.setAttachedBy(attachment.getAttachedBy());
				attachmentInfo.setContentType(attachment.getContentType());
				attachmentInfo.setName(attachment.getName());
				
				Date attachedDate = attachment.getAttachedAt();
				
				Calendar calendar = Calendar.getInstance();
				// The stored Date is read in the JVM's default time zone.
				calendar.setTime(attachedDate);
				
				// offset from UTC in minutes, including daylight saving
				int timezoneOffset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))/60000;
				// Calendar months start at 0, so January (0) becomes 1 for the XML date-time; the
				// offset includes daylight saving, so 3,600,000 ms zone offset plus 3,600,000 ms
				// daylight saving gives (7,200,000)/60000 = 120 minutes.
				XMLGregorianCalendar attachedAt = XMLGregorianCalendarImpl.createDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND), timezoneOffset);
				attachmentInfo.setAttachedAt(attachedAt );
				
				result.add(attachmentInfo);
			}			
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to get the server!!. Error: " + e.getMessage());
			throw new DatabaseException("NoDatabaseServer", "Failed to get the server!!. Error: " +  e.getMessage());
		}		
		
		return result;
	}
	
	/**
	 * Returns one stored data row of the given type for a task, optionally narrowed by name, or
	 * null when none matches.
	 */
	@Override
	public ITaskInstanceData loadData(String taskId, TaskInstanceDataType type, String name, LockType lockType) throws DatabaseException, LockedByUserException {
		ITaskInstanceData result = null;
		
		try {
			if ( lockType == LockType.UPDATE_LOCK) {
				if ( isLocked(taskId)) {
					throw new LockedByUserException();
				}
			}
			
			ITaskInstanceDataServer server = (ITaskInstanceDataServer) EntityServerProxy.getServer(TaskInstanceData.ENTITY_QNAME);
			IListCriteria criteria = new ListCriteria();
			criteria.getFilters().add(new TextValueFilter("TaskId", taskId));
			criteria.getFilters().add(new TextValueFilter("Type", type.typeString));
			// With a null name the name filter is left out, so rows of any name of this type
			// match.
			if ( name != null) {
				criteria.getFilters().add(new TextValueFilter("Name", name));
			}
			
			List<IKeyedListElement> list = server.listAll(criteria);
			// Each match overwrites the result, so with several matching rows the one listed last
			// is returned.
			for ( IKeyedListElement<ITaskInstanceDataKey> dataElement: list) {
				result = (ITaskInstanceData) server.load(dataElement.getKey(), LockType.READ_LOCK);
			}			
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to get the server!!. Error: " + e.getMessage());
			throw new DatabaseException("NoDatabaseServer", "Failed to get the server!!. Error: " +  e.getMessage());
		}		
		
		return result;
	}
	
	/**
	 * Lists all comments of a task, converting each stored added time to an XML date-time in the
	 * default time zone.
	 */
	@Override
	public List<TComment> loadComments(String taskId, LockType lockType) throws DatabaseException, LockedByUserException {
		List<TComment> result = new ArrayList<TComment>();		
		
		try {
			if ( lockType == LockType.UPDATE_LOCK) {
				if ( isLocked(taskId)) {
					throw new LockedByUserException();
				}
			}
			
			ITaskInstanceCommentServer server = (ITaskInstanceCommentServer) EntityServerProxy.getServer(TaskInstanceComment.ENTITY_QNAME);
			IListCriteria criteria = new ListCriteria();
			criteria.getFilters().add(new TextValueFilter("TaskId", taskId));
			
			List<IKeyedListElement> list = server.listAll(criteria);
			ITaskInstanceComment taskInstanceComment;
			TComment comment;
			for ( IKeyedListElement<ITaskInstanceCommentKey> commentElement: list) {
				comment = new TCommentImpl();
				
				taskInstanceComment = null;
				// The list element only supplies the key; author, text and time come from the
				// loaded comment.
				taskInstanceComment = (ITaskInstanceComment) server.load(commentElement.getKey(), LockType.READ_LOCK);				
				
				comment.setAddedBy(taskInstanceComment.getAddedBy());
				comment.setText(taskInstanceComment.getText());
				
				Date attachedDate = taskInstanceComment.getAddedAt();

				Calendar calendar = Calendar.getInstance();
				calendar.setTime(attachedDate);

				// offset from UTC in minutes, including daylight saving
				int timezoneOffset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))/60000;
                // Same field mapping as for attachments: month plus one, seconds and milliseconds
                // kept, offset in minutes.
                XMLGregorianCalendar attachedAt = XMLGregorianCalendarImpl.createDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND), timezoneOffset);
                comment.setAddedAt(attachedAt);

				result.add(comment);
			}			
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to get the server!!. Error: " + e.getMessage());
			throw new DatabaseException("NoDatabaseServer", "Failed to get the server!!. Error: " +  e.getMessage());
		}		
		
		return result;
	}
	
	/**
	 * Lists the attachments of one task with a given name, including their stored values.
	 */
	@Override
	public List<TAttachment> loadAttachments(String taskId, String name, LockType lockType) throws DatabaseException, LockedByUserException {
		List<TAttachment> result = new ArrayList<TAttachment>();
		
		try {
			if ( lockType == LockType.UPDATE_LOCK) {
				if ( isLocked(taskId)) {
					throw new LockedByUserException();
				}
			}
			
			ITaskInstanceAttachmentServer server = (ITaskInstanceAttachmentServer) EntityServerProxy.getServer(TaskInstanceAttachment.ENTITY_QNAME);
			IListCriteria criteria = new ListCriteria();
			criteria.getFilters().add(new TextValueFilter("TaskId", taskId));
			criteria.getFilters().add(new TextValueFilter("Name", name));
			
			List<IKeyedListElement> list = server.listAll(criteria);
			ITaskInstanceAttachment attachment;
			TAttachment attachmentObj;
			TAttachmentInfo attachmentInfo;
			for ( IKeyedListElement<ITaskInstanceAttachmentKey> attachmentElement: list) {
				attachmentObj = new TAttachmentImpl(); 
				attachmentInfo = new TAttachmentInfoImpl();
				
				attachment = null;
				attachment = (ITaskInstanceAttachment) server.load(attachmentElement.getKey(), LockType.READ_LOCK);
				
				attachmentInfo.setAccessType(attachment.getAccessType());
				attachmentInfo.setAttachedBy(attachment.getAttachedBy());
				attachmentInfo.setContentType(attachment.getContentType());
				attachmentInfo.setName(attachment.getName());
				
				Date attachedDate = attachment.getAttachedAt();
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(attachedDate);
				
			// Offset in minutes from UTC including daylight saving, as in the other attachment
			// listing.
			int timezoneOffset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))/60000;
				XMLGregorianCalendar attachedAt = XMLGregorianCalendarImpl.createDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND), timezoneOffset);
				attachmentInfo.setAttachedAt(attachedAt );
				
				// The info and the stored value are combined into one web-service attachment per
				// row.
				attachmentObj.setAttachmentInfo(attachmentInfo);
				attachmentObj.setValue(attachment.getValue());
				
				result.add(attachmentObj);
			}			
		} catch (UnknownServerException e) {
			logger.log(1000, "Failed to get the server!!. Error: " + e.getMessage());
			throw new DatabaseException("NoDatabaseServer", "Failed to get the server!!. Error: " +  e.getMessage());
		}		
		
		return result;
	}
	
	/**
	 * With both a from and a to date, ids are found through findHits2 and loaded as abstracts;
	 * otherwise rows come from one joined task query and are folded per task.
	 */
	@Override
	public List<TTaskAbstract> listTaskAbstracts(ISimpleTaskListCriteria taskListCriteria) throws IllegalArgumentFault, IllegalStateFault, DatabaseException {
		
		if ( taskListCriteria.getFrom() != null && taskListCriteria.getTo() != null) {
			Collection<String> taskIds = findHits2(taskListCriteria);
			if ( taskIds.isEmpty()) {
				// No hits means no summary query at all and an immutable empty list.
				return Collections.emptyList();
			} else {
				return loadAbstracts(taskIds);
			}
		} else {
			try {
				List<TTaskAbstract> tasks = new ArrayList<TTaskAbstract>();

				// A group in the criteria takes precedence: the query then uses that single group
				// name with type "group"; otherwise it uses the user list with type "user".
				List<String> orgEntityName = (taskListCriteria.getGroup()!=null)?Arrays.asList(new String[] {taskListCriteria.getGroup()}):taskListCriteria.getUser();
				String orgEntityType = (taskListCriteria.getGroup()!=null)?"group":"user";
				String genericHumanRole = taskListCriteria.getGenericHumanRole().specString;

				ITaskInstanceServer server = (ITaskInstanceServer) EntityServerProxy.getServer(TaskInstance.ENTITY_QNAME);
				
				List<TaskStatus> status = taskListCriteria.getStatus();
				// Sorting mode passed to the server query: 2 unless any requested status is not a
				// final state, in which case 1.
				int taskSorting = 2;
				boolean useOnlyActualOwner = true;
				if(status != null) {
					// Unlike findHits2 this loop does not stop at the first non-final status,
					// because it also has to notice a READY status anywhere in the list.
					for(TaskStatus taskStatus: status) {
						if(!TaskStatus.isFinalState(taskStatus)) {
							taskSorting = 1;
						}
						if (TaskStatus.READY == taskStatus ) {
							useOnlyActualOwner = false;
						}
					}
				}
				
				// The actual-owner query is used only for the potential-owner role and only when
				// READY is not among the statuses; with no status list at all it stays on for that
				// role.
				if (useOnlyActualOwner) {
					if(taskListCriteria.getGenericHumanRole() != GenericHumanRole.POTENTIAL_OWNER) {
						useOnlyActualOwner = false;
					}
				}
					
				List<IKeyedListElement> taskRows = null;
				if (useOnlyActualOwner) {
					taskRows = server.listTasksForActualOwner(orgEntityName, status, taskListCriteria.getMaxTasks(), taskSorting);
				} else {
					taskRows = server.listByOrgEntitiesAndStatus( orgEntityType, genericHumanRole, orgEntityName, taskListCriteria.getStatus(), taskListCriteria.getMaxTasks(), taskSorting);
				}				

				// Insertion order is kept, so abstracts appear in the order their first row came
				// back from the sorted query.
				Map<String,TTaskAbstract> abstracts = new LinkedHashMap<String,TTaskAbstract>();
				
				for (IKeyedListElement row:taskRows) {
					
					updateTaskAbstract(row, abstracts);
				}
				
				tasks.addAll(abstracts.values());
				
				return tasks;
			} catch (UnknownServerException e) {
				logger.log(1000, "Failed to load task!!. Error: " + e.getMessage());
				throw new DatabaseException("FailedToLoad", "Failed to load task!!. Error: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Lists tasks due for activation before the given time without narrowing by organisational
	 * entity.
	 */
	@Override
	public Map<String,Date> listTasksToActivate( Date activateBefore) 
		throws UnknownServerException, DatabaseException {
		
		return listTasksToActivate( activateBefore, null, null);
		
	}

	/**
	 * Maps each task id to its activation time for tasks the server reports as due before the
	 * given date, optionally for one organisational entity.
	 */
	@Override
	public Map<String, Date> listTasksToActivate( Date activateBefore, String orgEntityType, String orgEntityName) 
		throws UnknownServerException, DatabaseException{
		
		Map<String, Date> result = new LinkedHashMap<String, Date>();	
		
		ITaskInstanceServer server = (ITaskInstanceServer) EntityServerProxy.getServer(TaskInstance.ENTITY_QNAME);

		@SuppressWarnings("rawtypes")
		List tasksToActivate = server.listTasksToActivate(activateBefore, orgEntityType, orgEntityName);
		
		for (Object object:tasksToActivate) {
			if ( object instanceof IKeyedListElement) {
				@SuppressWarnings("rawtypes")
				IKeyedListElement ele = (IKeyedListElement)object;
				
				// If a task id appears in several rows, the later row's time replaces the value
				// while the task keeps its first position in the map.
				result.put( ((ITaskInstanceKey)ele.getKey()).getTaskId(), (Date) ele.getData().get("activationTime"));
			}
		}
		
		return result;
	}
	
	/**
	 * Lists task summary rows through TaskSummaryDBServer; when access rules are enforced, the
	 * OrgEntityName filter is narrowed to the current user plus users this user may replace, and
	 * restored in the finally block.
	 */
	@Override
	public List<IKeyedListElement> listTasks( IListCriteria criteria, IListCriteria parameterCriteria,
			TaskManager taskManager, boolean enforceAccessRules, 
			Map<String, Object> configuration)
			throws IllegalArgumentFault, IllegalStateFault {
		
		// Null criteria are rejected before any filter or session work.
		if (criteria == null) { 
			throw new IllegalArgumentFault("listMyTasks() requires a non-null criteria");
		}
		
		// we need to check the validity of a replacement from the user passed in to the 
		// list criteria, if any.
		
		String user = username;
		// look for the filter on OrgEntityName
		IListFilter userFilter = criteria.getFilter("OrgEntityName");
		// Records whether the filter below was created here, so the finally block knows to remove
		// it instead of restoring values.
		boolean userFilterAdded=false;
		
		List<Object> originalOrgNameFilterValues = new ArrayList<Object>();
		
		// Without access rules the caller's criteria are passed through untouched.
		if (enforceAccessRules) {
		
			if (userFilter == null) {
				// No user filter from the caller means the listing is limited to the current user,
				// joined through the org entities.
				userFilter = new TextValueFilter("OrgEntityName", user);
				userFilter.setJoinId("OrgEntities");
				criteria.getFilters().add(userFilter);
				userFilterAdded=true;
			} else {
				// only valid replacements are kept in the value list, together with the current user.
				Object[] values = userFilter.getValues();
				// The caller's values are kept so they can be put back after the query, as this
				// method changes the filter in place.
				originalOrgNameFilterValues.addAll(Arrays.asList(values));
				List<String> validReplacements = new ArrayList<String>();
	
				for (Object value : values) {
					if (value instanceof String) {
						// The current user is skipped here and added once at the front below; each
						// other string value needs a successful replacement check, and non-string
						// values are dropped. For user u1 and values u2, u3 where only u2 is a
						// valid replacement, the filter becomes u1, u2.
						if(!user.equals(value)) {
							AuthorisationResponse resp = taskManager.getAuthProvider().isValidReplacement(user, (String) value);
		
							if (AuthorisationResponse.AuthorisationResult.SUCCESS == resp.getResult()) {
								validReplacements.add((String) value);
							} else {
								logger.log(800, "'" + user + "' is attempting to list tasks of '"
										+ value + "', but '" + user
										+ "' is not a valid replacement. "
										+ "Task Manager will exclude '" + value
										+ "' in servicing this request");
							}
						}
					} 
				}
	
				// The current user goes first, followed by the accepted replacements in their
				// original order.
				List<Object> users = new ArrayList<Object>();
				users.add(user);
				users.addAll(validReplacements);
	
				userFilter.setValues(users.toArray());
			}
		
		}
			
		// A session already open in this context is reused and left open; only a session opened
		// here is closed afterwards.
		IDataAccessSession session = null;
		boolean newSession = false;
		
		try {
			if ( DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			
			// Parameter criteria and configuration are passed through as given.
			return new TaskSummaryDBServer().listByParameters(criteria, parameterCriteria, configuration);
		} catch (DatabaseException e) {
			// A database failure surfaces as an unchecked IllegalStateException.
			throw new IllegalStateException("Error listing tasks", e);
		} finally {
			try {
				// A failure while closing the session is not propagated, so it cannot mask the
				// result or the original exception.
				if (newSession) {
					session.close();
				}
			} catch (DatabaseException e) {
			}

			// Restoring the criteria runs even when the query failed, so the caller's criteria
			// look as they did before the call.
			if(userFilterAdded) {
				// remove the filter that was added on OrgEntityName
				criteria.getFilters().remove(userFilter);
			} else if (userFilter != null && enforceAccessRules) {
				// A caller-supplied filter gets its original values back; without access rules it
				// was never changed, so nothing is restored.
				userFilter.setValues(originalOrgNameFilterValues.toArray());
			}
		}
	}

	/**
	 * Copy of listTasks that returns the count of all tasks matching the criteria
	 * for the user.
	 * 
	 * Must match the implementation of listTasks, since that is the method this
	 * one counts the result of
	 */
	private int countMyTasks(IListCriteria criteria, TaskManager taskManager) throws IllegalArgumentFault, IllegalStateFault {

		if (criteria == null) { 
			throw new IllegalArgumentFault("listMyTasks() requires a non-null criteria");
		}
		
		// we need to check the validity of a replacement from the user passed in to the 
		// list criteria, if any.
		
		String user = username;
		// look for the filter on OrgEntityName
		IListFilter userFilter = criteria.getFilter("OrgEntityName");
		boolean userFilterAdded=false;
		
		List<Object> originalOrgNameFilterValues = new ArrayList<Object>();
		
		// Unlike listTasks there is no flag here: the user filter is always added or narrowed.
		if (userFilter == null) {
			userFilter = new TextValueFilter("OrgEntityName", user);
			userFilter.setJoinId("OrgEntities");
			criteria.getFilters().add(userFilter);
			userFilterAdded=true;
		} else {
			// only valid replacements are kept in the value list, together with the current user.
			Object[] values = userFilter.getValues();
			originalOrgNameFilterValues.addAll(Arrays.asList(values));
			List<String> validReplacements = new ArrayList<String>();

			for (Object value : values) {
				if (value instanceof String) {
					if(!user.equals(value)) {
						AuthorisationResponse resp = taskManager.getAuthProvider().isValidReplacement(user, (String) value);

						if (AuthorisationResponse.AuthorisationResult.SUCCESS == resp.getResult()) {
							validReplacements.add((String) value);
						} else {
							logger.log(800, "'" + user + "' is attempting to list tasks of '"
									+ value + "', but '" + user
									+ "' is not a valid replacement. "
									+ "Task Manager will exclude '" + value
									+ "' in servicing this request");
						}
					}
				} 
			}

			List<Object> users = new ArrayList<Object>();
			users.add(user);
			users.addAll(validReplacements);

			userFilter.setValues(users.toArray());
		}
			
		IDataAccessSession session = null;
		boolean newSession = false;
		
		try {
			if ( DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}

			// Counts all matching rows; paging settings of the criteria are not applied.
			TaskSummaryDBServer server = new TaskSummaryDBServer();

			return server.countAll(criteria);
			
		} catch (DatabaseException e) {
			throw new IllegalStateException("Error listing tasks", e);
		} finally {
			try {
				if (newSession) {
					session.close();
				}
			} catch (DatabaseException e) {
			}

			if(userFilterAdded) {
				// remove the filter that was added on OrgEntityName
				criteria.getFilters().remove(userFilter);
			} else {
				// The caller's own filter values are put back after counting.
				userFilter.setValues(originalOrgNameFilterValues.toArray());
			}
		}
	}

	
	/**
	 * Lists task summary rows and re-wraps each one as a TaskSummary while keeping the paging
	 * figures of the original list.
	 */
	@Override
	public List<ITaskSummary> listTaskSummaries(	IListCriteria criteria, TaskManager taskManager, boolean enforceAccessRules) 
		throws IllegalArgumentFault,	IllegalStateFault {

		@SuppressWarnings({ "unchecked", "rawtypes" })
		List<IKeyedListElement> list = (List)listTasks(criteria, null, taskManager, enforceAccessRules, new HashMap<String, Object>());
		
		// Anything other than a PagedArrayList from listTasks yields an immutable empty list.
		if ( list instanceof PagedArrayList) {
			PagedArrayList<?> arrayList = (PagedArrayList<?>)list;
			
			@SuppressWarnings({ "unchecked", "rawtypes" })
			IPagedList<TaskSummary> pagedResult = (IPagedList<TaskSummary>)new PagedArrayList(	arrayList.getPropertyNames());
			TaskSummary summary;
			Map<String,Object> elementData;
			
			for (IKeyedListElement<?> element: list) {
				// Each summary gets the element's key and a new map with copies of the element's
				// data entries.
				summary = new TaskSummary( (ITaskSummaryKey)element.getKey());
				elementData = new HashMap<String,Object>();
				for ( String key:element.getData().keySet()) {
					elementData.put(key, element.getData().get(key));
				}
				
				summary.setData(elementData);
				
				pagedResult.add(summary);
			}
			// Offset, page size and total rows are copied, so callers can page through the result.
			pagedResult.setCurrentRowOffset(arrayList.getCurrentRowOffset());
			pagedResult.setRowsPerPage(arrayList.getRowsPerPage());
			pagedResult.setTotalRows(arrayList.getTotalRows());

			return (List) pagedResult;
		} else {
			return Collections.emptyList();
		}
		
	}

	/**
	 * Counts the number of records that match the search criteria.
	 * <p>
	 * Unlike listTaskSummaries, this method does not take rowsPerPage, 
	 * currentRowOffset etc into consideration. 
	 */
	@Override
	public int countTaskSummaries(IListCriteria criteria, TaskManager taskManager)
		throws IllegalArgumentFault, IllegalStateFault {

		// Shares the access-rule handling of listTasks through countMyTasks.
		return countMyTasks(criteria, taskManager);
	}
	
	/**
	 * Finds one task's summary by id; access rules are not enforced and the given lock type is not
	 * used by this lookup.
	 */
	@Override
	public ITaskSummary loadTaskSummary(ITaskSummaryKey key, LockType lockType, TaskManager taskManager) 
		throws IllegalAccessFault, IllegalArgumentFault, IllegalStateFault {
		
		IListCriteria criteria = new ListCriteria();
		criteria.getFilters().add(new TextValueFilter("TaskId", key.getTaskId()));
		
		List<ITaskSummary> summaries = listTaskSummaries(criteria, taskManager, false);
		
		// When several summary rows match the id, only the first is returned.
		if ( summaries.size()>0) {
			return summaries.get(0);
		}
		
		// An id with no summary is reported as an invalid argument.
		throw new IllegalArgumentFault("Given task identifier : " + key.getTaskId() + " is invalid");
	}
	
	/**
	 * Collects distinct task ids matching a simple criteria, using the duration query when both
	 * from and to are set and the status query otherwise; the sorted set may drop the query order.
	 */
	private Collection<String> findHits2(ISimpleTaskListCriteria taskListCriteria) throws DatabaseException {
		
		try {
			List<String> orgEntityName = (taskListCriteria.getGroup()!=null)?Arrays.asList(new String[] {taskListCriteria.getGroup()}):taskListCriteria.getUser();
			String orgEntityType = (taskListCriteria.getGroup()!=null)?"group":"user";
			String genericHumanRole = taskListCriteria.getGenericHumanRole().specString;
			
			ITaskInstanceServer taskServer = (ITaskInstanceServer)EntityServerProxy.getServer(TaskInstance.ENTITY_QNAME);
			
			List<?> hits = null;
			
			// The duration query does not take maxTasks; the cap is applied in the loop below
			// instead.
			if ( taskListCriteria.getFrom() != null && taskListCriteria.getTo() != null) {
				hits = (List<?>)taskServer.listTasksForDuration( orgEntityType, genericHumanRole, orgEntityName, taskListCriteria.getStatus(), taskListCriteria.getFrom(), taskListCriteria.getTo());
			} else {
				List<TaskStatus> status = taskListCriteria.getStatus();
				int taskSorting = 2; 
				
				// Sorting mode is 2 unless a non-final status is found, then 1; the first such
				// status is enough here.
				if ( status != null) {
					for(TaskStatus taskStatus:status) {
						if ( ! TaskStatus.isFinalState(taskStatus)) {
							taskSorting = 1;
							break;
						}
					}
				} 
			
				hits = (List<?>)taskServer.listByOrgEntitiesAndStatus( orgEntityType, genericHumanRole, orgEntityName, taskListCriteria.getStatus(), taskListCriteria.getMaxTasks(), taskSorting);			
			}

			// A TreeSet removes duplicate ids, since a task can appear in several rows, and orders
			// the ids.
			Set<String> taskIds = new TreeSet<String>();
			
			for (Object hit:hits) {
				if ( hit instanceof IKeyedListElement) {
					Object key = ((IKeyedListElement)hit).getKey();
					if ( key instanceof ITaskInstanceKey) {
						taskIds.add(((ITaskInstanceKey)key).getTaskId());
					}
					// A maxTasks of 0 means no cap; with 3, collection stops once 3 distinct ids
					// are held, even if more rows remain.
					if ( taskListCriteria.getMaxTasks() != 0 && taskIds.size() >= taskListCriteria.getMaxTasks()) {
						break;
					}
				}
			}
		
			return taskIds;
		} catch (UnknownServerException e) {
			e.printStackTrace();
			// A missing entity server is reported as a DatabaseException without a message.
			throw new DatabaseException();
		}
		
	}
	
	/**
	 * Adds one people row to the per-role map, creating the role's entity on first use and putting
	 * the name in its user list or group list by type.
	 */
	private void populatePeople( Map<String, TOrganisationalEntity> people, ITaskInstanceOrgEntity data) {
		TOrganisationalEntity orgEntity = people.get(data.getGenericHumanRole());
		
		// The role entry is created before the type is checked, so a row of another type still
		// leaves an empty entity for its role.
		if ( orgEntity == null) {
			people.put( data.getGenericHumanRole(), orgEntity = new TOrganizationalEntityImpl());
		}

		// User and group lists are created lazily, so a role with only groups has no user list.
		if ( "user".equals(data.getType())) {
			if ( orgEntity.getUsers() == null) {
				orgEntity.setUsers(new TUserlistImpl());
			}
			orgEntity.getUsers().getUser().add(data.getName());
		} else if ( "group".equals(data.getType())) {
			if ( orgEntity.getGroups() == null) {
				orgEntity.setGroups(new TGroupListImpl());
			}
			orgEntity.getGroups().getGroup().add(data.getName());
		}		
	}
	
	/**
	 * Turns one role's users and groups into unsaved people rows appended to the given list; a
	 * null entity adds nothing.
	 */
	private void populatePeopleInstance( String taskId, GenericHumanRole genericHumanRole, TOrganisationalEntity orgEntity, List<ITaskInstanceOrgEntity> people) 
		throws PropertyValidationException {
		
		if ( orgEntity == null) {
			return;
		}
		
		// Groups are appended before users; empty or missing lists add no rows.
		if ( orgEntity.getGroups() != null && orgEntity.getGroups().getGroup().size() > 0) {
			for ( String group:orgEntity.getGroups().getGroup()) {
				ITaskInstanceOrgEntity peopleInstance = new TaskInstanceOrgEntity();
				peopleInstance.setTaskId(taskId);
				peopleInstance.setGenericHumanRole(genericHumanRole.specString);
				peopleInstance.setName(group);
				peopleInstance.setType("group");
				people.add(peopleInstance);
			}
		}
		
		if ( orgEntity.getUsers() != null && orgEntity.getUsers().getUser().size() > 0) {
			for ( String user:orgEntity.getUsers().getUser()) {
				ITaskInstanceOrgEntity peopleInstance = new TaskInstanceOrgEntity();
				peopleInstance.setTaskId(taskId);
				peopleInstance.setGenericHumanRole(genericHumanRole.specString);
				peopleInstance.setName(user);
				peopleInstance.setType("user");
				people.add(peopleInstance);
			}
		}
		
	}
	
	/**
	 * Copies the stored instance fields onto the web-service task and adds a new CustomTaskData
	 * holding the presentation path and application process id.
	 */
	private void populateTask( TTask task, ITaskInstance data) {
		task.setId(data.getTaskId());
		task.setActivationTime(data.getActivationTime());
		task.setActualOwner(data.getActualOwner());
		task.setCompleteByExists(data.getCompleteByExists());
		task.setCreatedBy(data.getCreatedBy());
		task.setCreatedOn(data.getCreatedOn());
		task.setEscalated(data.getEscalated());
		task.setExpirationTime(data.getExpirationTime());
		task.setHasAttachments(data.getHasAttachments());
		task.setHasComments(data.getHasComments());
		task.setHasFault(data.getHasFault());
		task.setHasOutput(data.getHasOutput());
		task.setHasPotentialOwners(data.getHasPotentialOwners());
		task.setIsSkipable(data.getIsSkipable());
		task.setName(data.getName());
		task.setOutcome(data.getOutcome());
		task.setPrimarySearchBy(data.getPrimarySearchBy());
		task.setPriority(data.getPriority());
		task.setStartByExists(data.getStartByExists());
		task.setStatus(data.getStatus().getWsTaskStatus());
		// Previous status is copied only when present, since it is converted through its enum
		// before being set.
		if ( data.getPreviousStatus() != null) {
			task.setPreviousStatus(data.getPreviousStatus().getWsTaskStatus());
		}
		task.setTaskInitiator(data.getTaskInitiator());
		task.setTaskType(data.getTaskType().specString);
		
		// populateTask adds this new custom data; load then finds it and fills in the deadlines.
		CustomTaskData customTaskData = new CustomTaskData();
		customTaskData.getPresentationPath().addAll(data.getPresentationPath());
		customTaskData.setTaskAppProcessId(data.getTaskAppProcessId());
		task.getAny().add(customTaskData);
		
		task.setPresentationName(data.getPresentationName());
		task.setPresentationSubject(data.getPresentationSubject());
		
	}
	
	/**
	 * Reverse of populateTask: copies the web-service task onto a new instance row, converting
	 * status and task type back to their stored forms.
	 */
	private void populateTaskInstance( TTask task, TaskInstance data) {
		data.setTaskId(task.getId());
		data.setActivationTime(task.getActivationTime());
		data.setActualOwner(task.getActualOwner());
		data.setCompleteByExists(task.isCompleteByExists());
		data.setCreatedBy(task.getCreatedBy());
		data.setCreatedOn(task.getCreatedOn());
		data.setEscalated(task.isEscalated());
		data.setExpirationTime(task.getExpirationTime());
		data.setHasAttachments(task.isHasAttachments());
		data.setHasComments(task.isHasComments());
		data.setHasFault(task.isHasFault());
		data.setHasOutput(task.isHasOutput());
		data.setHasPotentialOwners(task.isHasPotentialOwners());
		data.setIsSkipable(task.isIsSkipable());
		data.setName(task.getName());
		data.setOutcome(task.getOutcome());
		data.setPrimarySearchBy(task.getPrimarySearchBy());
		data.setPriority(task.getPriority());
		data.setStartByExists(task.isStartByExists());
		// TaskStatus.convert and TaskType.convert turn the web-service values back into the stored
		// enums.
		data.setStatus(TaskStatus.convert(task.getStatus()));
		if ( task.getPreviousStatus() != null) {
			data.setPreviousStatus( TaskStatus.convert(task.getPreviousStatus()));
		}
		data.setTaskInitiator(task.getTaskInitiator());
		data.setTaskType( TaskType.convert(task.getTaskType()));
		
		// Presentation path, deadlines and process id are taken only when the task carries custom
		// data; otherwise they are left unset on the instance.
		CustomTaskData customTaskData = TaskUtils.getCustomData(task);
		if ( customTaskData != null) {
			data.getPresentationPath().addAll(customTaskData.getPresentationPath());
			data.setNextStartDeadline(customTaskData.getNextStartDeadline());
			data.setNextCompletionDeadline(customTaskData.getNextCompletionDeadline());
			data.setTaskAppProcessId(customTaskData.getTaskAppProcessId());
		}
		
		data.setPresentationName(task.getPresentationName());
		data.setPresentationSubject(task.getPresentationSubject());
		
	}	

	/**
	 * Asks the persistent-lock server about a lock identified by task entity, task id and this
	 * server's user.
	 */
	private boolean isLocked( String taskId) throws DatabaseException {
		PersistentLock lock = new PersistentLock( TaskInstance.ENTITY_QNAME, taskId, username);
		boolean newSession = false;
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		IPersistentLockServer lockServer = null;
		
		try {
			// An existing session is reused; a new one is opened only when none is open and closed
			// again below.
			if ( DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			// The lock query runs inside a transaction that the finally block commits.
			transaction = session.beginTransaction();
			lockServer = (IPersistentLockServer) EntityServerProxy.getServer(PersistentLock.ENTITY_QNAME);
			
			return lockServer.isLocked(lock);
		} catch (UnknownServerException e) {
			throw new DatabaseException("NoDatabaseServer", "Failed to get server for " + lock.getEntityQName().getLocalPart(), e);
		} finally {
			try {
				// The commit happens in finally, so it runs even when the server lookup failed.
				if ( transaction != null) {
					transaction.commit();
				}
			} finally {
				// The inner finally closes a session opened here even when the commit throws.
				if ( newSession && session != null) {
					session.close();
				}
			}
			
		}
	}
	
	/**
	 * Tries to take the persistent lock for this task and user; load treats a false result as the
	 * task being locked by another user.
	 */
	private boolean lockTask( String taskId) throws DatabaseException {
		PersistentLock lock = new PersistentLock( TaskInstance.ENTITY_QNAME, taskId, username);
		boolean newSession = false;
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		IPersistentLockServer lockServer = null;
		
		try {
			if ( DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			lockServer = (IPersistentLockServer) EntityServerProxy.getServer(PersistentLock.ENTITY_QNAME);
			
			// The transaction is committed in the finally block, whether or not the lock attempt
			// succeeded.
			return lockServer.lock(lock);
		} catch (UnknownServerException e) {
			throw new DatabaseException("NoDatabaseServer", "Failed to get server for " + lock.getEntityQName().getLocalPart(), e);
		} finally {
			try {
				if ( transaction != null) {
					transaction.commit();
				}
			} finally {
				if ( newSession && session != null) {
					session.close();
				}
			}
			
		}
	}
	
	/**
	 * Releases this user's persistent lock on the task, using the same session and transaction
	 * pattern as lockTask.
	 */
	@Override
	public void unlockTask( String taskId) throws DatabaseException {
		PersistentLock lock = new PersistentLock( TaskInstance.ENTITY_QNAME, taskId, username);
		boolean newSession = false;
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		IPersistentLockServer lockServer = null;
		
		try {
			if ( DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			lockServer = (IPersistentLockServer) EntityServerProxy.getServer(PersistentLock.ENTITY_QNAME);
			
			// The lock is released by the key built from entity, task id and user name.
			lockServer.unlock(lock.getKey());
		} catch (UnknownServerException e) {
			throw new DatabaseException("NoDatabaseServer", "Failed to get server for " + lock.getEntityQName().getLocalPart(), e);
		} finally {
			try {
				if ( transaction != null) {
					transaction.commit();
				}
			} finally {
				if ( newSession && session != null) {
					session.close();
				}
			}
			
		}
	}
}
