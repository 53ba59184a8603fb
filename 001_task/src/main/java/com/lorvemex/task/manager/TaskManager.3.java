package com.lorvemex.task.manager;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.task.TaskStatus;
import com.lorvemex.task.deadline.TaskDeadlineController;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.listener.TaskStatusChangeEvent;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;

/**
 * Each operation loads the task under an update lock inside its own transaction, joining an
 * already open session if there is one. It checks the status and the current user, then saves the
 * task and commits.
 */
public class TaskManager implements ITaskManager {
	
	private static Logger logger = Logger.getLogger(TaskManager.class.getName());
	
	private ITaskManagerContext context = null;
	
	private AuthProvider authProvider = null;
	
	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#claim(java.lang.String)
	 */
	public void claim(final String identifier) throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		// Every fault thrown in the try block still passes through the finally block, so the lock
		// is released and the transaction is ended.
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		// Set only when this call opened the session itself. The finally block uses it to decide
		// whether to close the session.
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			// UPDATE_LOCK holds the row for this transaction. A concurrent operation on the same
			// task gets LockedByUserException, which is reported below as an IllegalStateFault.
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// Do claim logic only if task exists, otherwise the transaction
			// is rolled back
			if (taskInstance != null) {
				TStatus status = taskInstance.getStatus();
				if (status != TStatus.READY) {
					errorMsg = "Task identifier : " + identifier
							+ " state = " + taskInstance.getStatus()
							+ " is invalid to claim";
					throw new IllegalStateFault(errorMsg);
				}
				// check if the user is a business admin or potential owner
				if (TaskUtils.isUserInOrganisationalEntity(
						taskInstance.getBusinessAdministrators(),
						context.getUser(), authProvider)
						|| TaskUtils.isUserInOrganisationalEntity(
								taskInstance.getPotentialOwners(),
								context.getUser(), authProvider)) {
					taskInstance.setActualOwner(context.getUser());
					taskInstance.setStatus(TStatus.RESERVED);
					// Status was checked above, so the recorded previous status is always READY.
					taskInstance.setPreviousStatus(status);
				} else {

					// No valid user in potential owner list or business admin
					// list is present
					boolean foundValidReplacement = false;
					// if the user is a valid replacement for a potential
					// owner, use him
					if (taskInstance.getPotentialOwners().getUsers() != null) {
						// The loop does not stop at the first match. Every match sets the same
						// owner and status, so the result is the same.
						for (String potentialOwner : taskInstance
								.getPotentialOwners().getUsers().getUser()) {
							if (AuthorisationResponse.AuthorisationResult.SUCCESS == authProvider
									.isValidReplacement(context.getUser(),
											potentialOwner).getResult()) {
								foundValidReplacement = true;
								taskInstance.setActualOwner(context.getUser());
								taskInstance.setStatus(TStatus.RESERVED);
								taskInstance.setPreviousStatus(status);
							}
						}
					}
					if (!foundValidReplacement) {
						errorMsg = "User with ID = '" + context.getUser()
								+ "' is not allowed to perform claim operation "
								+ "on the task ID = '" + identifier + "'";
						throw new IllegalAccessFault(errorMsg);
					} else {
						// add the user to the potential owner list
						taskInstance.getPotentialOwners().getUsers().getUser()
								.add(context.getUser());
					}

				}
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			// An unknown identifier is the caller's error, so it is not logged, unlike the
			// database and lock faults.
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing claim on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to claim :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to claim (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to claim (task locked) :'"
					+ identifier + "'");
		} finally {
			// The unlock always runs before commit or rollback. The transaction commits only when
			// success was set after a save, so a missing task, a rejected check or any fault rolls
			// back.
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					// Only a session opened by this call is closed. A session that was already
					// open in DataAccessContext belongs to the outer caller and stays open.
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#start(java.lang.String)
	 */
	public void start(String identifier) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault {
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		TStatus oldStatus = null;
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// Do start logic only if task exists, otherwise the transaction
			// is rolled back
			if (taskInstance != null) {
				// The escalation check comes before the status check, so a task under escalation
				// is refused whatever its status.
				if (TaskDeadlineController.getInstance().isBeingEscalated(
						taskInstance.getId())) {
					throw new IllegalStateFault(
							"This task is currently being escalated due to a missed deadline!!");
				}
				TStatus taskInstanceStatus = taskInstance.getStatus();
				// Check if task state is not ready or reserved
				oldStatus = taskInstanceStatus;
				if ((TStatus.READY != taskInstanceStatus)
						&& (TStatus.RESERVED != taskInstanceStatus)) {
					errorMsg = "Task identifier : " + identifier + " state = "
							+ taskInstanceStatus
							+ " is invalid to start";
					throw new IllegalStateFault(errorMsg);
				}
				// Check whether task is in ready state
				if (TStatus.READY == taskInstanceStatus) {
					// Check whether this user may take ownership of the task
					if (!isAllowedToTakeOwnership(taskInstance)) {
						errorMsg = "User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform start operation "
								+ "on the task ID = '" + identifier + "'";
						throw new IllegalAccessFault(errorMsg);
					}
					// Ownership from READY uses the same rules as claim, but no previous status is
					// recorded.
					taskInstance.setActualOwner(context.getUser());
				} else if (TStatus.RESERVED == taskInstanceStatus) {
					// Check whether this user is actual owner
					if (!context.getUser().equalsIgnoreCase(
							taskInstance.getActualOwner())) {
						errorMsg = "User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform start operation "
								+ "on the task ID = '" + identifier + "'";
						throw new IllegalAccessFault(errorMsg);
					}
				}
				// Save the task instance in INPROGRESS state
				taskInstance.setStatus(TStatus.IN_PROGRESS);
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing start on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to start :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to start (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to start (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
					// Listeners are told only after the commit, using the status captured before
					// the change, for example READY to IN_PROGRESS or RESERVED to IN_PROGRESS.
					notifyListeners(
							new TaskStatusChangeEvent(taskInstance.getName(),
									taskInstance.getId(),
									TaskStatus.convert(oldStatus),
									TaskStatus.convert(taskInstance
											.getStatus())));
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#stop(java.lang.String)
	 */
	public void stop(String identifier) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault {
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// Do stop logic only if task exists, otherwise the transaction
			// is rolled back
			if (taskInstance != null) {
				TStatus taskInstanceStatus = taskInstance.getStatus();
				// Check if task state is inprogress
				if (TStatus.IN_PROGRESS != taskInstanceStatus) {
					errorMsg = "Task identifier : " + identifier + " state = "
							+ taskInstanceStatus + " is invalid to stop";
					throw new IllegalStateFault(errorMsg);
				}
				// Check if user is involved in stop operation
				if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getBusinessAdministrators(), context.getUser(),
						authProvider)
						&& !context.getUser().equals(
								taskInstance.getActualOwner())) {
					errorMsg = "User with ID = '"
							+ context.getUser()
							+ "' is not allowed to perform stop operation "
							+ "on the task ID = '" + identifier + "'";
					throw new IllegalAccessFault(errorMsg);
				}
				// Save the task instance in RESERVED state
				taskInstance.setStatus(TStatus.RESERVED);
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing start on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to stop :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to stop (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to stop (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#release(java.lang.String)
	 */
	public void release(String identifier) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault {
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// The value returned by releaseTask replaces the loaded instance, and that value is
			// what gets saved.
			taskInstance = releaseTask(taskInstance);
			server.save(taskInstance);
			success = true;
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing release on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to release :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to release (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to release (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}
	
	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#suspend(java.lang.String)
	 */
	public void suspend(String identifier) throws IllegalStateFault,
			IllegalArgumentFault, IllegalAccessFault {
		String errorMsg = null;
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			// Check whether session is already created
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);
			// Do suspend logic only if task exists, otherwise the transaction
			// is rolled back
			if (taskInstance != null) {
				TStatus taskInstanceStatus = taskInstance.getStatus();
				// Perform status and user check
				switch (taskInstanceStatus) {
				case READY:
					if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
							.getPotentialOwners(), context.getUser(),
							authProvider)
							&& !TaskUtils.isUserInOrganisationalEntity(
									taskInstance.getBusinessAdministrators(),
									context.getUser(), authProvider)) {
						errorMsg = "User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform suspend operation on the task ID = '"
								+ identifier + "'";
						throw new IllegalAccessFault(errorMsg);
					}
					break;
				case RESERVED:
				case IN_PROGRESS:
					if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
							.getBusinessAdministrators(), context.getUser(),
							authProvider)
							&& !taskInstance.getActualOwner().equals(
							        context.getUser())) {
						errorMsg = "User with ID = '" + context.getUser()
								+ "' is not allowed to perform suspend "
								+ "operation on the task ID = '" + identifier
								+ "'";
						throw new IllegalAccessFault(errorMsg);
					}
					break;
				default:
					errorMsg = "Task identifier : " + identifier + " state = "
							+ taskInstanceStatus
							+ " is invalid to suspend";
					throw new IllegalStateFault(errorMsg);
				}
				// Save the task instance in SUSPENDED state
				taskInstance.setStatus(TStatus.SUSPENDED);
				// Records which of READY, RESERVED or IN_PROGRESS the task left.
				taskInstance.setPreviousStatus(taskInstanceStatus);
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			// Direct this out to client
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			errorMsg = "Error occurred when performing suspend on the task : "
					+ identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to claim :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			errorMsg = "Failed to claim (task locked) : " + identifier;
			logger.log(1000, errorMsg, e);
			throw new IllegalStateFault("Failed to claim (task locked) :'"
					+ identifier + "'");
		} finally {
			try {
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {
				// Silently ignore
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {
					// Silently ignore
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 * @see com.lorvemex.task.manager.ITaskManager#suspendUntil(java.lang.String,
	 *      java.lang.Object)
	 */
	public void suspendUntil(String identifier, Object time)
			throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		// Does nothing
	}

	/**
	 * Applies the same ownership rules as claim but changes nothing. It returns true at the first
	 * business administrator, potential owner or valid replacement match.
	 */
	private boolean isAllowedToTakeOwnership(TTask taskInstance) {
		if (TaskUtils.isUserInOrganisationalEntity(
				taskInstance.getBusinessAdministrators(), context.getUser(),
				authProvider)
				|| TaskUtils.isUserInOrganisationalEntity(
						taskInstance.getPotentialOwners(), context.getUser(),
						authProvider)) {
			return true;
		}
		// Only individual user entries are tried as replacement targets. When the users list is
		// null, the replacement check is skipped and the result is false.
		if (taskInstance.getPotentialOwners().getUsers() != null) {
			for (String potentialOwner : taskInstance.getPotentialOwners()
					.getUsers().getUser()) {
				if (AuthorisationResponse.AuthorisationResult.SUCCESS == authProvider
						.isValidReplacement(context.getUser(), potentialOwner)
						.getResult()) {
					return true;
				}
			}
		}
		return false;
	}

}
