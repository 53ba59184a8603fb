package com.lorvemex.task.people;

import com.lorvemex.task.ws.def.TOrganisationalEntity;

import java.util.Map;

import javax.xml.namespace.QName;

/*
 * Interface that any logical people group evaluator should implement.
 */
public interface IPeopleGroupEvaluator
{
    public abstract QName getName();

    /**
     * Both evaluators shown here return an empty entity rather than null when nobody matches.
     */
    public abstract TOrganisationalEntity evaluate(Map<String, Object> query) throws PeopleGroupException;

}
