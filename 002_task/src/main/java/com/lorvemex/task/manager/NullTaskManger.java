/*
 * Satisfies the ITaskManager contract with no backing store and no remote call, so callers get a
 * working manager that records nothing. Void operations return at once and discard their
 * arguments, and none of the declared faults is ever thrown. Getters answer with null, an empty
 * list, false, zero or a new TaskList. The class has no fields, so calls may come in any order and
 * from any thread without affecting one another. Nothing given to one method is seen by another:
 * an added comment, a set output or an initiated task still reads back as nothing.
 */
package com.lorvemex.task.manager;

import com.lorvemex.core.application.process.IXMLApplicationProcessData;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.task.IGetMyTaskAbstractsInput;
import com.lorvemex.task.ITaskSummary;
import com.lorvemex.task.ITaskSummaryKey;
import com.lorvemex.task.data.ITaskPresentationData;
import com.lorvemex.task.data.TaskPresentationData;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalOperationFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.RecipientNotAllowed;
import com.lorvemex.task.fault.TaskException;
import com.lorvemex.task.fault.TaskInitiationException;
import com.lorvemex.task.fault.UnknownTaskException;
import com.lorvemex.task.manager.message.ITaskList;
import com.lorvemex.task.manager.message.TaskList;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.TAttachmentImpl;
import com.lorvemex.task.ws.type.impl.TAttachmentInfoImpl;
import com.lorvemex.task.ws.type.impl.TCommentImpl;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * A {@link ITaskManager} implementation that is an empty implementation.
 * Methods do nothing and return null, empty or default values.
 */
public class NullTaskManger implements ITaskManager
{

  /**
   * Returns null for any identifier, including null, rather than raising IllegalArgumentFault, so
   * callers that chain on the workflow id need their own null check.
   */
  @Override
  public String getApplicationWorkflowId(String identifier) throws IllegalArgumentFault
  {
    return null;
  }

  /**
   * No presentation data exists for any task, so callers get null rather than a fault.
   */
  @Override
  public IXMLApplicationProcessData getTaskPresentationData(String identifier) throws IllegalStateFault, IllegalArgumentFault,
      IllegalAccessFault
  {
    return null;
  }

