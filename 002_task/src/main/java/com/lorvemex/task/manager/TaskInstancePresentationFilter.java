package com.lorvemex.task.manager;

import com.lorvemex.core.database.list.DataList;
import com.lorvemex.core.database.list.IDataList;
import com.lorvemex.core.database.list.SimpleListElement;
import com.lorvemex.core.listFilters.IListFilter;
import com.lorvemex.core.listFilters.ListFilterException;
import com.lorvemex.core.listFilters.SelectionListFilter;
import com.lorvemex.core.servers.IListMetaData;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.task.data.ITaskPresentationData;
import com.lorvemex.task.ws.type.TTaskAbstract;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * A presentation that uses a {@link ITaskManager} to get hold of a {@link ITaskPresentationData}
 * that describes the possible presentations.
 * <p/>
 *
 */
public class TaskInstancePresentationFilter extends SelectionListFilter
{
  /***The filters Id*/
  public static final String FILTER_ID = "TaskInstancePresentationFilter";

  private static final long serialVersionUID = 1L;

  private static Logger logger = Logger.getLogger(TaskInstancePresentationFilter.class);

  private ITaskManager taskManager;

  private List<TTaskAbstractImpl> taskAbstracts;

  /**
   * Constructor
   */
  public TaskInstancePresentationFilter()
  {
    super();
    setId(FILTER_ID);
    setAllowBlank(false);
  }

  /**
   * Constructor
   * @param taskManager A handle to a task manager.
   */
  public TaskInstancePresentationFilter(ITaskManager taskManager)
  {
    this();
    setTaskManager(taskManager);
  }

  /**
   * Setter
   * @param taskManager A handle to a task manager.
   */
  public void setTaskManager(ITaskManager taskManager)
  {
    this.taskManager = taskManager;
  }

  /**
   * Setter for the task abstracts.
   *
   * @param taskAbstracts The task abstracts whose names are used to build the presentation hierarchy.
   */
  public void setTaskAbstracts(List<TTaskAbstractImpl> taskAbstracts)
  {
    this.taskAbstracts = taskAbstracts;
  }

  /**
   * Builds one row per presentation node, with columns key, description and level. The node path
   * is the key and the depth drives indentation. With no task abstracts set, the list has no rows.
   */
  @Override
  public List<?> getList(List<IListFilter> filters, Locale defaultLocale) throws ListFilterException
  {
    DataList list = new DataList(new String[] { "key", "description", "level" });

    ITaskPresentationData presentationData = null;

    try
    {
      // An empty list of abstracts still asks the task manager for a hierarchy, passing an empty
      // name list.
      if(taskAbstracts != null)
      {
        List<QName> qualifiedNames = new ArrayList<QName>();
        for(TTaskAbstract taskAbstract : taskAbstracts)
        {
          qualifiedNames.add(taskAbstract.getName());
        }
        presentationData = taskManager.getPresentationGroupHierarchy(qualifiedNames);
      }
    }
    catch(Throwable t)
    {
      // Any failure, including an unset task manager, is only logged. The list is then returned
      // with no rows instead of raising ListFilterException.
      logger.log(1000, "Error getting task list", t);
    }

    if(presentationData != null)
    {
      List<ITaskPresentationData> levelList = new ArrayList<ITaskPresentationData>();
      flatten(presentationData, levelList);

      for(ITaskPresentationData presentationItem : levelList)
      {
        String key = presentationItem.getPath();

        String text = presentationItem.getText();

        Integer level = presentationItem.getDepth();

        SimpleListElement lisElement = new SimpleListElement(list, new Object[] { key, text, level }, key, text);

        list.add(lisElement);
      }
    }

    // "level" must match the third column name given to the DataList above, so that indentation
    // follows the node depth.
    setIndentationLevelProperty("level");

    return list;
  }

  /*
   * (non-Javadoc)
   * @see com.lorvemex.core.listFilters.SelectionListFilter#getAppropriateFilters(com.lorvemex.core.servers.IListMetaData, java.util.List)
   */
  @Override
  protected List<IListFilter> getAppropriateFilters(IListMetaData metaData, List<IListFilter> filters)
  {
    return null;
  }
  
  /**
   * Flatten the tree into one level.
   * 
   * @param presentationData The root of the tree to flatten.
   * @param levelList The list the nodes are added to, parents before their children.
   */
  private void flatten(ITaskPresentationData presentationData, List<ITaskPresentationData> levelList)
  {
    // Each node is added before its children, depth first, so every parent row precedes its
    // descendants. Recursion goes as deep as the tree.
    levelList.add(presentationData);
    for(ITaskPresentationData taskPresentationData : presentationData.getChildren())
    {
      flatten(taskPresentationData, levelList);
    }
  }
}
