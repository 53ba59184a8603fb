package com.lorvemex.task.people;

import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * A trivial logical people group evaluator used as a fail-safe by the 
 * PeopleGroupEvaluatorFactory when an evaluator has not been successfully 
 * initialised.
 */
public class NullEvaluator implements IPeopleGroupEvaluator
{
    /**
     * This name lets callers tell the fail-safe dummy apart from a working evaluator.
     */
    public static final QName EVALUATOR_NAME = new QName("http://www.lorvemex.com/core", "nullEvaluator");

    /**
     * Always returns a new empty entity, so callers see no users rather than null or an exception.
     */
    public TOrganisationalEntity evaluate(Map<String, Object> query) throws PeopleGroupException
    {
        return new TOrganizationalEntityImpl();
    }

    public QName getName()
    {
        return EVALUATOR_NAME;
    }

}
