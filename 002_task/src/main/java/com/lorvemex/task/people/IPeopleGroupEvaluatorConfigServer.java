package com.lorvemex.task.people;

import com.lorvemex.core.servers.IServer;

/**
 * Entity server interface class for the {@link #PeopleGroupEvaluatorConfigDBServer} which
 * manages persistence of instances of the {@link #PeopleGroupEvaluatorConfig}. 
 *
 */
public interface IPeopleGroupEvaluatorConfigServer extends IServer<IPeopleGroupEvaluatorConfigKey, IPeopleGroupEvaluatorConfig>
{

}
