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
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalOperationFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.RecipientNotAllowed;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.type.TComment;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.impl.ObjectFactory;
import com.lorvemex.task.ws.type.impl.TCommentImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Every operation checks the caller from context.getUser() against the task's business
 * administrators, potential owners or actual owner, using authProvider to resolve membership.
 */
public class TaskManager implements ITaskManager {
	private static Logger logger = Logger.getLogger(TaskManager.class.getName());

	private ITaskManagerContext context = null;

	private AuthProvider authProvider = null;

	/**
	 * Adds a comment as the calling user. Input is validated before any session is opened, so bad
	 * arguments never take a lock.
	 */
	public void addComment(String identifier, String text)
			throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		//simple parameter validation
		String message = TaskUtils.validateArgumentsForAddComment(identifier,	text);
		if (message != null) {
			throw new IllegalArgumentFault(message);
		}
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			// An open session is reused so this work joins the caller's session; otherwise a new
			// one is opened and closed in the finally block.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			// The update lock is held until unlockTask in the finally block, so the checks and
			// saves below cannot interleave with another update of the same task.
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);//pessimistic locking
			// When load returns null, nothing is saved and no fault is raised. success stays
			// false, so the transaction is rolled back and the call returns silently.
			if (taskInstance != null) {
				// Only COMPLETED blocks a comment; every other state accepts one.
				if (TStatus.COMPLETED == taskInstance.getStatus()) {
					throw new IllegalStateFault("Task identifier : "
							+ identifier + " state = "
							+ taskInstance.getStatus()
							+ " is invalid to add comment");
				}
				// Allowed for business administrators, potential owners, or the actual owner. A
				// null actual owner never matches.
				if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getBusinessAdministrators(), context.getUser(),
						authProvider)
						&& !TaskUtils.isUserInOrganisationalEntity(taskInstance
								.getPotentialOwners(), context.getUser(),
								authProvider)
								&& !(taskInstance.getActualOwner() != null
										&& taskInstance.getActualOwner().equals(
										context.getUser()))) {
					throw new IllegalAccessFault(
							"User with ID = '"
									+ context.getUser()
									+ "' is not allowed to perform addComment on the task ID = '"
									+ identifier + "'");
				}
				//creating the task instance comment object
				TComment comment = new TCommentImpl();
				comment.setAddedBy(context.getUser());
				comment.setText(text);
				//save
				server.save(comment, identifier);
				// The flag is saved after the comment row, so the task is marked as having
				// comments only once a comment exists.
				taskInstance.setHasComments(true);
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			// A missing record is reported as a bad argument rather than a state fault.
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			logger
			.log(
					1000,
					"Error occurred when performing save on the task instance comment for task : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to add comment :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			logger.log(1000,
					"Failed to add comment (task locked) : " + identifier, e);
			throw new IllegalStateFault(
					"Failed to add comment (task locked) :'" + identifier + "'");
		} finally {
			// The lock is released before commit or rollback. The transaction commits only when
			// success was set after the final save, so any fault thrown by a check above rolls
			// back.
			try {//releasing the lock
				server.unlockTask(identifier);
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {

			} finally {
				try {
					// Only a session this method opened is closed here. A session that was already
					// open belongs to the caller and stays open.
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}
	}

	/**
	 * Returns an empty list, never null, when the task or its comments are absent. Access rules
	 * match addComment.
	 */
	public List<JAXBElement<TCommentImpl>> getComments(String identifier)
			throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		List<JAXBElement<TCommentImpl>> result = new ArrayList<JAXBElement<TCommentImpl>>();
		TTaskImpl taskInstance = null;
		try {
			// getTaskInfo performs its own lookup and may raise IllegalArgumentFault for an
			// unknown identifier; it is passed through unchanged.
			taskInstance = (TTaskImpl) getTaskInfo(identifier).getValue();
		} catch (IllegalArgumentFault e) {
			throw e;
		}

		if (taskInstance != null) {//If taskinstance not null carry on.
			if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance
					.getBusinessAdministrators(), context.getUser(),
					authProvider)
					|| TaskUtils.isUserInOrganisationalEntity(taskInstance
							.getPotentialOwners(), context.getUser(),
							authProvider) || (taskInstance.getActualOwner() != null
							&& taskInstance.getActualOwner()
							.equals(context.getUser())))) {
				throw new IllegalAccessFault(
						"User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform getComments on the task ID = '"
								+ identifier + "'");
			}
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
				// Read-only, so a read lock is used and no transaction is started or unlocked.
				List<TComment> list = server.loadComments(identifier,
						LockType.READ_LOCK);
				if (list != null) {
					for (TComment comment : list) {
						result.add(factory
								.createComment((TCommentImpl) comment));
					}
				}
			} catch (DatabaseException e) {
				logger
				.log(
						1000,
						"Error occurred when performing getComments on the task : "
						+ identifier, e);
				throw new IllegalStateFault("Failed to load comments :'"
						+ identifier + "' " + e.getMessage());
			} catch (LockedByUserException e) {
				logger.log(1000,
						"Failed to load comments (task locked) : " + identifier,
						e);
				throw new IllegalStateFault("Failed to load comments (task locked) :'"
						+ identifier + "'");
			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}
		return result;
	}

	/**
	 * Marks the task OBSOLETE. Checks run in order: state first, then caller access, then the
	 * task's own skippable flag.
	 */
	public void skip(String identifier) throws IllegalStateFault,
	IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault {
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);//pessimistic locking
			if (taskInstance != null) {
				//if task instance is not in pre-defined state : skipable for skip operation
				if (!TaskUtils.isTaskInSkipableState(taskInstance)) {
					throw new IllegalStateFault("Task identifier : "
							+ identifier + " state = "
							+ taskInstance.getStatus()
							+ " is invalid to skip");
				}
				// Allowed for business administrators, the actual owner, or the task initiator.
				// equals is called on the user, so a null owner or initiator is simply no match.
				if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getBusinessAdministrators(), context.getUser(),
						authProvider)
						|| context.getUser().equals(
								taskInstance.getActualOwner()) || context
								.getUser().equals(taskInstance.getTaskInitiator()))) {
					throw new IllegalAccessFault(
							"User with ID = '"
									+ context.getUser()
									+ "' is not allowed to perform skip operation on task ID = '"
									+ identifier + "'");
				}
				if (!taskInstance.isIsSkipable()) {
					throw new IllegalOperationFault("Task : "
							+ taskInstance.getName() + " is not skipable");
				}
				//Set the task instance status to OBSOLETE and save
				taskInstance.setStatus(TStatus.OBSOLETE);
				//save
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			logger
			.log(1000,
					"Error occurred when performing skip on the task : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to skip :'" + identifier + "' "
					+ e.getMessage());
		} catch (LockedByUserException e) {
			logger.log(1000,
					"Failed to skip (task locked) : " + identifier, e);
			throw new IllegalStateFault("Failed to skip (task locked) :'"
					+ identifier + "'");
		} finally {
			try {//unlock the task and commit the transaction
				server.unlockTask(identifier);
				//based on success commit or rollback
				if (success) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
			} catch (DatabaseException e) {

			} finally {
				try {
					//closing the sessions
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}
	}

	/**
	 * Replaces the potential owners with the given entity. An active task is released before the
	 * owners change.
	 */
	public void forward(String identifier,
			JAXBElement<TOrganizationalEntityImpl> organizationalEntity)
	throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault {
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);//pessimistic locking
			if (taskInstance != null) {
				//Check for STATE of the task if the `canForward` is valid or not
				if (!TaskUtils.canForward(taskInstance)) {
					throw new IllegalStateFault("Task identifier : "
							+ identifier + " can not forward");
				}

				// The entity is checked only after the task is loaded and locked, so a missing
				// argument still goes through unlock and rollback.
				if (organizationalEntity == null) {
					throw new IllegalArgumentFault(
							"Required argument ORGANIZATIONAL ENTITY is missing");
				}
				//Get value from JAXBElement representation and validate
				TOrganisationalEntity entity = organizationalEntity.getValue();
				if (!TaskUtils.containsUsersOrGroups(entity)) {
					throw new IllegalArgumentFault(
					"Given organisational entity should contain at least one user or group");
				}
				//task instance status
				TStatus taskInstanceStatus = taskInstance.getStatus();
				// READY admits potential owners or administrators. RESERVED and IN_PROGRESS admit
				// administrators or the actual owner, then release the task before its owners
				// change. Any other state is rejected.
				switch (taskInstanceStatus) {
				case READY:
					if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance
							.getPotentialOwners(), context.getUser(), authProvider)
							|| TaskUtils
							.isUserInOrganisationalEntity(
									taskInstance.getBusinessAdministrators(),
									context.getUser(), authProvider))) {
						throw new IllegalAccessFault(
								"User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform forward operation on the task ID = '"
								+ identifier + "'");
					}
					break;
				// The task returned by releaseTask replaces the loaded one, and that returned task
				// is the one updated and saved below.
				case RESERVED:
				case IN_PROGRESS:
					if (!(TaskUtils
							.isUserInOrganisationalEntity(
									taskInstance.getBusinessAdministrators(),
									context.getUser(), authProvider) || taskInstance
									.getActualOwner().equals(context.getUser()))) {
						throw new IllegalAccessFault(
								"User with ID = '"
								+ context.getUser()
								+ "' is not allowed to perform forward operation on the task ID = '"
								+ identifier + "'");
					}
					//Call release method
					taskInstance = releaseTask(taskInstance);
					break;
				default:
					throw new IllegalStateFault("Task identifier : "
							+ identifier + " state = " + taskInstanceStatus
							+ " is invalid to forward");
				}
				//Modify potential owners
				TOrganisationalEntity result = TaskUtils.updatePotentialOwners(
						taskInstance, context.getUser(), entity);
				// The new owner set is derived from the released task, the caller, and the given
				// entity.
				taskInstance.setPotentialOwners(result);
				//save instance
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			logger.log(1000,
					"Error occurred when performing delegate on the task : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to forward :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			logger.log(1000, "Failed to forward (task locked) : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to forward (task locked) :'"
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

			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}

	}

	/**
	 * Makes a single recipient the actual owner and sets the task RESERVED.
	 */
	public void delegate(String identifier,
			JAXBElement<TOrganizationalEntityImpl> organizationalEntity)
	throws IllegalStateFault, IllegalArgumentFault, IllegalAccessFault,
	RecipientNotAllowed {
		// Argument checks run before any session or lock, so bad input costs no database work.
		if (organizationalEntity == null) {
			throw new IllegalArgumentFault(
					"Required argument ORGANIZATIONAL ENTITY is missing");
		}
		TOrganisationalEntity entity = organizationalEntity.getValue();
		if (!TaskUtils.isSingleUser(entity)) {
			throw new IllegalArgumentFault(
			"Task can only be delegated to a single user");
		}
		IWSHTaskInstanceServer server = getTaskServer();
		IDataAccessSession session = null;
		IDataAccessTransaction transaction = null;
		boolean success = false;
		TTask taskInstance = null;
		boolean newSession = false;
		try {
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			} else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			transaction = session.beginTransaction();
			taskInstance = server.load(identifier, LockType.UPDATE_LOCK);//pessimistic locking
			if (taskInstance != null) {
				// Allowed for administrators, potential owners, the actual owner, or a user whom
				// authProvider accepts as a valid replacement for the actual owner.
				if (!(TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getBusinessAdministrators(), context.getUser(),
						authProvider) || TaskUtils
						.isUserInOrganisationalEntity(taskInstance
								.getPotentialOwners(), context.getUser(),
								authProvider) || context.getUser().equals(
										taskInstance.getActualOwner()) || AuthorisationResponse.AuthorisationResult.SUCCESS == 
										authProvider.isValidReplacement(
												context.getUser(), taskInstance.getActualOwner()).getResult())) {
					throw new IllegalAccessFault("User with ID = '"
							+ context.getUser()
							+ "' is not allowed to delegate the task ID = '"
							+ identifier + "'");
				}
				TStatus taskInstanceStatus = taskInstance.getStatus();
				// Only READY, RESERVED and IN_PROGRESS tasks can be delegated.
				if (!(TStatus.READY == taskInstanceStatus
						|| TStatus.RESERVED == taskInstanceStatus || TStatus.IN_PROGRESS == taskInstanceStatus)) {
					throw new IllegalStateFault("Task in '"
							+ taskInstanceStatus + "' cannot be delegated");
				}
				//Delegate task to the recipient
				String user = TaskUtils.getSingleUser(entity);
				//delegate to user
				taskInstance.setActualOwner(user);
				//task state to RESERVED
				taskInstance.setStatus(TStatus.RESERVED);
				// Keeps the actual owner among the potential owners without adding a duplicate.
				// For example, delegating to bob with owners {alice} gives owners {alice, bob},
				// actual owner bob, status RESERVED.
				if (!TaskUtils.isUserInOrganisationalEntity(taskInstance
						.getPotentialOwners(), user, authProvider)) {
					taskInstance.getPotentialOwners().getUsers().getUser()
					.add(user);
				}
				server.save(taskInstance);
				success = true;
			}
		} catch (NoSuchRecordException e) {
			throw new IllegalArgumentFault("Given task identifier : "
					+ identifier + " is invalid");
		} catch (DatabaseException e) {
			logger.log(1000,
					"Error occurred when performing delegate on the task : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to delegate :'" + identifier
					+ "' " + e.getMessage());
		} catch (LockedByUserException e) {
			logger.log(1000, "Failed to delegate (task locked) : "
					+ identifier, e);
			throw new IllegalStateFault("Failed to delegate (task locked) :'"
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

			} finally {
				try {
					if (newSession) {
						session.close();
					}
				} catch (DatabaseException e) {

				}
			}
		}
	}

	@Override
	public Object getRendering(String identifier, QName renderingType)
	throws IllegalArgumentFault {
		return null;
	}

	@Override
	public List<QName> getRenderingTypes(String identifier)
	throws IllegalArgumentFault {
		return null;
	}

}
