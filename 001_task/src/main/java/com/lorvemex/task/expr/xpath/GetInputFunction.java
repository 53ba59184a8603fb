/*
 * Implements an XPath function that returns the task input data held by a WSHTaskContext found as
 * the first node of the evaluation context; its arguments are not read.
 */
package com.lorvemex.task.expr.xpath;

import com.lorvemex.task.expr.WSHTaskContext;

import java.util.List;

import org.jaxen.Context;
import org.jaxen.Function;
import org.jaxen.FunctionCallException;
import org.jaxen.javabean.Element;

public class GetInputFunction implements Function
{

	@SuppressWarnings(
	{ "unchecked", "hiding" })
	public Object call(Context context, List args) throws FunctionCallException
	{
		// An empty node set, or a first node of any other kind, gives null.
		if (context.getNodeSet().size() > 0)
		{
			//the node set item is either the task context itself or a java bean element wrapping it
			WSHTaskContext ctx = null;
			if (context.getNodeSet().get(0) instanceof WSHTaskContext)
			{
				ctx = (WSHTaskContext) context.getNodeSet().get(0);
				return ctx.getInputData();
			}
			else if (context.getNodeSet().get(0) instanceof Element && ((Element) context.getNodeSet().get(0)).getObject() instanceof WSHTaskContext)
			{
				ctx = (WSHTaskContext) ((Element) context.getNodeSet().get(0)).getObject();
				// Wrapped in a new JavaBean element so further navigation can walk into the data;
				// the bare-context branch above returns the raw object instead.
				return new Element(null, null, ctx.getInputData());
			}
		}
		return null;
	}
}
