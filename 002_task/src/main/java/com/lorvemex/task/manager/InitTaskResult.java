package com.lorvemex.task.manager;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.task.ws.type.TTaskAbstract;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * With field access, JAXB reads the fields directly in propOrder. The getters' empty-string and
 * false defaults therefore do not apply to marshalled XML, and unset fields are simply left out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
	name = "InitTaskResult", 
	namespace = "http://www.lorvemex.com/core", 
	propOrder = { 
		"taskId",
		"canPerformCheck", 
		"taskAppId", 
		"task"
		}
) @XmlRootElement(
	name = "initTaskResult", 
	namespace = "http://www.lorvemex.com/core"
)
public class InitTaskResult implements IInitTaskResult {
	
	/**
	 * The logger for this class
	 */
	private static final Logger logger = Logger.getLogger(InitTaskResult.class);
	
	private static final long serialVersionUID = 1L;
	
	public static final String ENTITY_NAME = "initTaskResult";
	public static final QName ENTITY_QNAME = new QName("http://www.lorvemex.com/core", ENTITY_NAME, "core");
	public static final String ENTITY_DATA_TYPE_NAME = "lorvemex.task.manager.InitTaskResult";
	// The data type is registered under the interface name, not this class.
	public static final IApplicationProcessDataType ENTITY_DATA_TYPE =  new ApplicationProcessDataType(
				 ENTITY_DATA_TYPE_NAME, 
				 IInitTaskResult.class.getName());
	
	/**
	 * The taskId
	 */
	private String taskId = null;
	
	/**
	 * Wether this user can perform the task or not
	 */
	private Boolean canPerformCheck = null;
	
	/**
	 * The task application id
	 */
	private String taskAppId;
	
	/**
	 * The TTaskAbstract containing some data on the generated task
	 */
	@XmlElement(type = TTaskAbstractImpl.class)
	private TTaskAbstract task;
	
	/**
	 * @param taskId the taskId to set
	 */
	@Override
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * @return the taskId
	 */
	@Override
	public String getTaskId() {
		// Never returns null; an unset id reads as an empty string.
		return taskId == null ? "" : taskId;
	}

	/**
	 * @param value the canPerformCheck to set
	 */
	@Override
	public void setCanPerformCheck(boolean value) {
		// Boxed on assignment, so once set the field is never null again.
		this.canPerformCheck = value;
	}

	/**
	 * @return the canPerformCheck
	 */
	@Override
	public boolean getCanPerformCheck() {
		// An unset value reads as false.
		return canPerformCheck==null?false:canPerformCheck;
	}

	/**
	 * @return the taskAppId
	 */
	@Override
	public String getTaskAppId() {
		// Never returns null; an unset id reads as an empty string.
		return taskAppId==null?"":taskAppId;
	}

	/**
	 * @param taskAppId the taskAppId to set
	 */
	@Override
	public void setTaskAppId(String taskAppId) {
		this.taskAppId = taskAppId;
	}

	/**
	 * @return the task
	 */
	@Override
	public TTaskAbstract getTaskAbstract() {
		return task;
	}

	/**
	 * @param task
	 */
	@Override
	public void setTaskAbstract(TTaskAbstract task) {
		this.task = task;
	}

}
