package com.lorvemex.task.manager;

import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.utilities.DateUtils;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.xml.el.ExpressionResolverException;
import com.lorvemex.core.xml.el.xpath.XPathUtils;
import com.lorvemex.task.TaskActivationTime;
import com.lorvemex.task.TaskType;
import com.lorvemex.task.deadline.DeadlineStatus;
import com.lorvemex.task.deadline.ITaskDeadline;
import com.lorvemex.task.deadline.TaskDeadline;
import com.lorvemex.task.fault.TaskInitiationException;
import com.lorvemex.task.fault.UnknownTaskException;
import com.lorvemex.task.registry.TaskRegistry;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.TDeadline;
import com.lorvemex.task.ws.def.TDeadlineExpr;
import com.lorvemex.task.ws.def.TDeadlines;
import com.lorvemex.task.ws.def.TDurationExpr;
import com.lorvemex.task.ws.def.TFrom;
import com.lorvemex.task.ws.def.TGenericHumanRole;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TNotification;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TParameter;
import com.lorvemex.task.ws.ext.CustomTaskData;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Builds task and notification instances from definitions held in the task registry. It resolves
 * owners, status, activation time, deadlines and presentation data.
 */
public class TaskManager implements ITaskManager {

	private static Logger logger = Logger.getLogger(TaskManager.class.getName());

	// ------------------Internal operations for use by the task manager only---------------------

