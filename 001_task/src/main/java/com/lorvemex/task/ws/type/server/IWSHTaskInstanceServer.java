package com.lorvemex.task.ws.type.server;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.task.ISimpleTaskListCriteria;
import com.lorvemex.task.ITaskInstanceData;
import com.lorvemex.task.ITaskInstanceOrgEntity;
import com.lorvemex.task.ITaskSummary;
import com.lorvemex.task.ITaskSummaryKey;
import com.lorvemex.task.TaskInstanceDataType;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.manager.TaskManager;
import com.lorvemex.task.ws.def.TParameter;
import com.lorvemex.task.ws.type.TAttachment;
import com.lorvemex.task.ws.type.TAttachmentInfo;
import com.lorvemex.task.ws.type.TComment;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.TTaskAbstract;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Manages {@link TTask} JAXB types, used by the WebService Task layer.
 * 
 */
public interface IWSHTaskInstanceServer {

   /***
    * Load a WS Task.
    * 
    * @param taskInstanceId
    * @param lockType
    * @return
    * @throws DatabaseException
    * @throws NoSuchRecordException
    * @throws LockedByUserException
    */
   TTask load(String taskInstanceId, LockType lockType) throws DatabaseException, NoSuchRecordException,
            LockedByUserException;

   /**
    * Load the abstract view of a Task.
    * 
    * @param taskInstanceId
    * @return
    * @throws IllegalAccessFault
    * @throws IllegalArgumentFault
    * @throws IllegalStateFault
    */
   TTaskAbstract loadAbstract(String taskInstanceId) throws IllegalAccessFault, IllegalArgumentFault, IllegalStateFault;

   /**
    * Save WS Task.
    * 
    * @param taskInstance
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   void save(TTask taskInstance) throws DatabaseException, LockedByUserException;

   /***
    * Delete a Task.
    * 
    * @param taskInstanceId
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   void delete(String taskInstanceId) throws DatabaseException, LockedByUserException;

   /**
    * Delete attachments from the database.
    * 
    * @param taskInstanceId
    * @param entityId
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   void deleteAttachments(String taskInstanceId, String entityId) throws DatabaseException, LockedByUserException;

   /**
    * Delete Task input/output data stored in the database.
    * 
    * @param taskInstanceId
    * @param dataType
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   void deleteData(String taskInstanceId, TaskInstanceDataType dataType) throws DatabaseException, LockedByUserException;

   /***
    * List Task Instances.
    * 
    * @param criteria
    * @return
    * @throws DatabaseException
    */
   List<TTask> listTasks(ISimpleTaskListCriteria criteria) throws DatabaseException;

   /**
    * Save a WS Task Attachment.
    * 
    * @param attachment
    * @param taskInstanceId
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   void save(TAttachment attachment, String taskInstanceId) throws DatabaseException, LockedByUserException;

   /**
    * Save a WS Task Comment.
    * 
    * @param comment
    * @param taskInstanceId
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   void save(TComment comment, String taskInstanceId) throws DatabaseException, LockedByUserException;

   /**
    * Save fault.
    * 
    * @param fault
    * @param taskInstanceId
    * @param locale
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   void saveFault(Object fault, String taskInstanceId, String locale) throws DatabaseException, LockedByUserException;

   /**
    * Save input data passed to the task instance.
    * 
    * @param inputData
    * @param taskInstanceId
    * @param locale
    * @param mapOrderedParameters
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   void saveInput(Object inputData, String taskInstanceId, String locale, Map<TParameter, Object> mapOrderedParameters)
            throws DatabaseException, LockedByUserException;

   /**
    * Save the output associated with the task instance.
    * 
    * @param outputData
    * @param taskInstanceId
    * @param locale
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   void saveOutput(Object outputData, String taskInstanceId, String locale) throws DatabaseException,
            LockedByUserException;

   /***
    * Load all attachment information without the contents.
    * 
    * @param taskInstanceId
    * @param lockType
    * 
    * @return
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   List<TAttachmentInfo> loadAttachments(String taskInstanceId, LockType lockType) throws DatabaseException,
            LockedByUserException;

   /**
    * Load task data (input / output).
    * 
    * @param taskInstanceId
    * @param dataType
    * @param locale
    * @param lockType
    * @return
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   ITaskInstanceData loadData(String taskInstanceId, TaskInstanceDataType dataType, String locale, LockType lockType)
            throws DatabaseException, LockedByUserException;

   /**
    * Load all comments for a Task.
    * 
    * @param taskInstanceId
    * @param lockType
    * 
    * @return
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   List<TComment> loadComments(String taskInstanceId, LockType lockType) throws DatabaseException,
            LockedByUserException;

   /***
    * Load all attachment identified by entity Id.
    * 
    * @param taskInstanceId
    * @param entityId
    * @param lockType
    * 
    * @return
    * @throws DatabaseException
    * @throws LockedByUserException
    */
   List<TAttachment> loadAttachments(String taskInstanceId, String entityId, LockType lockType)
            throws DatabaseException, LockedByUserException;

   /***
    * List abstract view of the tasks only.
    * 
    * @param criteria
    * @return
    * @throws DatabaseException
    */
   List<TTaskAbstract> listTaskAbstracts(ISimpleTaskListCriteria criteria) throws DatabaseException,
            IllegalArgumentFault, IllegalStateFault;

   /**
    * List task instances to activate prior to a given date.
    * 
    * @param activationDate
    * @return
    * @throws UnknownServerException
    * @throws DatabaseException
    */
   Map<String, Date> listTasksToActivate(Date activationDate) throws UnknownServerException, DatabaseException;

   /**
    * List task instances to activate prior to a given date of a specific metadata type.
    * 
    * @param activationDate
    * @param metadataTypeId
    * @param scheduleTrigger
    * @return
    * @throws UnknownServerException
    * @throws DatabaseException
    */
   Map<String, Date> listTasksToActivate(Date activationDate, String metadataTypeId, String scheduleTrigger)
            throws UnknownServerException, DatabaseException;

   /**
    * Unlock a task instance.
    * 
    * @param taskInstanceId
    * @throws DatabaseException
    */
   void unlockTask(String taskInstanceId) throws DatabaseException;

   List<ITaskSummary> listTaskSummaries(IListCriteria criteria, TaskManager taskManager, boolean accessCheck)
            throws IllegalArgumentFault, IllegalStateFault;

   List<IKeyedListElement> listTasks(IListCriteria taskCriteria, IListCriteria listCriteria,
            TaskManager taskManager, boolean accessCheck, Map<String, Object> criteria) throws IllegalArgumentFault,
            IllegalStateFault;

   int countTaskSummaries(IListCriteria criteria, TaskManager taskManager) throws IllegalArgumentFault,
            IllegalStateFault;

   ITaskSummary loadTaskSummary(ITaskSummaryKey taskKey, LockType lockType, TaskManager taskManager)
            throws IllegalAccessFault, IllegalStateFault, IllegalArgumentFault;

   /**
    * Get a list of organisation entities for the task.
    */
   List<ITaskInstanceOrgEntity> getOrganizatianalEntities(String key, String organisationType, LockType lockType)
            throws DatabaseException, NoSuchRecordException, LockedByUserException;

}