  /**
   * This overload takes a groupPath, but no filter argument is read; any combination of values,
   * including a negative maxTasks, yields the same result.
   */
  @Override
  public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks, String groupPath)
      throws IllegalStateException, IllegalArgumentException
  {
    // Collections.emptyList() is the shared immutable empty list, so a caller that tries to add to
    // the result gets UnsupportedOperationException.
    return Collections.emptyList();
  }

  /**
   * Unlike the other getters, this returns a non-null object, built afresh on each call as a root
   * named "All" without children, whatever names are passed.
   */
  @Override
  public ITaskPresentationData getPresentationGroupHierarchy(List<QName> taskNames) 
        throws IllegalStateException, IllegalArgumentException
  {
    // A new instance on every call, so a caller may change the returned tree without affecting
    // later calls.
    ITaskPresentationData presentationData = new TaskPresentationData();
    // TaskInstancePresentationFilter shows this text as a row description when it has task
    // abstracts set, so "All" is the only group a filter built on this manager can offer.
    presentationData.setText("All");
    return presentationData;
  }

  /**
   * Returns null instead of a new task identifier; no task is created, so later lookups such as
   * getTaskInfo or getTask also return null.
   */
  @Override
  public String initTask(QName taskName, Object inputData, String initiator) throws TaskInitiationException, UnknownTaskException
  {
    return null;
  }

  /**
   * The attachment is discarded; getAttachments and getAttachmentInfos still return empty lists
   * afterwards.
   */
  @Override
  public void addAttachment(String identifier, String name, String accessType, String contentType, Object attachment)
      throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {

  }

  /**
   * The text is dropped, so getComments stays empty.
   */
  @Override
  public void addComment(String identifier, String text) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {

  }

  /**
   * No claim is recorded, so canPerform still returns false for this identifier afterwards.
   */
  @Override
  public void claim(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {

  }

  /**
   * outputData is discarded; getOutput still returns null afterwards.
   */
  @Override
  public void complete(String identifier, Object outputData) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {

  }

  /**
   * RecipientNotAllowed is declared but never thrown; any organizational entity, null included, is
   * accepted.
   */
  @Override
  public void delegate(String identifier, JAXBElement<TOrganizationalEntityImpl> organizationalEntity) throws IllegalStateFault,
      IllegalArgumentFault, IllegalAccessFault, RecipientNotAllowed
  {

  }

  @Override
  public void deleteAttachments(String identifier, String attachmentName) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  /**
   * setFault and fail store nothing, so there is never a fault here to remove.
   */
  @Override
  public void deleteFault(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {

  }

  @Override
  public void deleteOutput(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {

  }

  @Override
  public void exit(String identifier) throws IllegalArgumentFault, IllegalStateFault, IllegalAccessFault
  {

  }

  /**
   * faultName and faultData are dropped, so getFaultName and getFaultData still return null
   * afterwards.
   */
  @Override
  public void fail(String identifier, String faultName, Object faultData) throws IllegalStateFault, IllegalArgumentFault,
      IllegalAccessFault, IllegalOperationFault
  {

  }

  /**
   * Accepts any organizational entity, null included, and records no new recipient.
   */
  @Override
  public void forward(String identifier, JAXBElement<TOrganizationalEntityImpl> organizationalEntity) throws IllegalStateFault,
      IllegalArgumentFault, IllegalAccessFault
  {
  }

  @Override
  public List<JAXBElement<TAttachmentInfoImpl>> getAttachmentInfos(String identifier) throws IllegalStateFault, IllegalArgumentFault,
      IllegalAccessFault
  {
    return Collections.emptyList();
  }

  @Override
  public List<JAXBElement<TAttachmentImpl>> getAttachments(String identifier, String attachmentName) throws IllegalStateFault,
      IllegalArgumentFault, IllegalAccessFault
  {
    return Collections.emptyList();
  }

  @Override
  public List<JAXBElement<TCommentImpl>> getComments(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
    return Collections.emptyList();
  }

  /**
   * Declares the broad TaskException, yet returns null without throwing.
   */
  @Override
  public Object getFaultData(String identifier) throws TaskException
  {
    return null;
  }

  @Override
  public String getFaultName(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
    return null;
  }

  /**
   * Returns null for every part name, so callers cannot tell a missing part from a missing task.
   */
  @Override
  public Object getInput(String identifier, String part) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
    return null;
  }

  /**
   * This overload has no groupPath; like every getMyTaskAbstracts variant here, it ignores its
   * filters.
   */
  @Override
  public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, String workQueue,
      List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks) throws IllegalStateException, IllegalArgumentException
  {
    return Collections.emptyList();
  }

  /**
   * Full tasks rather than abstracts, with the same empty result whatever the filter values.
   */
  @Override
  public List<JAXBElement<TTaskImpl>> getMyTasks(String taskType, String genericHumanRole, String workQueue, List<JAXBElement<TStatus>> status,
      String whereClause, String createdOnClause, int maxTasks) throws IllegalStateException, IllegalArgumentException
  {
    return Collections.emptyList();
  }

  /**
   * The input object is never read, so even a null input gives an empty list.
   */
  @Override
  public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(IGetMyTaskAbstractsInput input) throws IllegalArgumentFault, IllegalStateFault
  {
    return Collections.emptyList();
  }

  @Override
  public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, List<String> orgEntityName,
      String workQueue, List<JAXBElement<TStatus>> status, String whereClause, String createdOnClause, int maxTasks, String groupPath) throws IllegalStateException, IllegalArgumentException
  {
    return Collections.emptyList();
  }

  /**
   * from and to are not checked against each other; a from date after the to date still gives an
   * empty list, not a fault.
   */
  @Override
  public List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(String taskType, String genericHumanRole, List<String> reassingedUser,
      String workQueue, List<JAXBElement<TStatus>> status, int maxTasks, Date from, Date to) throws IllegalStateException, IllegalArgumentException
  {
    return Collections.emptyList();
  }

  @Override
  public String getOutcome(String identifier) throws IllegalArgumentFault
  {
    return null;
  }

  @Override
  public Object getOutput(String identifier, String part) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
    return null;
  }

  @Override
  public Object getRendering(String identifier, QName renderingType) throws IllegalArgumentFault
  {
    return null;
  }

  /**
   * Returns null rather than an empty list, unlike the list getters above, so iterate only after a
   * null check.
   */
  @Override
  public List<QName> getRenderingTypes(String identifier) throws IllegalArgumentFault
  {
    return null;
  }

  @Override
  public String getTaskDescription(String identifier, String contentType) throws IllegalArgumentFault
  {
    return null;
  }

  @Override
  public Object getTaskDescriptionTranslation(String identifier) throws TaskException
  {
    return null;
  }

  /**
   * No task record exists, so this is null even for identifiers returned by other managers.
   */
  @Override
  public JAXBElement<TTaskImpl> getTaskInfo(String identifier) throws IllegalArgumentFault
  {
    return null;
  }

  @Override
  public JAXBElement<TTaskAbstractImpl> getTaskAbstract(String identifier) throws IllegalArgumentFault
  {
    return null;
  }

  /**
   * The nomination is not stored; getPotentialOwners still returns null afterwards.
   */
  @Override
  public void nominate(String identifier, JAXBElement<TOrganizationalEntityImpl> organizationalEntity) throws IllegalStateFault,
      IllegalArgumentFault, IllegalAccessFault
  {
  }

  @Override
  public void release(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  @Override
  public void remove(String identifier) throws IllegalArgumentFault, IllegalAccessFault
  {
  }

  @Override
  public void resume(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  @Override
  public void setFault(String identifier, String faultName, Object faultData) throws IllegalStateFault,
      IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault
  {
  }

  @Override
  public void setOutput(String identifier, String part, Object taskData) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  /**
   * Accepts null or any integer, with no range check.
   */
  @Override
  public void setPriority(String identifier, Integer priority) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  @Override
  public void skip(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault
  {
  }

  @Override
  public void start(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  @Override
  public void stop(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  @Override
  public void suspend(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  /**
   * The time object is ignored, so its type and value are never checked.
   */
  @Override
  public void suspendUntil(String identifier, Object time) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  /**
   * The combined delegate, start and complete step leaves nothing behind; fromUser is not checked.
   */
  @Override
  public void delegateStartAndComplete(String identifier, String fromUser, Object outputData) throws IllegalStateFault,
      IllegalArgumentFault, IllegalAccessFault
  {

  }

  /**
   * Like startAndComplete and delegateStartAndComplete, this runs none of the separate claim,
   * start or complete steps.
   */
  @Override
  public void claimStartAndComplete(String identifier, Object outputData) throws IllegalStateFault, IllegalArgumentFault,
      IllegalAccessFault
  {
  }

  /**
   * reassignedUser and groupPath are ignored, and a maxTasks of zero or less gives the same empty
   * list.
   */
  @Override
  public List<JAXBElement<TTaskAbstractImpl>> getReservedTaskAbstracts(String taskType, int maxTasks, String groupPath,
      List<String> reassignedUser) throws IllegalStateException, IllegalArgumentException
  {
    return Collections.emptyList();
  }

  @Override
  public void startAndComplete(String identifier, Object outputData) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault
  {
  }

  /**
   * False for every identifier and user, so code that gates actions on this check will offer none.
   */
  @Override
  public boolean canPerform(String identifier, String userId) throws IllegalArgumentFault
  {
    return false;
  }

  @Override
  public ITaskList claimAndListTasks(String identifier, IListCriteria criteria, IListCriteria parameterCriteria, Map<String, Object> configuration)
      throws IllegalArgumentFault, IllegalStateFault, IllegalAccessFault
  {
    // A fresh TaskList rather than null, unlike most single-object getters here, so callers can
    // use the result without a null check.
    return new TaskList();
  }

  @Override
  public ITaskList releaseAndListTasks(String identifier, IListCriteria criteria, IListCriteria parameterCriteria, Map<String, Object> configuration)
      throws IllegalArgumentFault, IllegalStateFault, IllegalAccessFault
  {
    return new TaskList();
  }

  @Override
  public JAXBElement<TTaskImpl> getTask(String identifier) throws IllegalArgumentFault
  {
    return null;
  }

  /**
   * Matches countMyTaskSummaries: an empty list here, a count of 0 there.
   */
  @Override
  public List<ITaskSummary> listMyTaskSummaries(IListCriteria criteria) throws IllegalArgumentFault, IllegalStateFault
  {
    return Collections.emptyList();
  }

  @Override
  public ITaskList listTasks(IListCriteria criteria, IListCriteria parameterCriteria, Map<String, Object> configuration) throws IllegalArgumentFault, IllegalStateFault
  {
    return new TaskList();
  }

  /**
   * lockType is ignored, so no lock is taken and none needs releasing.
   */
  @Override
  public ITaskSummary loadTaskSummary(ITaskSummaryKey key, LockType lockType) throws IllegalAccessFault, IllegalStateFault, IllegalArgumentFault
  {
    return null;
  }

  @Override
  public int countMyTaskSummaries(IListCriteria criteria) throws IllegalArgumentFault, IllegalStateFault
  {
    return 0;
  }
  
  /**
   * Returns null rather than an empty entity, so callers must check before reading owners.
   */
  @Override
  public JAXBElement<TOrganizationalEntityImpl> getPotentialOwners(String taskId) throws IllegalArgumentFault
  {
    return null;
  }

}