	protected TTask createTask(QName taskName, Object inputData, String taskInstanceId, List<ITaskDeadline> deadlinesToInstall, String initiator,
			Map<TParameter, Object> taskParameters) throws TaskInitiationException, UnknownTaskException {
		// Logged, then thrown with an empty message.
		if (taskName == null) {
			logger.log(1000, "Cannot create task without a task name");
			throw new TaskInitiationException("");
		}

		// Get the human interactions definition from the task registry
		if (TaskRegistry.getInstance().getHumanInteractionsForTask(taskName) == null) {
			logger.log(1000, "Definition for task " + taskName + " not found!!");
			throw new TaskInitiationException("Definition for task not found!!");
		}

		// This second lookup cannot return null, because the check above has already thrown for
		// that case.
		THumanInteractions def = TaskRegistry.getInstance().getHumanInteractionsForTask(taskName);

		// Get the specific task definition
		com.lorvemex.task.ws.def.TTask taskDef = null;
		try {
			taskDef = TaskUtils.getTaskDef(def, taskName);
		} catch (UnknownTaskException e) {
			logger.log(1000, "Definition for task " + taskName + " not found!!");
			throw e;
		}
		if (taskDef == null) {
			logger.log(1000, "Definition for task " + taskName + " not found!!");
			throw new TaskInitiationException("Error finding definition for task " + taskName);
		}
		
		// init Task instance
		TTask taskInstance = new TTaskImpl();
		// A null or empty id gets a random UUID. A supplied id is used as given, with no
		// uniqueness check here.
		if (StringUtils.isEmpty(taskInstanceId)) {
			taskInstance.setId(UUID.randomUUID().toString());
		} else {
			taskInstance.setId(taskInstanceId);
		}
		taskInstance.setName(taskName);
		taskInstance.setTaskType(TaskType.TASK.toString());
		taskInstance.setCreatedOn(new Date());
		if (StringUtils.notEmpty(initiator))
			taskInstance.setTaskInitiator(initiator);
		taskInstance.setCreatedBy(this.getContext().getUser());
		taskInstance.setIsSkipable(false);
		taskInstance.setPriority(TaskUtils.getPriority(def, taskName, inputData));

		TOrganisationalEntity potentialOwners = null;
		TOrganisationalEntity excludedOwners = null;
		// Role names are matched on the local part only. Unknown roles are ignored, and a repeated
		// role overwrites the earlier one.
		for (JAXBElement<TGenericHumanRole> ghr : taskDef.getPeopleAssignments().getGenericHumanRole()) {
			TFrom from = ghr.getValue().getFrom();
			TOrganisationalEntity orgEntity = TaskUtils.getOrgEntity(from, taskName, def, inputData);
			if (ghr.getName().getLocalPart().equals("potentialOwners")) {
				potentialOwners = orgEntity;
			} else if (ghr.getName().getLocalPart().equals("excludedOwners")) {
				excludedOwners = orgEntity;
			} else if (ghr.getName().getLocalPart().equals("taskStakeholders")) {
				taskInstance.setTaskStakeholders(orgEntity);
			} else if (ghr.getName().getLocalPart().equals("businessAdministrators")) {
				taskInstance.setBusinessAdministrators(orgEntity);
			}

		}

		// Exclusions are applied before the emptiness check. If they remove every potential owner,
		// creation fails unless business administrators exist.
		if (excludedOwners != null) {
			potentialOwners = TaskUtils.except(potentialOwners, excludedOwners);
		}
		// If no potential owners or business administrators, fault
		if (TaskUtils.isEmpty(potentialOwners) && TaskUtils.isEmpty(taskInstance.getBusinessAdministrators())) {
			throw new TaskInitiationException("Task cannot be created without at least one potential owner or a business administrator, task: " + taskName + " - id: " + taskInstance.getId());
		}

		taskInstance.setPotentialOwners(potentialOwners);

		// The task's own activation time is still unset here, so any duration-based activation is
		// measured from now.
		Date activationTime = getActivationTime(def, taskDef, taskInstance, inputData);
		// An activation time not strictly after creation counts as immediate and is discarded. A
		// delayed task is held in CREATED.
		if (activationTime == null || !activationTime.after(taskInstance.getCreatedOn())) {
			activationTime = null;
		} else {
			taskInstance.setActivationTime(activationTime);
		}

		String actualOwner = TaskUtils.getSingleUser(potentialOwners);
		// Precedence matters. Delayed activation wins, so a task with a single owner is still
		// CREATED until it activates. A single user gives RESERVED. No potential owners, with only
		// administrators, gives CREATED. Otherwise the task is READY.
		if (activationTime != null)
			taskInstance.setStatus(TStatus.CREATED);
		else if (actualOwner != null)
			taskInstance.setStatus(TStatus.RESERVED);
		else if (TaskUtils.isEmpty(potentialOwners))
			taskInstance.setStatus(TStatus.CREATED);
		else
			taskInstance.setStatus(TStatus.READY);

		// The sole user becomes the actual owner even when activation is delayed.
		if (actualOwner != null)
			taskInstance.setActualOwner(actualOwner);

		taskInstance.setHasPotentialOwners(!TaskUtils.isEmpty(taskInstance.getPotentialOwners()));
		taskInstance.setHasAttachments(false);
		taskInstance.setHasComments(false);
		taskInstance.setHasFault(false);
		taskInstance.setHasOutput(false);

		taskInstance.setEscalated(false);
		CustomTaskData customData = new CustomTaskData();

		taskInstance.getAny().add(customData);

		// A null list is replaced locally so deadlines can be collected; in that case the caller
		// never sees them.
		if (deadlinesToInstall == null) {
			deadlinesToInstall = new ArrayList<ITaskDeadline>();
		}

		// Runs after the activation time is stored, so duration deadlines start counting from
		// activation rather than creation.
		Date[] earliestDeadlines = evaluateDeadlines(def, taskDef, taskInstance, inputData, deadlinesToInstall);
		if (earliestDeadlines[0] != null) {
			taskInstance.setStartByExists(true);
			customData.setNextStartDeadline(earliestDeadlines[0]);
		} else {
			taskInstance.setStartByExists(false);
		}
		if (earliestDeadlines[1] != null) {
			taskInstance.setCompleteByExists(true);
			customData.setNextCompletionDeadline(earliestDeadlines[1]);
		} else {
			taskInstance.setCompleteByExists(false);
		}

		//Process presentation parameters (any runtime)
		Map<TParameter, Object> evaluatedParams = TaskUtils.evaluateParameters(def, taskDef.getPresentationElements().getPresentationParameters(), taskName, taskInstanceId, inputData, this);

		//Put them back into the map provided by parent
		if(evaluatedParams != null && taskParameters != null)
			taskParameters.putAll(evaluatedParams);

		List<String> paths = TaskUtils.getPresentationPath(def, taskInstance, taskDef.getPresentationElements(), inputData, this.getContext().getUserLocale());
		customData.getPresentationPath().addAll(paths);

		taskInstance.getAny().add(customData);

		populatePresentationValues(def, taskDef.getPresentationElements(), taskName, taskInstance, inputData);

		// Resolve the application workflow id for the task
		String taskAppProcessId = getApplicationWorkflowId(taskName, def, taskDef.getPresentationElements(), inputData);
		customData.setTaskAppProcessId(taskAppProcessId);

		return taskInstance;
	}

