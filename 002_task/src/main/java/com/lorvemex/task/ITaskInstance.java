package com.lorvemex.task;

import com.lorvemex.core.entities.IKeyedEntity;
import com.lorvemex.core.entities.ITimestampedEntity;

import java.util.Date;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An interface for entities of type {@code lorvemex.task.TaskInstance}
 *
 */
public interface ITaskInstance extends IKeyedEntity<ITaskInstanceKey>, ITimestampedEntity {

	/**
	 * Name of the "taskId" property.
	 */
	static final String TASK_ID_PROPERTY = "taskId";
	/**
	 * Name of the "taskType" property.
	 */
	static final String TASK_TYPE_PROPERTY = "taskType";
	/**
	 * Name of the "name" property.
	 */
	static final String NAME_PROPERTY = "name";
	/**
	 * Name of the "status" property.
	 */
	static final String STATUS_PROPERTY = "status";
	/**
	 * Name of the "priority" property.
	 */
	static final String PRIORITY_PROPERTY = "priority";
	/**
	 * Name of the "previousStatus" property.
	 */
	static final String PREVIOUS_STATUS_PROPERTY = "previousStatus";
	/**
	 * Name of the "taskInitiator" property.
	 */
	static final String TASK_INITIATOR_PROPERTY = "taskInitiator";
	/**
	 * Name of the "actualOwner" property.
	 */
	static final String ACTUAL_OWNER_PROPERTY = "actualOwner";
	/**
	 * Name of the "createdOn" property.
	 */
	static final String CREATED_ON_PROPERTY = "createdOn";
	/**
	 * Name of the "createdBy" property.
	 */
	static final String CREATED_BY_PROPERTY = "createdBy";
	/**
	 * Name of the "activationTime" property.
	 */
	static final String ACTIVATION_TIME_PROPERTY = "activationTime";
	/**
	 * Name of the "expirationTime" property.
	 */
	static final String EXPIRATION_TIME_PROPERTY = "expirationTime";
	/**
	 * Name of the "isSkipable" property.
	 */
	static final String IS_SKIPABLE_PROPERTY = "isSkipable";
	/**
	 * Name of the "hasPotentialOwners" property.
	 */
	static final String HAS_POTENTIAL_OWNERS_PROPERTY = "hasPotentialOwners";
	/**
	 * Name of the "startByExists" property.
	 */
	static final String START_BY_EXISTS_PROPERTY = "startByExists";
	/**
	 * Name of the "completeByExists" property.
	 */
	static final String COMPLETE_BY_EXISTS_PROPERTY = "completeByExists";
	/**
	 * Name of the "hasOutput" property.
	 */
	static final String HAS_OUTPUT_PROPERTY = "hasOutput";
	/**
	 * Name of the "hasFault" property.
	 */
	static final String HAS_FAULT_PROPERTY = "hasFault";
	/**
	 * Name of the "hasAttachments" property.
	 */
	static final String HAS_ATTACHMENTS_PROPERTY = "hasAttachments";
	/**
	 * Name of the "hasComments" property.
	 */
	static final String HAS_COMMENTS_PROPERTY = "hasComments";
	/**
	 * Name of the "escalated" property.
	 */
	static final String ESCALATED_PROPERTY = "escalated";
	/**
	 * Name of the "primarySearchBy" property.
	 */
	static final String PRIMARY_SEARCH_BY_PROPERTY = "primarySearchBy";
	/**
	 * Name of the "outcome" property.
	 */
	static final String OUTCOME_PROPERTY = "outcome";
	/**
	 * Name of the "presentationPath" property.
	 */
	static final String PRESENTATION_PATH_PROPERTY = "presentationPath";
	/**
	 * Name of the "storedPresentationPath" property.
	 */
	static final String STORED_PRESENTATION_PATH_PROPERTY = "storedPresentationPath";
	/**
	 * Name of the "presentationName" property.
	 */
	static final String PRESENTATION_NAME_PROPERTY = "presentationName";
	/**
	 * Name of the "presentationSubject" property.
	 */
	static final String PRESENTATION_SUBJECT_PROPERTY = "presentationSubject";
	/**
	 * Name of the "lastUpdated" property.
	 */
	static final String LAST_UPDATED_PROPERTY = "lastUpdated";
	/**
	 * Name of the "nextDeadline" property.
	 */
	static final String NEXT_DEADLINE_PROPERTY = "nextDeadline";
	/**
	 * Name of the "nextStartDeadline" property.
	 */
	static final String NEXT_START_DEADLINE_PROPERTY = "nextStartDeadline";
	/**
	 * Name of the "nextCompletionDeadline" property.
	 */
	static final String NEXT_COMPLETION_DEADLINE_PROPERTY = "nextCompletionDeadline";

	/**
	 * Name of the "taskAppProcessId" property.
	 */
	static final String TASK_APP_PROCESS_ID = "taskAppProcessId";
	/**
	 * Get the ID property of the entity.
	 *
	 * @return The ID property of the entity.
	 */
	public String getTaskId();

	/**
	 * Set the ID property of the entity.
	 *
	 * @param taskId
	 *            The ID property of the entity.
	 */
	public void setTaskId(final String taskId);

