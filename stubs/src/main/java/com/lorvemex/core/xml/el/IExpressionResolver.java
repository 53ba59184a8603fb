/*
 * Replacement of the platform's expression resolver, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml.el;

import java.util.Map;

import org.jaxen.FunctionContext;

/**
 * Evaluates expressions of one language over one object model.
 */
public interface IExpressionResolver
{
    /**
     * @param functionContext the functions expressions may call, in addition to or instead of the
     *        language's own
     */
    void setFunctionContext( FunctionContext functionContext );

    /**
     * @param context the context object
     * @param expression the expression
     * @param prefixMap the namespace prefixes the expression uses (prefix to URI), or null
     * @return the value: a string, number or boolean, the object or value one selected node
     *         stands for, a list of those for several nodes, null for none
     * @throws ExpressionResolverException when the expression cannot be evaluated
     */
    Object evaluate( Object context, String expression, Map<String, String> prefixMap )
        throws ExpressionResolverException;

    /**
     * @param context the context object
     * @param expression the expression, selecting nodes
     * @param prefixMap the namespace prefixes the expression uses (prefix to URI), or null
     * @return the selected nodes of the object model, in document order
     * @throws ExpressionResolverException when the expression cannot be evaluated
     */
    Object select( Object context, String expression, Map<String, String> prefixMap )
        throws ExpressionResolverException;
}