	protected TTask createNotification(QName notificationName, Object inputData, String taskInstanceId, List<ITaskDeadline> deadlinesToInstall, String initiator, Map<TParameter, Object> taskParameters)
			throws TaskInitiationException, UnknownTaskException {
		if (notificationName == null) {
			logger.log(1000, "Cannot create notification without a notification name");
			throw new TaskInitiationException("");
		}

		// Get the human interactions definition from the task registry
		if (TaskRegistry.getInstance().getHumanInteractionsForNotification(notificationName) == null) {
			logger.log(1000, "Definition for notification " + notificationName + " not found!!");
			throw new TaskInitiationException("Definition for notification " + notificationName + " not found!!");
		}

		THumanInteractions def = TaskRegistry.getInstance().getHumanInteractionsForNotification(notificationName);

		// Get the specific notification definition
		TNotification notificationDef = null;
		try {
			notificationDef = TaskUtils.getNotificationDef(def, notificationName);
		} catch (UnknownTaskException e) {
			logger.log(1000, "Definition for notification " + notificationName + " not found!!");
			throw e;
		}
		if (notificationDef == null) {
			logger.log(1000, "Definition for notification " + notificationName + " not found!!");
			throw new TaskInitiationException("Error finding definition for notification " + notificationName);
		}
		// init Task instance
		TTask taskInstance = new TTaskImpl();
		if (StringUtils.isEmpty(taskInstanceId)) {
			taskInstance.setId(UUID.randomUUID().toString());
		} else {
			taskInstance.setId(taskInstanceId);
		}
		taskInstance.setName(notificationName);
		taskInstance.setTaskType(TaskType.NOTIFICATION.toString());
		taskInstance.setCreatedOn(new Date());
		if (StringUtils.notEmpty(initiator))
			taskInstance.setTaskInitiator(initiator);
		taskInstance.setCreatedBy(this.getContext().getUser());
		taskInstance.setIsSkipable(false);
		// Notifications have no deadlines or activation time, so both flags are always false.
		taskInstance.setStartByExists(false);
		taskInstance.setCompleteByExists(false);
		taskInstance.setPriority(TaskUtils.getPriority(def, notificationName, notificationDef, inputData));

		TOrganisationalEntity recipients = null;
		for (JAXBElement<TGenericHumanRole> ghr : notificationDef.getPeopleAssignments().getGenericHumanRole()) {
			TFrom from = ghr.getValue().getFrom();
			TOrganisationalEntity orgEntity = TaskUtils.getOrgEntity(from, notificationName, def, inputData);
			if (ghr.getName().getLocalPart().equals("recipients")) {
				recipients = orgEntity;
			} else if (ghr.getName().getLocalPart().equals("businessAdministrators")) {
				taskInstance.setBusinessAdministrators(orgEntity);
			}

		}

		// If no recipients or business administrators, fault
		if (TaskUtils.isEmpty(recipients) && TaskUtils.isEmpty(taskInstance.getBusinessAdministrators())) {
			throw new TaskInitiationException("A Notification cannot be created without at least one recipient or a business administrator");
		}

		// For the avoidance of doubt, set potential owners to recipients. This is what we use as a 'proxy'
		taskInstance.setPotentialOwners(recipients);
		taskInstance.setNotificationRecipients(recipients);
		
		
		String actualOwner = TaskUtils.getSingleUser(recipients);
		// Same status rules as tasks, without the delayed-activation case.
		if (actualOwner != null)
			taskInstance.setStatus(TStatus.RESERVED);
		else if (TaskUtils.isEmpty(recipients))
			taskInstance.setStatus(TStatus.CREATED);
		else
			taskInstance.setStatus(TStatus.READY);

		if (actualOwner != null)
			taskInstance.setActualOwner(actualOwner);

		taskInstance.setHasPotentialOwners(!TaskUtils.isEmpty(taskInstance.getPotentialOwners()));
		taskInstance.setHasAttachments(false);
		taskInstance.setHasComments(false);
		taskInstance.setHasFault(false);
		taskInstance.setHasOutput(false);

		taskInstance.setEscalated(false);

		CustomTaskData customData = new CustomTaskData();
		taskInstance.getAny().add(customData);
		
		//Process parameters (any runtime)
		Map<TParameter, Object> evaluatedParams = TaskUtils.evaluateParameters(def, notificationDef.getPresentationElements().getPresentationParameters(), notificationName, taskInstanceId, inputData, this);

		//Put them back into the map provided by parent
		if(evaluatedParams != null && taskParameters != null)
			taskParameters.putAll(evaluatedParams);

		List<String> paths = TaskUtils.getPresentationPath(def, taskInstance, notificationDef.getPresentationElements(), inputData, this.getContext().getUserLocale());
		customData.getPresentationPath().addAll(paths);
		
		taskInstance.getAny().add(customData);

		populatePresentationValues(def, notificationDef.getPresentationElements(), notificationName, taskInstance, inputData);

		// Resolve the application workflow id for the notification
		String taskAppProcessId = getApplicationWorkflowId(notificationName, def, notificationDef.getPresentationElements(), inputData);
		customData.setTaskAppProcessId(taskAppProcessId);
		
		return taskInstance;
	}

	
	// Returns the earliest activation time defined for the task, or null if none
	private Date getActivationTime(THumanInteractions hiDef, com.lorvemex.task.ws.def.TTask def, TTask task, Object inputData) {
		Date earliestActivationTime = null;

		// With no definition or no extension elements, there is no activation time.
		if (def == null || def.getAny().size() == 0)
			return earliestActivationTime;

		for (Object anyObj : def.getAny()) {
			if (anyObj instanceof TaskActivationTime) {
				TaskActivationTime activationTime = (TaskActivationTime) anyObj;
				Date value = null;
				// A "for" duration takes precedence over an "until" expression on the same entry.
				// Entries that evaluate to null are skipped when picking the earliest.
				if (activationTime.getFor() != null) {
					value = evaluateDurationExpr(hiDef, task, inputData, activationTime.getFor());
				} else if (activationTime.getUntil() != null) {
					value = evaluateDeadlineExpr(hiDef, task, inputData, activationTime.getUntil());
				}
				if (earliestActivationTime == null)
					earliestActivationTime = value;
				else if (!(value == null)) {
					if (DateUtils.compareDateTimes(earliestActivationTime, value) > 0) {
						earliestActivationTime = value;
					}
				}
			}
		}
		return earliestActivationTime;
	}
	
