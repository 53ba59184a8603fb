/*
 * Resolves the "administrators" people group. It lists every user, loads each one under a read
 * lock and keeps those whose roles include ADMINISTRATOR scoped to group region/All/All. Their
 * user ids are returned in a new organisational entity. It reuses an open session or opens its
 * own, closes only the one it opened, and returns null on an unknown server or database error.
 */
package com.lorvemex.task.people;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.group.GroupKey;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.ListCriteria;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.mfc.role.RoleKey;
import com.lorvemex.mfc.user.IUser;
import com.lorvemex.mfc.user.IUserKey;
import com.lorvemex.mfc.user.IUserServer;
import com.lorvemex.mfc.user.User;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TUserList;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public class AdminEvaluator implements IPeopleGroupEvaluator {

	public static final QName EVALUATOR_NAME = new QName("http://www.lorvemex.com/task/peopleGroup", "administrators");

	public QName getName() {
		return EVALUATOR_NAME;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public TOrganisationalEntity evaluate(Map<String, Object> query) throws PeopleGroupException {
		boolean newSession = false;
		IDataAccessSession session = null;
		try {
			if (DataAccessContext.isSessionOpen())
				session = DataAccessContext.getCurrentSession();
			else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			IUserServer userServer = (IUserServer) EntityServerProxy.getServer(User.ENTITY_QNAME);
			// The query map is not read; every user is listed with default criteria.
			List userList = userServer.listAll(new ListCriteria());
			List<IUser> admins = new LinkedList<IUser>();
			for (Object userObj : userList) {
				// Only keyed list elements can be loaded by key; any other list entry is skipped.
				if (userObj instanceof IKeyedListElement) {
					IUser user = (IUser) userServer.load((IUserKey) ((IKeyedListElement) userObj).getKey(), LockType.READ_LOCK);
					// A fresh RoleKey is compared with contains, so a match depends on RoleKey
					// equality, not on object identity.
					if (user.getRoles().contains(new RoleKey("ADMINISTRATOR", new GroupKey("region", "All", "All")))) {
						admins.add(user);
					}
				}
			}
			TOrganisationalEntity organisationalEntity = new TOrganizationalEntityImpl();
			TUserList ul = new TUserlistImpl();
			for (IUser user : admins) {
				ul.getUser().add(user.getUserId());
			}
			organisationalEntity.setUsers(ul);
			return organisationalEntity;
		} catch (UnknownServerException e) {
			e.printStackTrace();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} finally {
			try {
				// Errors while closing the session are swallowed so that they cannot replace the
				// result or the return of null.
				if (session != null && newSession)
					session.close();
			} catch (Exception e) {

			}
		}
		return null;
	}

}
