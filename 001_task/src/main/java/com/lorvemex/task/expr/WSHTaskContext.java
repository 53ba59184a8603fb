/*
 * Carries what an expression evaluated against one task can reach: the task instance, the human
 * interactions definition, the potential owners and the input data. Every field is mutable through
 * its setter. GetInputFunction returns the input data when this object is the context node or is
 * wrapped in a JavaBean element.
 */
package com.lorvemex.task.expr;

import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.type.TTask;

public class WSHTaskContext
{
	private TTask taskInstance;
	private THumanInteractions humanInteractionsDefinition;
	private TOrganisationalEntity potentialOwners;

	/**
	 * Typed as Object, so any input shape can be held; GetInputFunction hands it out without
	 * conversion.
	 */
	private Object inputData;

	public WSHTaskContext(TTask taskInstance,
			THumanInteractions humanInteractionsDefinition, Object inputData, TOrganisationalEntity potentialOwners)
	{
		this.taskInstance = taskInstance;
		this.humanInteractionsDefinition = humanInteractionsDefinition;
		this.inputData = inputData;
		this.potentialOwners = potentialOwners;
	}

	public TTask getTaskInstance()
	{
		return taskInstance;
	}

	public void setTaskInstance(TTask taskInstance)
	{
		this.taskInstance = taskInstance;
	}

	public THumanInteractions getHumanInteractionsDefinition()
	{
		return humanInteractionsDefinition;
	}

	public void setHumanInteractionsDefinition(
			THumanInteractions humanInteractionsDefinition)
	{
		this.humanInteractionsDefinition = humanInteractionsDefinition;
	}

	public Object getInputData()
	{
		return inputData;
	}

	public void setInputData(Object inputData)
	{
		this.inputData = inputData;
	}

	public TOrganisationalEntity getPotentialOwners()
	{
		return potentialOwners;
	}

	public void setPotentialOwners(TOrganisationalEntity potentialOwners)
	{
		this.potentialOwners = potentialOwners;
	}
}
