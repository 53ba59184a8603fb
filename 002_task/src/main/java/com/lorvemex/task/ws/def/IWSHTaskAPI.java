package com.lorvemex.task.ws.def;

import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalOperationFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.RecipientNotAllowed;
import com.lorvemex.task.fault.TaskException;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.TAttachmentImpl;
import com.lorvemex.task.ws.type.impl.TAttachmentInfoImpl;
import com.lorvemex.task.ws.type.impl.TCommentImpl;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * The type representing the WS-HumanTask API for Managing Tasks.
 */
public interface IWSHTaskAPI {

    /**
     * Management operation: Claims the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void claim(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Starts the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void start(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Nominates users or groups for the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param organizationalEntity the users or groups to nominate.
     */
    void nominate(String taskId, JAXBElement<TOrganizationalEntityImpl> organizationalEntity)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Stops current execution of work on the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void stop(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Releases the task back to the pool of Potential Owners.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void release(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Suspends work on the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void suspend(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Suspends work on the task until a specific time.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param time the time until which the task is suspended.
     */
    void suspendUntil(String taskId, Object time)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Resumes execution of the work of the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void resume(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Completes the task with the given output message.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param outputMessage the output message.
     */
    void complete(String taskId, Object outputMessage)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Remove a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void remove(String taskId)
            throws IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Declares that processing of the task
     * results in a fault.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param faultName the Fault Name.
     * @param faultMessage the Fault Message.
     */
    void fail(String taskId, String faultName, Object faultMessage)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault;

    /**
     * Management operation: This operation is used to modify the priority of a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param priority the Priority.
     */
    void setPriority(String taskId, Integer priority)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: This operation is used to add an attachment to a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param name the Attachment Name.
     * @param accessType access by the Task Model to the attachment.
     * @param contentType MIME Type.
     * @param attachment contains the Attachment information.
     */
    void addAttachment(
            String taskId,
            String name,
            String accessType,
            String contentType,
            Object attachment)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: This operation is used to obtain information from all Attachments
     * associated with a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @return the information from all the Attachments associated with the task.
     */
    List<JAXBElement<TAttachmentInfoImpl>> getAttachmentInfos(
            String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: This operation is used to obtain the information and contents of
     * the attachments of a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param attachmentId identifier of the attachment(s) to be retrieved.
     * @return the Attachments associated with the task.
     */
    List<JAXBElement<TAttachmentImpl>> getAttachments(String taskId, String attachmentId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: This operation is used to delete task attachments.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param attachmentId identifier of the attachment(s) to be deleted.
     */
    void deleteAttachments(String taskId, String attachmentId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: This operation is used to add a comment to a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param comment the comment to be added.
     */
    void addComment(String taskId, String comment)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: This operation will retrieve all task comments for a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @return the comments for the task.
     */
    List<JAXBElement<TCommentImpl>> getComments(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Skips a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void skip(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault;

    /**
     * Management operation: Forwards a task to the specified users or groups.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param organizationalEntity the users or groups the task has to be forwarded to.
     */
    void forward(String taskId, JAXBElement<TOrganizationalEntityImpl> organizationalEntity)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Management operation: Delegates a task to the specified users or groups.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param organizationalEntity the users or groups the task has to be delegated to.
     */
    void delegate(String taskId, JAXBElement<TOrganizationalEntityImpl> organizationalEntity)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault, RecipientNotAllowed;

    /**
     * Rendering operation: Retrieves a specific rendering for a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param renderingType the type of rendering requested.
     * @return the rendering of the requested type.
     */
    Object getRendering(String taskId, QName renderingType)
            throws IllegalArgumentFault;

    /**
     * Rendering operation: Retrieves the rendering types available for a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @return the rendering types.
     */
    List<QName> getRenderingTypes(String taskId)
            throws IllegalArgumentFault;

    /**
     * Rendering operation: Retrieves basic information for a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @return the task.
     */
    JAXBElement<TTaskImpl> getTaskInfo(String taskId)
            throws IllegalArgumentFault;

    /**
     * Rendering operation: Retrieves the task description.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param mimeType the Mime type of the rendering task description.
     * @return The description of the task.
     */
    String getTaskDescription(String taskId, String mimeType)
            throws IllegalArgumentFault;

    /**
     * Rendering operation: Returns the task description translation.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @return The translation of the task description.
     */
    Object getTaskDescriptionTranslation(String taskId) throws TaskException;

    /**
     * Data Access operation: Assigns an output part for the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param partName the Message Part name.
     * @param outputPart the data that corresponds to the message part name.
     */
    void setOutput(String taskId, String partName, Object outputPart)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Data Access operation: Removes the output for the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void deleteOutput(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Data Access operation: Assigns a fault for the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param faultName the Fault Name.
     * @param faultData The fault message.
     */
    void setFault(String taskId, String faultName, Object faultData)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault;

    /**
     * Data Access operation: Removes the fault for a task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     */
    void deleteFault(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Data Access operation: Retrieves the designated input part.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param outputPartName the Part Name.
     * @return The contents of the specified part in the input message.
     */
    Object getInput(String taskId, String outputPartName)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Data Access operation: Retrieves the designated part of the output message.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @param outputPartName the Output Part Name.
     * @return The contents of the specified part in the output message
     */
    Object getOutput(String taskId, String outputPartName)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Data Access operation: Returns the name of the fault of the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @return the name of the fault.
     */
    String getFaultName(String taskId)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault;

    /**
     * Data Access operation: Retrieves the data for the fault of the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @return the fault data.
     */
    Object getFaultData(String taskId)
            throws TaskException;

    /**
     * Data Access operation: Returns the outcome of the task.
     *
     * @param taskId the Task identifier or the abstract task identifier.
     * @return a String which indicates what the outcome from the execution of the task is.
     */
    String getOutcome(String taskId)
            throws IllegalArgumentFault;

    /**
     * Programming API operation: Returns user's TaskAbstracts.
     *
     * @param genericHumanRole Enumerated Generic Human Role.
     * @param workQueue Logical grouping of Workitems.
     * @param assignmentFilter Limit to "my" tasks.
     * @param statuses Status of Tasks requested in response.
     * @param order Query results order configuration.
     * @param orderBy Query results ordering field.
     * @param limit maximum number of returned results.
     * @return the matching task abstracts.
     */
    List<JAXBElement<TTaskAbstractImpl>> getMyTaskAbstracts(
            String genericHumanRole,
            String workQueue,
            String assignmentFilter,
            List<JAXBElement<TStatus>> statuses,
            String order, String orderBy,
            int limit)
            throws IllegalArgumentFault, IllegalStateFault;

    /**
     * Programming API operation: This operation returns the tasks that are related to a user.
     *
     * @param genericHumanRole Enumerated Generic Human Role.
     * @param workQueue Logical grouping of Workitems.
     * @param assignmentFilter Limit to "my" tasks.
     * @param statuses Status of Tasks requested in response.
     * @param order Query results order configuration.
     * @param orderBy Query results ordering field.
     * @param limit maximum number of returned results.
     * @return the matching tasks.
     */
    List<JAXBElement<TTaskImpl>> getMyTasks(
            String genericHumanRole,
            String workQueue,
            String assignmentFilter,
            List<JAXBElement<TStatus>> statuses,
            String order, String orderBy,
            int limit)
            throws IllegalStateException, IllegalArgumentException;

}
