/*
 * A JAXB-bound input that carries the filters for fetching task abstracts: task type, role,
 * delegated users, statuses, a task limit and a group path. With field access, JAXB reads and
 * writes the fields below directly, in the propOrder sequence. The string getters turn an unset
 * value into an empty string, and getMaxTasks turns it into 0. Statuses are kept as plain strings:
 * setStatus unwraps the JAXB elements, and getStatus builds new ones each time it is called.
 */
package com.lorvemex.task;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.entities.PropertyValidationException;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.validators.Required;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.impl.ObjectFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Implementation of {@code IGetMyTaskAbstractsInput}
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetMyTaskAbstractsInput", namespace = "http://www.lorvemex.com/core", propOrder = { "taskType",
		"genericHumanRole", "delegatedUsers", "status", "maxTasks", "groupPath" })
@XmlRootElement(name = "getMyTaskAbstractsInput", namespace = "http://www.lorvemex.com/core")
public class GetMyTaskAbstractsInput implements IGetMyTaskAbstractsInput {

	private static final Logger logger = Logger.getLogger(GetMyTaskAbstractsInput.class);
	private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "getMyTaskAbstractsInput";
	public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
	public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.GetMyTaskAbstractsInput";
	public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(
			ENTITY_DATA_TYPE_NAME, IGetMyTaskAbstractsInput.class.getName());

	private String taskType = null;
	private String genericHumanRole = null;
	private List<String> delegatedUsers = new ArrayList<>();
	// Each entry is the toString of a TStatus, and getStatus parses it back with TStatus.valueOf,
	// so the two forms must stay in step.
	private List<String> status = new ArrayList<>();
	private Integer maxTasks = null;
	private String groupPath = null;

	/**
	 * The constructor does nothing.
	 */
	public GetMyTaskAbstractsInput() {

	}

	@Override
	@Required
	public void setTaskType(final String taskType) throws PropertyValidationException {
		this.taskType = taskType;
	}

	@Override
	public String getTaskType() {
		return taskType == null ? "" : taskType;
	}

	@Override
	@Required
	public void setGenericHumanRole(final String genericHumanRole) throws PropertyValidationException {
		this.genericHumanRole = genericHumanRole;
	}

	@Override
	public String getGenericHumanRole() {
		return this.genericHumanRole == null ? "" : this.genericHumanRole;
	}

	@Override
	public void setDelegatedUsers(final List<String> delegatedUsers) throws PropertyValidationException {
		// Keeps the caller's own list rather than a copy, so later changes to that list show up
		// here, and a null argument stays null.
		this.delegatedUsers = delegatedUsers;
	}

	@Override
	public List<String> getDelegatedUsers() {
		return this.delegatedUsers;
	}

	@Override
	public void setStatus(final List<JAXBElement<TStatus>> status) throws PropertyValidationException {
		// Clearing first makes each call replace the earlier statuses rather than add to them; a
		// null or empty argument leaves the list empty.
		this.status.clear();
		if (status != null && !status.isEmpty())
			for (final JAXBElement<TStatus> statusElement : status)
				this.status.add(statusElement.getValue().toString());

	}

	@Override
	public List<JAXBElement<TStatus>> getStatus() {
		// Each call builds a new list, for example one element for a stored "READY". The list is
		// unmodifiable, so changes must go through setStatus.
		List<JAXBElement<TStatus>> result = new ArrayList<>();
		for (String statusString : status)
			result.add(new ObjectFactory().createStatus(TStatus.valueOf(statusString)));
		return Collections.unmodifiableList(result);
	}

	@Override
	public void setMaxTasks(final int maxTasks) throws PropertyValidationException {
		this.maxTasks = Integer.valueOf(maxTasks);
	}

	@Override
	public int getMaxTasks() {
		// Once setMaxTasks has been called the field is never null, so an explicit 0 cannot be
		// told apart from an unset value here.
		return maxTasks == null ? 0 : maxTasks.intValue();
	}

	@Override
	public void setGroupPath(final String groupPath) throws PropertyValidationException {
		this.groupPath = groupPath;
	}

	@Override
	public String getGroupPath() {
		return groupPath == null ? "" : groupPath;
	}

	public IApplicationProcessDataType getEntityDataType() {
		return ENTITY_DATA_TYPE;
	}

	public QName getEntityQName() {
		return ENTITY_QNAME;
	}

}
