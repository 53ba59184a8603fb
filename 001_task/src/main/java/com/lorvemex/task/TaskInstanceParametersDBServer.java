/*
 * Lists stored task parameter collections through the inherited BaseDBServer list call, naming the
 * entity by TaskInstanceParameters' qualified name.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;

import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

public class TaskInstanceParametersDBServer extends BaseDBServer<ITaskInstanceParametersKey, ITaskInstanceParameters>
       implements ITaskInstanceParametersServer
{

  public static final String LIST_ALL_METHOD = "listAll";


  public QName getServerQName() throws DatabaseException
  {
    return TaskInstanceParameters.ENTITY_QNAME;
  }

  /**
   * Only the task id column is asked for, because the collection's key is its single stored field.
   */
  private static final List<String> ALL_COLUMNS
    = Arrays.asList(new String[] { "taskId"});
  public List<IKeyedListElement> listAll(IListCriteria criteria) throws DatabaseException
	{
		return this.list(LIST_ALL_METHOD, criteria, ALL_COLUMNS);
	}
}
