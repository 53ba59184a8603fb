package com.lorvemex.task.manager;

import com.lorvemex.core.localisation.ILocale;
import com.lorvemex.core.processConnections.IEndpointReference;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.webService.epr.ISoapHttpEndpoint;
import com.lorvemex.task.fault.TaskException;

import java.lang.reflect.Proxy;

/**
 * Factory that delivers a {@link ITaskManager} instance that is configured for a particular user.
 * <p/>
 *
 */
public class TaskManagerFactory
{

  /**
   * Created eagerly when the class loads. The factory holds no other state, so this one instance
   * serves all callers.
   */
  private static TaskManagerFactory instance = new TaskManagerFactory();

  /**
   * Getter
   * @return The {@link TaskManagerFactory} singleton instance.
   */
  public static TaskManagerFactory getInstance()
  {
    return instance;
  }

  /**
   * Get a Task Manager for the particular endpoint reference.
   *
   * @param user The user to create the Task Manager for.
   * @param userToken The token to use for access control.
   * @param userLocale The locale which is used when passing field based messages back to the client.
   * @param epr The endpoint reference that describes the destination that this {@link ITaskManager} should talk to.
   * @param allowCaching Passed on to the proxy to allow caching.
   *
   * @return ITaskManager.
   * @throws TaskException Exception thrown when the {@link ITaskManager} could not be created for the argumetns supplied.
   */
  public ITaskManager getTaskManager(String user, String userToken, ILocale userLocale, IEndpointReference epr, boolean allowCaching)
      throws TaskException
  {
    try
    {
      // Only a non-empty user with a SOAP over HTTP endpoint yields a manager. Anything else falls
      // through to the TaskException below.
      if(StringUtils.notEmpty(user) && epr instanceof ISoapHttpEndpoint)
      {
        ISoapHttpEndpoint httpEndpoint = (ISoapHttpEndpoint) epr;
        // Every call on the returned ITaskManager goes to the HTTPSOAPTaskManagerProxy handler.
        // The proxy class is defined in the thread's context class loader.
        ITaskManager httpTaskManager = (ITaskManager) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[] { ITaskManager.class }, new HTTPSOAPTaskManagerProxy(user, userToken, userLocale, httpEndpoint, allowCaching));
        return httpTaskManager;
      }
    }
    catch(Throwable t)
    {
      // Wraps any failure, keeping the original as the cause.
      throw (TaskException) new TaskException(t.getMessage()).initCause(t);
    }

    throw new TaskException("Task client could not be created for user='" + user + "' for epr:" + epr);
  }
}
