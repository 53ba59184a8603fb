package com.lorvemex.task.expr;

import com.lorvemex.task.expr.xpath.GetInputFunction;

import org.jaxen.XPathFunctionContext;

/**
 * Jaxen function context that adds getInput under the WS-HumanTask namespace to the standard XPath
 * functions. One shared instance is created when the class loads.
 */
public class WSHTFunctionContext extends XPathFunctionContext
{
	private static WSHTFunctionContext instance = new WSHTFunctionContext();

	/**
	 * Returns the WSHTFunctionContext singleton instance
	 * 
	 * @return the WSHTFunctionContext instance
	 */
	public static WSHTFunctionContext getInstance()
	{
		return instance;
	}

	/**
	 * Registers the GetInputFunction in the Jaxen xpath function library under
	 * the WS-HumanTask namespace with the name getInput.
	 */
	protected WSHTFunctionContext()
	{
		registerFunction("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "getInput", new GetInputFunction());
	}
}