	/**
	 * Get the task type (task or notification).
	 *
	 * @return The task type property of the entity.
	 */
	public TaskType getTaskType();

	/**
	 * Set the task type property of the entity (task or notification).
	 *
	 * @param taskType
	 *            The task type property of the entity.
	 */
	public void setTaskType(final TaskType taskType);

	/**
	 * Get the name property of the entity.
	 *
	 * @return The name property of the entity.
	 */
	public QName getName();

	/**
	 * Set the name property of the entity.
	 *
	 * @param name
	 *            The name property of the entity.
	 */
	public void setName(final javax.xml.namespace.QName name);

	/**
	 * Get the status property of the entity.
	 *
	 * @return The status property of the entity.
	 */
	public TaskStatus getStatus();

	/**
	 * Set the status property of the entity.
	 *
	 * @param status
	 *            The status property of the entity.
	 */
	public void setStatus(final TaskStatus status);

	/**
	 * Get the previous status property of the entity.
	 *
	 * @return The previous status property of the entity.
	 */
	public TaskStatus getPreviousStatus();

	/**
	 * Set the previous status property of the entity.
	 *
	 * @param previousStatus
	 *            The previous status property of the entity.
	 */
	public void setPreviousStatus(final TaskStatus previousStatus);

	/**
	 * Get the priority property of the entity.
	 *
	 * @return The priority property of the entity.
	 */
	public Integer getPriority();

	/**
	 * Set the priority property of the entity.
	 *
	 * @param priority
	 *            The priority property of the entity.
	 */
	public void setPriority(final Integer priority);

	/**
	 * Get the task initiator property of the entity (the user ID of the user
	 * who started the task).
	 *
	 * @return The user ID of the user who started the task.
	 */
	public String getTaskInitiator();

	/**
	 * Set the task initiator property of the entity (the user ID of the user
	 * who started the task).
	 *
	 * @param taskInitiator
	 *            The user ID of the user who started the task.
	 */
	public void setTaskInitiator(final String taskInitiator);

	/**
	 * Get the actual owner property of the entity (the user actually working
	 * on this task).
	 *
	 * @return The actual owner property of the entity.
	 */
	public String getActualOwner();

	/**
	 * Set the actual owner property of the entity (the user actually working
	 * on this task).
	 *
	 * @param actualOwner
	 *            The actual owner property of the entity
	 */
	public void setActualOwner(final String actualOwner);

	/**
	 * Get the creation date property of the entity.
	 *
	 * @return The creation date property of the entity.
	 */
	public Date getCreatedOn();

	/**
	 * Set The creation date property of the entity.
	 *
	 * @param createdOn
	 *            The creation date property of the entity.
	 */
	public void setCreatedOn(final Date createdOn);

	/**
	 * Get The property which indicates the user who created this task.
	 *
	 * @return The property which indicates the user who created this task.
	 */
	public String getCreatedBy();

	/**
	 * Set The property which indicates the user who created this task.
	 *
	 * @param createdBy
	 *            The property which indicates the user who created this task.
	 */
	public void setCreatedBy(final String createdBy);

	/**
	 * Get activation time property of the entity.
	 *
	 * @return The activation time property of the entity
	 */
	public Date getActivationTime();

	/**
	 * Set activation time property of the entity.
	 *
	 * @param activationTime
	 *            The activation time property of the entity
	 */
	public void setActivationTime(final Date activationTime);

	/**
	 * Get the expiration time property of the entity.
	 *
	 * @return The expiration time property of the entity.
	 */
	public Date getExpirationTime();

	/**
	 * Set the expiration time property of the entity.
	 *
	 * @param expirationTime
	 *            The expiration time property of the entity.
	 */
	public void setExpirationTime(final Date expirationTime);

	/**
	 * Get the isSkipable property of the entity.
	 *
	 * @return The isSkipable property of the entity.
	 */
	public Boolean getIsSkipable();

	/**
	 * Set the isSkipable property of the entity.
	 *
	 * @param isSkipable
	 *            The isSkipable property of the entity
	 */
	public void setIsSkipable(final Boolean isSkipable);

	/**
	 * Get the hasPotentialOwners property of the entity.
	 *
	 * @return The hasPotentialOwners property of the entity.
	 */
	public Boolean getHasPotentialOwners();

	/**
	 * Set the hasPotentialOwners property of the entity (whether this task has
	 * at least one potential owner).
	 *
	 * @param hasPotentialOwners
	 *            The hasPotentialOwners property of the entity.
	 */
	public void setHasPotentialOwners(final Boolean hasPotentialOwners);

	/**
	 * Get the startByExists property of the entity.
	 *
	 * @return the startByExists property of the entity.
	 */
	public Boolean getStartByExists();

	/**
	 * Set the startByExists property of the entity.
	 *
	 * @param startByExists
	 *            The startByExists property of the entity.
	 */
	public void setStartByExists(final Boolean startByExists);

	/**
	 * Get the completeByExists property of the entity.
	 *
	 * @return the completeByExists property of the entity.
	 */
	public Boolean getCompleteByExists();

