/*
 * Lists stored task instance parameters through the inherited BaseDBServer list call, naming the
 * entity by TaskInstanceParameter's qualified name.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;

import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

public class TaskInstanceParameterDBServer extends BaseDBServer<ITaskInstanceParameterKey, ITaskInstanceParameter>
       implements ITaskInstanceParameterServer
{

  public static final String LIST_ALL_METHOD = "listAll";


  public QName getServerQName() throws DatabaseException
  {
    return TaskInstanceParameter.ENTITY_QNAME;
  }

  /**
   * The listing asks for all seven stored fields, with the two key columns first and the five
   * value columns after them.
   */
  private static final List<String> ALL_COLUMNS
    = Arrays.asList(new String[] { "taskId","name","stringValue","integerValue","floatValue","dateValue","booleanValue"});
  public List<IKeyedListElement> listAll(IListCriteria criteria) throws DatabaseException
	{
		return this.list(LIST_ALL_METHOD, criteria, ALL_COLUMNS);
	}
}