	/**
	 * Returns two slots: index 0 is the earliest start deadline and index 1 the earliest
	 * completion deadline. Both stay null when the definition has no deadlines element.
	 */
	private Date[] evaluateDeadlines(THumanInteractions hiDef, com.lorvemex.task.ws.def.TTask def, TTask task, Object inputData, List<ITaskDeadline> deadlinesToInstall) {
		
		Date[] earliestDeadlines = new Date[2];
		TDeadlines deadlines = def.getDeadlines();
		if (deadlines != null) {
			earliestDeadlines[0] = evaluateDeadlines(hiDef, task, inputData, deadlines.getStartDeadline(), 1, deadlinesToInstall);
			earliestDeadlines[1] = evaluateDeadlines(hiDef, task, inputData, deadlines.getCompletionDeadline(), 2,
					deadlinesToInstall);
		}
		return earliestDeadlines;
	}

	/**
	 * The type is 1 for start deadlines and 2 for completion deadlines. Every non-null deadline is
	 * appended to the list passed in, and the earliest one is returned.
	 */
	private Date evaluateDeadlines(THumanInteractions hiDef, TTask task, Object inputData, List<TDeadline> deadlines, int type, List<ITaskDeadline> deadlinesToInstall) {

		// Stores the earliest of all the deadlines for
		// this task
		Date earliestDeadline = null;

		// 1-based position of the deadline definition, used in its XPath
		int deadlineIndex = 1;

		for (TDeadline deadlineDef : deadlines) {
			Date deadline = null;
			if (deadlineDef.getFor() != null) {
				TDurationExpr durationExpr = deadlineDef.getFor();
				deadline = evaluateDurationExpr(hiDef, task, inputData, durationExpr);
			} else if (deadlineDef.getUntil() != null) {
				TDeadlineExpr deadlineExpr = deadlineDef.getUntil();
				deadline = evaluateDeadlineExpr(hiDef, task, inputData, deadlineExpr);
			}
			if (deadline != null) {

				// Collect the deadline so that it can be installed
				try {
					TaskDeadline taskDeadline = new TaskDeadline(null);
					taskDeadline.setDeadline(deadline);
					taskDeadline.setDescription("Deadline for task " + task.getName());
					taskDeadline.setTaskInstanceId(task.getId());
					taskDeadline.setType(type);
					taskDeadline.setStatus(DeadlineStatus.LIVE);

					if (type == 1) {
						taskDeadline.setDeadlineXPath(getStartDeadlineXPath(task.getName(), deadlineIndex));
					} else {
						taskDeadline.setDeadlineXPath(getCompletionDeadlineXPath(task.getName(), deadlineIndex));
					}
					deadlinesToInstall.add(taskDeadline);

				} catch (PropertyValidationException e) {
					e.printStackTrace();
				}

				if (earliestDeadline == null) {
					earliestDeadline = deadline;
				} else if ((earliestDeadline.compareTo(deadline) > 0)) {
					earliestDeadline = deadline;
				}
			} // end if
			// Advances even when a deadline evaluates to null, so the index always matches the
			// definition's position and the XPath points at the right element.
			deadlineIndex++;
		} // end loop

		return earliestDeadline;
	}

