package com.lorvemex.task.manager;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.type.TAttachment;
import com.lorvemex.task.ws.type.TAttachmentInfo;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.impl.ObjectFactory;
import com.lorvemex.task.ws.type.impl.TAttachmentImpl;
import com.lorvemex.task.ws.type.impl.TAttachmentInfoImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * Implements the task operations on top of the current data access session. Each write runs in its
 * own transaction on a task loaded with LockType.UPDATE_LOCK. The transaction is committed only
 * when the whole update path completes, and rolled back otherwise.
 */
public class TaskManager implements ITaskManager {


    private static Logger logger = Logger.getLogger(TaskManager.class.getName());

    /**
     * Both context and authProvider start as null, and every permission check reads them, so they
     * must be set before any operation is called.
     */
    private ITaskManagerContext context = null;

    private AuthProvider authProvider = null;

    /**
     * Sets new priority to a task
     *
     * @param taskId   - identifier of the task
     * @param priority - new priority
     * @throws IllegalStateFault    - If the task state does not allow the operation or the data access fails
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner or business administrator
     *                              allowed
     */
    @Override
    public void setPriority(String taskId, Integer priority)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {

        IWSHTaskInstanceServer server = getTaskServer();

        IDataAccessSession session = null;
        IDataAccessTransaction transaction = null;
        // This flag becomes true only as the last step of the update path. Any fault, or a task
        // that loads as null, leaves it false, so the finally block rolls back.
        boolean success = false;
        TTask taskInstance = null;

        // Only open a new session if there is none open
        //
        boolean newSession = false;
        //
        try {

            // newSession records whether this method owns the session. Only a session opened here
            // is closed in the finally block; a session the caller already had stays open for the
            // caller.
            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            }

            // The transaction must exist before the locked load, because the finally block always
            // calls commit or rollback on it.
            transaction = session.beginTransaction();

            // load taskInstance object with an update lock,
            // server.unlockTask will release the lock
            //
            taskInstance = server.load(taskId, LockType.UPDATE_LOCK);

            // if task found
            if (taskInstance != null) {

                // if the current user is the actual owner or a business administrator
                if (taskInstance.getActualOwner().equals(context.getUser()) || TaskUtils.isUserInOrganisationalEntity
                        (taskInstance.getBusinessAdministrators(), context.getUser(), authProvider)) {

                    // Access is checked before state here. An unauthorised caller gets
                    // IllegalAccessFault even on a task whose state would also be rejected.
                    TStatus taskInstanceStatus = taskInstance.getStatus();

                    // the priority can only be set in the Created, Ready, and Reserved states.
                    //
                    if (TStatus.CREATED == taskInstanceStatus || TStatus.READY == taskInstanceStatus || TStatus.RESERVED ==
                            taskInstanceStatus) {

                        // The allowed range is 0 to 10 inclusive. For example, 0 and 10 are
                        // accepted, while -1, 11 and null are rejected. This check runs only after
                        // the state check, so a bad priority on a task in any other state reports
                        // IllegalStateFault instead.
                        if (priority == null || priority < 0 || priority > 10) {

                            throw new IllegalArgumentFault("Priority value: " + priority + " is not valid");
                        }

                        taskInstance.setPriority(priority);

                        // save task instance
                        server.save(taskInstance);

                        // This is set only after the save returns, so a save that throws leads to
                        // rollback and not commit.
                        success = true;
                    }
                    // Invalid task state
                    else {

                        throw new IllegalStateFault("Task identifier : " + taskId + " state = " + taskInstanceStatus
                                + " is invalid to setPriority");
                    }
                }
                // User is not allowed to perform this operation
                else {

                    throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                            "perform " +
                            "setPriority on the task ID = '" + taskId + "'");
                }
            }

        }
        // Task Id invalid exception
        // in this situation, the task identifier could not be found
        catch (NoSuchRecordException nsre) {

            // An unknown task id is reported as an argument fault rather than a state fault.
            throw new IllegalArgumentFault("Given task identifier : " + taskId + " is invalid");
        } catch (DatabaseException de) {

            logger.log(1000, "Error occurred when performing setPriority on the task : " + taskId, de);
            // Each data access failure becomes IllegalStateFault, and the underlying message is
            // appended.
            throw new IllegalStateFault("Failed to set priority :'" + taskId + "' " + de.getMessage());

        } catch (LockedByUserException le) {
            logger.log(1000, "Failed to set priority (task locked) : " + taskId, le);
            // A task held by another lock is reported as a state fault, not an access fault.
            throw new IllegalStateFault("Failed to set priority (task locked) :'" + taskId + "'");
        } finally {

            try {
                // The lock taken by server.load is released before the transaction ends. This also
                // runs when the load itself failed.
                server.unlockTask(taskId);

                if (success) {
                    transaction.commit();
                } else {
                    transaction.rollback();
                }

            } catch (DatabaseException e) {
            } finally {
                // This nested finally lets an owned session close even when unlockTask, commit or
                // rollback throws DatabaseException.
                try {
                    if (newSession) {
                        session.close();
                    }
                } catch (DatabaseException ignore) {
                }
            }
        }
    }

    /**
     * Creates fresh TAttachment instance and adds it to the task attachments list. TaskInstance status should not be
     * "Completed" if the status is "Completed" throws IllegalStateFault exception
     *
     * @param taskId         - identifier of the task
     * @param name           - name/identifier of the attachment
     * @param accessType     - accessType String object for the attachment info
     * @param contentType    - contentType String object for the attachment info
     * @param attachedObject - content formatted Object instance of the attachment
     * @throws IllegalStateFault    - If the task state does not allow the operation or the data access fails
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner or business administrator
     *                              allowed
     */
    @Override
    public void addAttachment(String taskId, String name, String accessType, String contentType, Object attachedObject)
            throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {

        // validate input arguments
        //
        String errorLog = TaskUtils.validateArgumentsForAddAttachment(taskId, name, accessType, contentType, attachedObject);

        // Argument errors are raised before any session or lock is taken, so invalid input never
        // touches the task.
        if (errorLog != null) {
            throw new IllegalArgumentFault(errorLog);
        }

        IWSHTaskInstanceServer server = getTaskServer();

        TTask taskInstance = null;
        boolean success = false;

        IDataAccessSession session = null;
        IDataAccessTransaction transaction = null;

        // Only open a new session if there is none open
        //
        boolean newSession = false;

        try {

            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            }

            transaction = session.beginTransaction();

            // load taskInstance object with an update lock,
            // server.unlockTask will release the lock
            //
            taskInstance = server.load(taskId, LockType.UPDATE_LOCK);

            // if task found
            if (taskInstance != null) {

                // adding attachments are not allowed to a complete task
                //
                if (TStatus.COMPLETED == taskInstance.getStatus()) {
                    throw new IllegalStateFault("Task identifier : " + taskId + " state = " + taskInstance.getStatus()
                            + " is invalid to add Attachment");
                }

                // if current user is btype="A", type="PeopleAssignments", businessAdministrator elements
                // or the current user is an owner
                if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser
                        (), authProvider) || taskInstance.getActualOwner().equals(context.getUser())) {

                    TAttachment instanceAttachment = new TAttachmentImpl();
                    TAttachmentInfo attachmentInfo = new TAttachmentInfoImpl();

                    attachmentInfo.setName(name);
                    attachmentInfo.setAccessType(accessType);
                    attachmentInfo.setContentType(contentType);

                    // user name who adds the attachment
                    attachmentInfo.setAttachedBy(context.getUser());

                    instanceAttachment.setAttachmentInfo(attachmentInfo);

                    // attachment content
                    instanceAttachment.setValue(attachedObject);

                    // save the instance attachment
                    server.save(instanceAttachment, taskId);

                    // set hasAttachments true
                    taskInstance.setHasAttachments(true);

                    // save the taskInstance
                    server.save(taskInstance);

                    success = true;

                }
                // User is not allowed to perform this operation
                else {

                    throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                            "perform addAttachment on the task ID = '" + taskId + "'");
                }
            }

        }
        // Task Id invalid exception
        // in this situation, the task identifier could not be found
        catch (NoSuchRecordException nsre) {

            throw new IllegalArgumentFault("Given task identifier : " + taskId + " is invalid");
        } catch (DatabaseException de) {

            logger.log(1000, "Error occurred when performing save on the task instance attachment : "
                    + name, de);
            throw new IllegalStateFault("Failed to add attachment :'" + taskId + "' " + de.getMessage());

        } catch (LockedByUserException le) {
            logger.log(1000, "Failed to add attachment (task locked) : " + taskId, le);
            throw new IllegalStateFault("Failed to add attachment (task locked) :'" + taskId + "'");
        } finally {

            try {
                server.unlockTask(taskId);

                if (success) {
                    transaction.commit();
                } else {
                    transaction.rollback();
                }

            } catch (DatabaseException e) {
            } finally {
                try {
                    if (newSession) {
                        session.close();
                    }
                } catch (DatabaseException ignore) {
                }
            }
        }
    }

    /**
     * Loads all TAttachmentInfo instances
     *
     * @param taskId - identifier of the task
     * @throws IllegalStateFault    - If the attachments could not be loaded
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner, potential owner or business
     *                              administrator allowed
     */
    @Override
    public List<JAXBElement<TAttachmentInfoImpl>> getAttachmentInfos(String taskId) throws IllegalStateFault,
            IllegalArgumentFault, IllegalAccessFault {

        // The result is empty, never null, when the task loads as null or has no attachments.
        List<JAXBElement<TAttachmentInfoImpl>> listOfTasks = new ArrayList<JAXBElement<TAttachmentInfoImpl>>();

        TTaskImpl taskInstance = null;
        try {
            // The task is read through getTaskInfo and not through server.load, so no update lock
            // is taken and no transaction is begun on this path.
            taskInstance = (TTaskImpl) getTaskInfo(taskId).getValue();
        } catch (IllegalArgumentFault iaf) {
            throw iaf;
        }

        if (taskInstance != null)  // if task found
        {
            // if current user is btype="A", type="PeopleAssignments", potentialOwner
            // or the current user is an owner or business administrator
            if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser
                    (), authProvider) || TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(),
                    context.getUser(), authProvider) || taskInstance.getActualOwner().equals(context.getUser())) {

                ObjectFactory factory = new ObjectFactory();

                IWSHTaskInstanceServer server = getTaskServer();

                IDataAccessSession session = null;
                boolean newSession = false;

                try {

                    if (DataAccessContext.isSessionOpen()) {
                        session = DataAccessContext.getCurrentSession();
                    } else {
                        session = DataAccessContext.openSession();
                        newSession = true;
                    }

                    // load the attachment infos of the task
                    List<TAttachmentInfo> listOfAttachments = server.loadAttachments(taskId, LockType.READ_LOCK);

                    if (listOfAttachments != null) {
                        for (TAttachmentInfo attachment : listOfAttachments) {
                            // Each loaded info must be a TAttachmentInfoImpl, because the factory
                            // wraps the implementation type. Any other implementation fails this
                            // cast.
                            listOfTasks.add(factory.createAttachmentInfo((TAttachmentInfoImpl) attachment));
                        }
                    }
                } catch (DatabaseException de) {

                    logger.log(1000, "Error occurred when performing getAttachmentInfos on the task : "
                            + taskId, de);
                    throw new IllegalStateFault("Failed to load attachments :'" + taskId + "' " + de.getMessage());
                } catch (LockedByUserException le) {
                    logger.log(1000, "Unexpected error in loading attachments (task locked) : " +
                            taskId, le);
                    throw new IllegalStateFault("Unexpected error in loading attachments (task locked) :'" + taskId +
                            "'");
                } finally {

                    try {
                        if (newSession) {
                            session.close();
                        }
                    } catch (DatabaseException ignore) {
                    }
                }
            }
            // User is not allowed to perform this operation
            else {
                throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                        "perform getAttachmentInfos on the task ID = '" + taskId + "'");
            }
        }

        return listOfTasks;
    }

    /**
     * Loads associate attachments TAttachment instances
     *
     * @param taskId         - identifier of the task
     * @param attachmentName - name of the attachment
     * @throws IllegalStateFault    - If the attachments could not be loaded
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner, potential owner or business
     *                              administrator allowed
     */
    @Override
    public List<JAXBElement<TAttachmentImpl>> getAttachments(String taskId, String attachmentName) throws
            IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {

        // validation
        //
        if (StringUtils.isEmpty(taskId)) {
            throw new IllegalArgumentFault("Required argument TASK ID is missing");
        }

        if (StringUtils.isEmpty(attachmentName)) {
            throw new IllegalArgumentFault("Required argument ATTACHMENT NAME is missing");
        }

        List<JAXBElement<TAttachmentImpl>> listOfTasks = new ArrayList<JAXBElement<TAttachmentImpl>>();

        TTaskImpl taskInstance = null;
        try {
            taskInstance = (TTaskImpl) getTaskInfo(taskId).getValue();
        } catch (IllegalArgumentFault iaf) {
            throw iaf;
        }

        if (taskInstance != null)  // if task found
        {

            // if current user is btype="A", type="PeopleAssignments", potentialOwner
            // or the current user is an owner or business administrator
            if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser
                    (), authProvider) || TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(),
                    context.getUser(), authProvider) || taskInstance.getActualOwner().equals(context.getUser())) {

                ObjectFactory factory = new ObjectFactory();

                IWSHTaskInstanceServer server = getTaskServer();

                IDataAccessSession session = null;
                boolean newSession = false;

                try {

                    if (DataAccessContext.isSessionOpen()) {
                        session = DataAccessContext.getCurrentSession();
                    } else {
                        session = DataAccessContext.openSession();
                        newSession = true;
                    }

                    // load the attachments with the given name
                    List<TAttachment> listOfAttachments = server.loadAttachments(taskId, attachmentName, LockType.READ_LOCK);

                    if (listOfAttachments != null) {
                        for (TAttachment attachment : listOfAttachments) {
                            // Each loaded attachment must be a TAttachmentImpl for this cast and
                            // the factory call.
                            listOfTasks.add(factory.createAttachment((TAttachmentImpl) attachment));
                        }
                    }
                } catch (DatabaseException de) {

                    logger.log(1000, "Error occurred when performing getAttachments with name : " +
                            attachmentName + " on the task : " + taskId, de);
                    throw new IllegalStateFault("Failed to load attachments :'" + taskId + "' " + de.getMessage());
                } catch (LockedByUserException le) {
                    logger.log(1000, "Unexpected error in loading attachments (task locked) : " +
                            taskId, le);
                    throw new IllegalStateFault("Unexpected error in loading attachments (task locked) :'" + taskId +
                            "'");
                } finally {

                    try {
                        if (newSession) {
                            session.close();
                        }
                    } catch (DatabaseException ignore) {
                    }
                }
            }
            // User is not allowed to perform this operation
            else {
                throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                        "perform getAttachments on the task ID = '" + taskId + "'");
            }
        }

        return listOfTasks;
    }

    /**
     * Deletes given attachment TAttachmentImpl/TAttachmentInfoImpl instances
     *
     * @param taskId         - identifier of the task
     * @param attachmentName - name of the attachment
     * @throws IllegalStateFault    - If the task state does not allow the operation or the data access fails
     * @throws IllegalArgumentFault - If any of the argument invalid
     * @throws IllegalAccessFault   - If the current user is not allowed to perform operations on this task. only actual owner, potential owner or
     *                              business administrator allowed
     */
    @Override
    public void deleteAttachments(String taskId, String attachmentName) throws IllegalStateFault,
            IllegalArgumentFault, IllegalAccessFault {

        // validation
        //
        if (StringUtils.isEmpty(taskId)) {
            throw new IllegalArgumentFault("Required argument TASK ID is missing");
        }

        if (StringUtils.isEmpty(attachmentName)) {
            throw new IllegalArgumentFault("Required argument ATTACHMENT NAME is missing");
        }

        TTask taskInstance = null;

        IWSHTaskInstanceServer server = getTaskServer();

        IDataAccessSession session = null;
        IDataAccessTransaction transaction = null;

        boolean success = false;
        boolean newSession = false;

        try {

            if (DataAccessContext.isSessionOpen()) {
                session = DataAccessContext.getCurrentSession();
            } else {
                session = DataAccessContext.openSession();
                newSession = true;
            }

            transaction = session.beginTransaction();

            // load task info with exclusive write lock
            taskInstance = server.load(taskId, LockType.UPDATE_LOCK);

            if (taskInstance != null) {
                // deleting attachment is not allowed for a complete task
                if (TStatus.COMPLETED == taskInstance.getStatus()) {
                    throw new IllegalStateFault("Task identifier : " + taskId + " state = " + taskInstance.getStatus()
                            + " is invalid to delete attachments");
                }

                // if current user is btype="A", type="PeopleAssignments", potentialOwner
                // or the current user is an owner or business administrator
                if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context.getUser
                        (), authProvider) || TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(),
                        context.getUser(), authProvider) || taskInstance.getActualOwner().equals(context.getUser())) {

                    // delete the attachment
                    server.deleteAttachments(taskId, attachmentName);

                    // if attachments doesn't exists then set hasAttachments as false
                    //
                    List<TAttachmentInfo> listOfAttachmnets = server.loadAttachments(taskId, LockType.UPDATE_LOCK);

                    // A null list leaves hasAttachments unchanged. The task is saved only when the
                    // flag actually changes.
                    if (listOfAttachmnets != null && listOfAttachmnets.size() == 0) {
                        taskInstance.setHasAttachments(false);

                        // save the taskInstance
                        server.save(taskInstance);
                    }

                    // This is reached even when no attachment had the given name, so deleting a
                    // missing name still commits.
                    success = true;
                }
                // User is not allowed to perform this operation
                else {

                    throw new IllegalAccessFault("User with ID = '" + context.getUser() + "' is not allowed to " +
                            "perform deleteAttachments on the task ID = '" + taskId + "'");
                }
            }

        }
        // Task Id invalid exception
        // in this situation, the task identifier could not be found
        catch (NoSuchRecordException nsre) {

            throw new IllegalArgumentFault("Given task identifier : " + taskId + " is invalid");
        } catch (DatabaseException de) {

            logger.log(1000, "Error occurred when performing delete attachments with name : " +
                    attachmentName + " on the task : " + taskId, de);
            throw new IllegalStateFault("Failed to load attachments :'" + taskId + "' " + de.getMessage());
        } catch (LockedByUserException le) {
            logger.log(1000, "Unexpected error in loading attachments (task locked) : " + taskId, le);
            throw new IllegalStateFault("Unexpected error in loading attachments (task locked) :'" + taskId + "'");
        } finally {
            try {
                // This releases the update lock taken by server.load, before the transaction is
                // committed or rolled back.
                server.unlockTask(taskId);

                if (success) {
                    transaction.commit();
                } else {
                    transaction.rollback();
                }

            } catch (DatabaseException e) {
            } finally {
                try {
                    if (newSession) {
                        session.close();
                    }
                } catch (DatabaseException ignore) {
                }
            }
        }
    }

}