	/**
	 * Set the completeByExists property of the entity.
	 *
	 * @param completeByExists
	 *            The completeByExists property of the entity.
	 */
	public void setCompleteByExists(final Boolean completeByExists);

	/**
	 * Get the hasOutput property of the entity.
	 *
	 * @return the hasOutput property of the entity.
	 */
	public Boolean getHasOutput();

	/**
	 * Set the hasOutput property of the entity. True when there is a task output
	 * present.
	 *
	 * @param hasOutput
	 *            The hasOutput property of the entity. True when there is a
	 *            task output present.
	 */
	public void setHasOutput(final Boolean hasOutput);

	/**
	 * Get the hasFault property of the entity.
	 *
	 * @return the hasFault property of the entity.
	 */
	public Boolean getHasFault();

	/**
	 * Set the hasFault property of the entity. True when there is a fault
	 * present.
	 *
	 * @param hasFault
	 *            The hasFault property of the entity. True when there is a
	 *            fault present.
	 */
	public void setHasFault(final Boolean hasFault);

	/**
	 * Get the hasAttachments property of the entity (whether the task has at
	 * least one attachment).
	 *
	 * @return the hasAttachments property of the entity.
	 */
	public Boolean getHasAttachments();

	/**
	 * Set the hasAttachments property of the entity (whether the task has at
	 * least one attachment).
	 *
	 * @param hasAttachments
	 *            The hasAttachments property of the entity.
	 */
	public void setHasAttachments(final Boolean hasAttachments);

	/**
	 * Get the hasComments property of the entity (whether the task has at
	 * least one comment).
	 *
	 * @return the hasComments property of the entity.
	 */
	public Boolean getHasComments();

	/**
	 * Set the hasComments property of the entity (whether the task has at
	 * least one comment).
	 *
	 * @param hasComments
	 *            The hasComments property of the entity.
	 */
	public void setHasComments(final Boolean hasComments);

	/**
	 * Get the escalated property of the entity.
	 *
	 * @return the escalated property of the entity.
	 */
	public Boolean getEscalated();

	/**
	 * Set the escalated property of the entity.
	 *
	 * @param escalated
	 *            The escalated property of the entity.
	 */
	public void setEscalated(final Boolean escalated);

	/**
	 * Get the primarySearchBy property of the entity.
	 *
	 * @return the primarySearchBy property of the entity.
	 */
	public String getPrimarySearchBy();

	/**
	 * Set the primarySearchBy property of the entity.
	 *
	 * @param primarySearchBy
	 *            The primarySearchBy property of the entity.
	 */
	public void setPrimarySearchBy(final String primarySearchBy);

	/**
	 * Get the outcome property of the entity.
	 *
	 * @return the outcome property of the entity.
	 */
	public String getOutcome();

	/**
	 * Set the outcome property of the entity.
	 *
	 * @param outcome
	 *            The outcome property of the entity.
	 */
	public void setOutcome(final String outcome);

	/**
	 * Get the presentationPath property of the entity. This is a read only
	 * property
	 *
	 * @return the presentationPath property of the entity. This is a read only
	 *         property
	 */
	public List<String> getPresentationPath();

	/**
	 * Get the presentationName property of the entity. This is the
	 * human-readable name of the presentation.
	 *
	 * @return the presentationName property of the entity.
	 */
	public String getPresentationName();

	/**
	 * Set the presentationName property of the entity. This is the
	 * human-readable name of the presentation.
	 *
	 * @param presentationName
	 *            The presentationName property of the entity.
	 */
	public void setPresentationName(final String presentationName);

	/**
	 * Get the presentationSubject property of the entity. This is the subject of
	 * the interaction (e.g. a record key).
	 *
	 * @return the presentationSubject property of the entity.
	 */
	public String getPresentationSubject();

	/**
	 * Set the presentationSubject property of the entity. This is the subject of
	 * the interaction (e.g. a record key).
	 *
	 * @param presentationSubject
	 *            The presentationSubject property of the entity.
	 */
	public void setPresentationSubject(final String presentationSubject);

	/**
	 * Get the nextDeadline property, the time of the task's next deadline.
	 *
	 * @return The next deadline property of the entity.
	 */
	public Date getNextDeadline();

	/**
	 * Get the nextStartDeadline property of the entity, the time of the task's
	 * next start deadline.
	 *
	 * @return the nextStartDeadline property of the entity.
	 */
	public Date getNextStartDeadline();

	/**
	 * Get the nextCompletionDeadline property of the entity, the time of the
	 * task's next completion deadline.
	 *
	 * @return the nextCompletionDeadline property of the entity.
	 */
	public Date getNextCompletionDeadline();

	/**
	 * Set the task application process ID (if any), the ID of the process
	 * instance that launched this task.
	 *
	 * @param taskAppProcessId
	 */
	public void setTaskAppProcessId(final String taskAppProcessId);

	/**
	 * Get the task application process ID (if any), the ID of the process
	 * instance that launched this task.
	 *
	 * @return the task application process ID
	 */
	public String getTaskAppProcessId();

}
