/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.IListCriteria;
import com.lorvemex.core.servers.IServer;

import java.util.List;

/**
 * Server of business process types.
 */
public interface IBusinessProcessTypeServer extends IServer<BusinessProcessTypeKey, BusinessProcessType>
{
    /**
     * Lists the process types matching the criteria, one element per UI context of each (one with
     * a null context for a type that has none).
     * @param criteria the criteria (e.g. a ProcessTypeId filter)
     * @return elements keyed by BusinessProcessTypeKey, data "UIContextJoin:contextName"
     * @throws DatabaseException if the list fails
     */
    @SuppressWarnings("rawtypes")
    List<IKeyedListElement> listAllByContext( IListCriteria criteria ) throws DatabaseException;
}
