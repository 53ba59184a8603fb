/*
 * Forwards a people group query to another evaluator named in the query itself. The
 * "evaluatorName" entry is trimmed, parsed as a QName and looked up in
 * PeopleGroupEvaluatorFactory, and the chosen evaluator receives the same query map. If
 * "evaluatorConfig" holds an OMElement, the name and value attributes of its core:property
 * children are first merged into the query as plain entries. Failures other than
 * PeopleGroupException are wrapped as an invalid evaluator name.
 */
package com.lorvemex.task.people;

import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.xml.el.ExpressionResolverException;
import com.lorvemex.core.xml.el.ExpressionResolverFactory;
import com.lorvemex.core.xml.el.IExpressionResolver;
import com.lorvemex.task.ws.def.TOrganisationalEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;

public class DelegatingEvaluator implements IPeopleGroupEvaluator {
	
	public static final QName EVALUATOR_NAME = new QName("http://www.lorvemex.com/task", "GenericEvaluator");
	
	public static final String PARAM_EVALUTATOR_NAME = "evaluatorName";
	public static final String PARAM_EVALUTATOR_CONFIG = "evaluatorConfig";
	
	private static Logger logger = Logger.getLogger(DelegatingEvaluator.class);
	

	public QName getName() {
		return EVALUATOR_NAME;
	}

	@Override
	public TOrganisationalEntity evaluate(Map<String, Object> query) throws PeopleGroupException {
		
		// A null query or a missing evaluator name yields null rather than an exception.
		if(query == null || query.get(PARAM_EVALUTATOR_NAME) == null)
			return null;
		
		String evaluatorNameStr = (String) query.get(PARAM_EVALUTATOR_NAME);
		evaluatorNameStr = evaluatorNameStr != null ? evaluatorNameStr.trim() : null;
	
		// extract any configs provided from the query if there are any
		Object config = query.get(PARAM_EVALUTATOR_CONFIG);
		if(config != null && config instanceof OMElement){
			Map<String, Object> evalConfigs = extractConfigs((OMElement)config);
			// This changes the caller's map, and extracted names overwrite existing keys; for
			// example, a property with name="region" and value="EU" makes query.get("region")
			// return "EU".
			query.putAll(evalConfigs);
		}
		
		try {
			QName evaluatorName = QName.valueOf(evaluatorNameStr);
			IPeopleGroupEvaluator delegate = PeopleGroupEvaluatorFactory.getInstance().getEvaluator(evaluatorName);
			// An unregistered evaluator name gives null, the same result as a missing name.
			if(delegate == null)
				return null;
			
			return delegate.evaluate(query);
		} 
		catch(PeopleGroupException ex){
			// The delegate's own PeopleGroupException passes through unchanged instead of being
			// relabelled by the catch below.
			throw ex;
		}
		catch (Exception e) {
			// This covers, for example, an IllegalArgumentException from QName.valueOf on a
			// malformed name.
			throw new PeopleGroupException("Invalid evaluator name", e);
		}
	}

	
	private Map<String, Object> extractConfigs(OMElement configElement){
		
		Map<String, Object> configs = new HashMap<String, Object>();
		
		try {
			Map<String, String> prefixMap = new HashMap<String, String>();
			// The resolver evaluates XPath expressions over AXIOM elements, with the prefixes
			// defined in prefixMap.
			IExpressionResolver er = ExpressionResolverFactory.getInstance().getExpressionResolver(
					"http://www.w3.org/TR/xpath", "AXIOM");
		
			prefixMap.put("core", "http://www.lorvemex.com/core");
			
			// Only direct core:property children of the config element are selected, not deeper
			// descendants.
			Object result = er.select(configElement, "./core:property", prefixMap);
			
			if(result instanceof List){
				List<?> resultList = (List<?>) result;
				for(Object object:resultList){
					if(object instanceof OMElement){
						try{
							String name = (String) er.evaluate(object, "string(./@name)", prefixMap);
							String value = (String) er.evaluate(object, "string(./@value)", prefixMap);
							
							if(name != null)
								configs.put(name, value);
						}
						catch(Exception ex){
							// A failing property is logged and skipped, and the remaining
							// properties are still extracted.
							logger.log(1000, "Error extracting name/value of people evaluator configs from OMElement parameter", ex);
						}
					}
				}
			}
		} catch (ExpressionResolverException e) {
			// If selection fails, the map stays empty and the caller's query is left unchanged.
			logger.log(1000, "Error extracting people evaluator configs from OMElement parameter", e);
		}
		
		return configs;
	}
}
