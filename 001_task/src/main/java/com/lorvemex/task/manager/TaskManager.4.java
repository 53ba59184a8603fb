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
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.TaskType;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalOperationFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.listener.TaskStatusChangeEvent;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;

/**
 * 
 * This class implements the interface <code>ITaskManager</code>.
 * 
 */

public class TaskManager implements ITaskManager {

	private static Logger logger = Logger.getLogger(TaskManager.class.getName());

	private ITaskManagerContext context = null;

	private AuthProvider authProvider = null;

	@Override
	public void resume(String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {

		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean weOpenedSession = false;
		try {

			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {
				TStatus taskInstanceStatus = taskInstance.getStatus();
				if (TStatus.SUSPENDED == taskInstanceStatus) {
					// a ready task can be resumed by a potential owner or a
					// business administrator, a reserved or in-progress task
					// by a business administrator or the actual owner
					TStatus taskInstancePreviousStatus = taskInstance.getPreviousStatus();
					switch (taskInstancePreviousStatus) {
					case READY: {
						if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance.getPotentialOwners(), context.getUser(),
								authProvider) || TaskUtils.isUserInOrganisationalEntity(taskInstance
								.getBusinessAdministrators(), context.getUser(), authProvider))) {
							throw new IllegalAccessFault("User with ID = '" + context.getUser()
									+ "' is not allowed to perform resume operation on the task ID = '" + identifier
									+ "'");
						}
						break;
					}
					case RESERVED:
					case IN_PROGRESS: {
						if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance.getBusinessAdministrators(), context
								.getUser(), authProvider) || taskInstance.getActualOwner()
								.equals(context.getUser()))) {
							throw new IllegalAccessFault("User with ID = '" + context.getUser()
									+ "' is not allowed to perform resume operation on the task ID = '" + identifier
									+ "'");
						}
						break;
					}
					}

					taskInstance.setStatus(taskInstancePreviousStatus);
					taskInstance.setPreviousStatus(null);
					server.save(taskInstance);
					success = true;
				} else {
					throw new IllegalStateFault("Task identifier : " + identifier + " state = " + taskInstanceStatus
							+ " is invalid to release");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing suspend on the task : " + identifier, dbe);
			throw new IllegalStateFault("Failed to resume :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to resume (task locked) : " + identifier, lue);
			throw new IllegalStateFault("Failed to resume (task locked) :'" + identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException dbe) {
				// ignore unlock and commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException dbe) {
					// ignore close
				}
			}
		}
	}

	@Override
	public void complete(String identifier, Object outputData) throws IllegalStateFault, IllegalArgumentFault,
			IllegalAccessFault {

		if (outputData == null) {
			throw new IllegalArgumentFault("Task identifier : " + identifier + " does not contain any outputData");
		}

		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		TaskStatus oldStatus = null;
		boolean weOpenedSession = false;
		try {

			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {
				/*
				 * only the actual owner can complete the task
				 */
				if (context.getUser().equals(taskInstance.getActualOwner())) {
					TStatus taskInstanceStatus = taskInstance.getStatus();
					oldStatus = TaskStatus.convert(taskInstanceStatus);
					if (TStatus.IN_PROGRESS == taskInstanceStatus) {
						server.saveOutput(outputData, taskInstance.getId(), "parameter");
						taskInstance.setHasOutput(true);
						taskInstance.setStatus(TStatus.COMPLETED);
						server.save(taskInstance);
						success = true;
					} else {
						throw new IllegalStateFault("Task identifier : " + identifier + " state = "
								+ taskInstance.getStatus() + " is invalid to complete");
					}
				} else {
					throw new IllegalAccessFault("User with ID = '" + context.getUser()
							+ "' is not allowed to perform complete on the task ID = '" + identifier + "'");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing complete on the task : " + identifier, dbe);
			throw new IllegalStateFault("Failed to complete :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to complete (task locked) : " + identifier, lue);
			throw new IllegalStateFault("Failed to complete (task locked) :'" + identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
					notifyListeners(new TaskStatusChangeEvent(taskInstance.getName(), taskInstance.getId(),
							oldStatus, TaskStatus.convert(taskInstance.getStatus())));
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// ignore unlock and commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// ignore close
				}
			}
		}
	}

	@Override
	public void remove(String identifier) throws IllegalArgumentFault, IllegalAccessFault {
		TTask taskInstance = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		boolean weOpenedSession = false;
		try {
			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {

				if (TaskType.NOTIFICATION.specString.equals(taskInstance.getTaskType())) {
					/*
					 * only notification recipients may remove the notification
					 */
					if (TaskUtils.isUserInOrganisationalEntity(taskInstance.getNotificationRecipients(), context
							.getUser(), authProvider)) {
						taskInstance.setActualOwner(context.getUser());
						taskInstance.setStatus(TStatus.COMPLETED);
						server.save(taskInstance);
						success = true;
					} else {
						throw new IllegalAccessFault("User with ID = '" + context.getUser()
								+ "' is not allowed to perform remove on the notification ID = '" + identifier + "'");
					}
				} else {
					throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid to remove");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing remove on notification : " + identifier, dbe);
			throw new IllegalAccessFault("Failed to remove :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to remove (task locked) : " + identifier, lue);
			throw new IllegalAccessFault("Failed to remove (task locked) :'" + identifier + "'");
		} finally {
			try {
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException dbe) {
				// ignore commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException dbe) {
					// ignore close
				}
			}
		}
	}

	@Override
	public void exit(String identifier) throws IllegalArgumentFault, IllegalStateFault, IllegalAccessFault {
		if (identifier == null) {
			throw new IllegalArgumentFault("Cannot call with null task identifier");
		}

		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		TStatus oldStatus = null;
		boolean weOpenedSession = false;
		try {

			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {
				oldStatus = taskInstance.getStatus();
				if (!TaskStatus.isFinalState(TaskStatus.convert(oldStatus))) {
					taskInstance.setStatus(TStatus.EXITED);
					server.save(taskInstance);
					success = true;
				} else {
					throw new IllegalStateFault("Task identifier : " + identifier + " state = "
							+ taskInstance.getStatus() + " is invalid to exit");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing exit on the task : " + identifier, dbe);
			throw new IllegalStateFault("Failed to exit :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to exit (task locked) : " + identifier, lue);
			throw new IllegalStateFault("Failed to exit (task locked) :'" + identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
					notifyListeners(new TaskStatusChangeEvent(taskInstance.getName(), taskInstance.getId(), TaskStatus
							.convert(oldStatus), TaskStatus.convert(taskInstance.getStatus())));
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// ignore unlock and commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// ignore close
				}
			}
		}
	}

	@Override
	public void fail(String identifier, String faultName, Object faultData) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault {

		if (faultData == null) {
			throw new IllegalArgumentFault("Task identifier : " + identifier + " does not contain any faultData");
		}

		if (StringUtils.isEmpty(faultName)) {
			throw new IllegalArgumentFault("Task identifier : " + identifier + " does not contain a faultName");
		}

		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		TStatus oldStatus = null;
		boolean weOpenedSession = false;
		try {

			// We must have an open session so obtain the current thread Bound
			// session.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				weOpenedSession = true;
			}

			// Open up a transaction against the current session
			transaction = session.beginTransaction();

			// Load u/l
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

			if (taskInstance != null) {
				/*
				 * only the actual owner can fail the task
				 */
				if (context.getUser().equals(taskInstance.getActualOwner())) {
					oldStatus = taskInstance.getStatus();
					if (TStatus.IN_PROGRESS == oldStatus) {

						if (TaskUtils.taskInterfaceDefinesFault(faultName, taskInstance)) {
							server.saveFault(faultData, identifier, faultName);
							taskInstance.setStatus(TStatus.FAILED);
							taskInstance.setHasFault(true);
							server.save(taskInstance);
							success = true;
						} else {
							throw new IllegalOperationFault("Task : " + taskInstance.getName()
									+ " does not define such fault called : " + faultName);
						}

					} else {
						throw new IllegalStateFault("Task identifier : " + identifier + " state = "
								+ taskInstance.getStatus() + " is invalid to fail");
					}
				} else {
					throw new IllegalAccessFault("User with ID = '" + context.getUser()
							+ "' is not allowed to perform fail on the task ID = '" + identifier + "'");
				}
			}
		} catch (NoSuchRecordException nsre) {
			throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
		} catch (DatabaseException dbe) {
			logger.log(1000, "Error occurred when performing fail on the task : " + identifier, dbe);
			throw new IllegalStateFault("Failed to fail :'" + identifier + "' " + dbe.getMessage());
		} catch (LockedByUserException lue) {
			logger.log(1000, "Failed to fail (task locked) : " + identifier, lue);
			throw new IllegalStateFault("Failed to fail (task locked) :'" + identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
					notifyListeners(new TaskStatusChangeEvent(taskInstance.getName(), taskInstance.getId(), TaskStatus
							.convert(oldStatus), TaskStatus.convert(taskInstance.getStatus())));
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException dbe) {
				// ignore unlock and commit/rollback failures
			} finally {
				try {
					if (weOpenedSession) {
						session.close();
					}
				} catch (DatabaseException dbe) {
					// ignore close
				}
			}
		}
	}

}