	private Date evaluateDeadlineExpr(THumanInteractions hiDef, TTask task,
			Object inputData, TDeadlineExpr deadlineExpr){
		Date deadline = null;
		// Only content made of a single string is evaluated. Anything else, or an expression
		// error, gives null, which means no deadline.
		if(deadlineExpr.getContent().size() ==1 && deadlineExpr.getContent().get(0) instanceof String){
			String expression = (String) deadlineExpr.getContent().get(0);
			try {
				Object obj = TaskUtils.evaluateExpression(
						"urn:ws-ht:sublang:xpath1.0", expression, deadlineExpr, task,
						hiDef, inputData);
				if (obj != null) {
					deadline = XPathUtils.parseDatetime(obj);
				}
			} catch (ExpressionResolverException e) {
			}
		}
		return deadline;
	}
	
	private Date evaluateDurationExpr(THumanInteractions hiDef, TTask task,
			Object inputData, TDurationExpr durationExpr){
		Date deadline = null;
		// Same single-string rule as deadline expressions. Resolver errors are swallowed and give
		// null.
		if (durationExpr.getContent().size() == 1
				&& durationExpr.getContent().get(0) instanceof String) {
			String expression = (String) durationExpr.getContent().get(0);
			try {
				Object obj = TaskUtils.evaluateExpression(
						"urn:ws-ht:sublang:xpath1.0", expression, durationExpr, task,
						hiDef, inputData);
				Date duration = null;
				if (obj != null) {
					// The parsed duration is held as milliseconds in a Date and added to a base
					// time below.
					duration = new Date(XPathUtils.parseDuration(obj));
				} else {
					// When the expression evaluates to null, the raw text is parsed as a literal
					// duration instead.
					duration = new Date(XPathUtils
							.parseDuration(expression));
				}
				
				if(duration != null) {
					Calendar cal = Calendar.getInstance();
					// Durations count from the activation time when one is set, otherwise from
					// now. For example, an activation at 10:00 plus 7,200,000 ms gives 12:00.
					if(task.getActivationTime() == null)
						cal.setTimeInMillis(DateUtils.getNow().getTime()
								+ duration.getTime());
					else
						cal.setTimeInMillis(task.getActivationTime().getTime() + duration.getTime());
					
					deadline = cal.getTime();
				}
			} catch (ExpressionResolverException e) {
			}
		}
		return deadline;
	}

	private String getStartDeadlineXPath(QName task, int deadlineIndex) {
		String prefix = "htd";
		// For example, task "approve" at index 2 gives
		// htd:tasks/htd:task[@name='approve']/htd:deadlines/htd:startDeadline[2]. The index is
		// 1-based, as XPath positions are.
		return prefix + ":tasks/" + prefix + ":task[@name='" + task.getLocalPart() + "']/" + prefix + ":deadlines/" + prefix + ":startDeadline[" + deadlineIndex + "]";
	}

	private String getCompletionDeadlineXPath(QName task, int deadlineIndex) {
		String prefix = "htd";
		// Same layout as the start path, under completionDeadline.
		return prefix + ":tasks/" + prefix + ":task[@name='" + task.getLocalPart() + "']/" + prefix + ":deadlines/" + prefix + ":completionDeadline[" + deadlineIndex + "]";
	}



}
