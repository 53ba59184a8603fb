package com.lorvemex.task.manager;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.LockedByUserException;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.task.TaskInstanceDataType;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalOperationFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.TaskException;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTask;
import com.lorvemex.task.ws.type.impl.ObjectFactory;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;
import com.lorvemex.task.ws.type.impl.TTaskImpl;
import com.lorvemex.task.ws.type.server.IWSHTaskInstanceServer;

import javax.xml.bind.JAXBElement;

/**
 * Implements the task operations over the task instance server. Each operation joins the caller's
 * open data access session if there is one, and otherwise opens its own session and closes it
 * again.
 */
public class TaskManager implements ITaskManager
{
   /** The logger */
   private static Logger logger = Logger.getLogger(TaskManager.class.getName());
   /** The task manager context */
   private ITaskManagerContext context = null;

   /**
    * {@inheritDoc}
    */
   @Override
   public JAXBElement<TTaskImpl> getTaskInfo(String identifier) throws IllegalArgumentFault
   {
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      TTask taskInstance = null;
      // Records whether this call opened the session. Only a session opened here is closed in the
      // finally block, so a caller's session stays usable after the call.
      boolean newSession = false;
      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         // A read lock is enough here. A task held by another user still fails with
         // LockedByUserException, which is reported as an argument fault.
         taskInstance = server.load(identifier, LockType.READ_LOCK);
      }
      catch(NoSuchRecordException e)
      {
         // A missing record is reported as a bad identifier, not as a database failure, so callers
         // can tell the two cases apart.
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing getTaskInfo on the task : " + identifier,
               e);
         throw new IllegalArgumentFault("Failed to getTaskInfo :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to getTaskInfo (task locked) : " + identifier, e);
         throw new IllegalArgumentFault("Failed to getTaskInfo (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            // Session close failures are swallowed so they cannot replace the fault or the result
            // already produced by the try block.
            if(newSession)
            {
               session.close();
            }
         }
         catch(DatabaseException e)
         {
            // failed to close the session, ignore
         }
      }
      // Returns null, not a fault, when the server loads nothing for the identifier.
      return taskInstance != null ? new ObjectFactory().createTask((TTaskImpl)taskInstance) : null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public JAXBElement<TTaskAbstractImpl> getTaskAbstract(String identifier) throws IllegalArgumentFault,
         IllegalAccessFault, IllegalStateFault
   {
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      TTaskAbstractImpl taskInstance = null;
      boolean newSession = false;
      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         // loadAbstract takes no lock type, so unlike getTaskInfo there is no
         // LockedByUserException to handle here.
         taskInstance = (TTaskAbstractImpl)server.loadAbstract(identifier);
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing getTaskInfo on the task : " + identifier,
               e);
         throw new IllegalArgumentFault("Failed to getTaskInfo :'" + identifier + "' " + e.getMessage());
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch(DatabaseException e)
         {
            // failed to close the session, ignore
         }
      }
      return taskInstance != null ? new ObjectFactory().createTaskAbstract(taskInstance) : null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public JAXBElement<TTaskImpl> getTask(String identifier) throws IllegalArgumentFault
   {
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      TTaskImpl taskInstance = null;
      boolean newSession = false;
      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         taskInstance = (TTaskImpl)server.load(identifier, LockType.READ_LOCK);
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(Exception e)
      {
         // This catches every exception, including a lock conflict or a failed cast of the loaded
         // task, and reports it as an argument fault with the cause's message.
         logger.log(1000, "Failed to getTask :'" + identifier, e);
         throw new IllegalArgumentFault("Failed to getTask :'" + identifier + "' " + e.getMessage());
      }
      finally
      {
         try
         {
            if(newSession)
            {
               session.close();
            }
         }
         catch(DatabaseException e)
         {
            // failed to close the session, ignore
         }
      }
      return taskInstance != null ? new ObjectFactory().createTask(taskInstance) : null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getTaskDescription(String identifier, String contentType) throws IllegalArgumentFault
   {
      return null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Object getTaskDescriptionTranslation(String identifier) throws TaskException
   {
      return null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setOutput(String identifier, String part, Object outputData) throws IllegalStateFault,
         IllegalArgumentFault, IllegalAccessFault
   {
      // Stores output data on a task owned by the current user. The data save and the hasOutput
      // flag update happen in one transaction, so either both are kept or both are rolled back.
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      IDataAccessTransaction transaction = null;
      boolean success = false;
      TTask taskInstance = null;
      boolean newSession = false;

      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }
         // The transaction is begun before the update-locked load, so the lock and every save
         // below fall under one commit or rollback.
         transaction = session.beginTransaction();
         taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

         // If the server returns no task, success stays false. The empty transaction is then
         // rolled back and the method returns without a fault.
         if(taskInstance != null)
         {
            // checking validation
            if(!taskInstance.getActualOwner().equals(context.getUser()))
            {
               // The ownership check runs before the data check. A non-owner gets an access fault
               // even when outputData is also null.
               throw new IllegalAccessFault("User with ID = '" + context.getUser()
                     + "' is not allowed to perform setOutput on the task ID = '" + identifier + "'");
            }
            if(outputData == null)
            {
               throw new IllegalArgumentFault("Task identifier : " + identifier
                     + " does not contain any outputData");
            }
            server.saveOutput(outputData, identifier, part);
            taskInstance.setHasOutput(true);
            server.save(taskInstance);
            // success is set only after both saves complete. Any fault thrown above, including the
            // validation faults, leaves it false and forces a rollback.
            success = true;
         }
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing setOutput on the task : " + identifier,
               e);
         throw new IllegalStateFault("Failed to set output :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to set output (task locked) : " + identifier, e);
         throw new IllegalStateFault("Failed to set output (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            // unlockTask runs on every path, including validation faults and a missing record. A
            // failure here skips the commit or rollback but still reaches the session close below.
            server.unlockTask(identifier);

            if(success)
            {
               transaction.commit();
            }
            else
            {
               transaction.rollback();
            }
         }
         catch(DatabaseException e)
         {
            // unlock or commit/rollback failed, ignore
         }
         finally
         {
            // This is nested in its own finally so the session this call opened is closed even
            // when unlock, commit or rollback throws.
            try
            {
               if(newSession)
               {
                  session.close();
               }
            }
            catch(DatabaseException e)
            {
               // failed to close the session, ignore
            }
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void deleteOutput(String identifier) throws IllegalStateFault, IllegalArgumentFault,
         IllegalAccessFault
   {
      // An empty identifier is rejected before any session or transaction is opened, so nothing
      // needs unlocking or rolling back.
      if(StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }
      TTask taskInstance = null;
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      IDataAccessTransaction transaction = null;
      boolean success = false;
      boolean newSession = false;

      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         transaction = session.beginTransaction();
         taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

         // As in setOutput, a null load leaves success false and the call ends in a rollback
         // without a fault.
         if(taskInstance != null)
         {
            if(!taskInstance.getActualOwner().equals(context.getUser()))
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser()
                     + "' is not allowed to perform deleteOutput on the task ID = '" + identifier + "'");
            }
            // The stored output data and the hasOutput flag are changed in the same transaction so
            // they cannot disagree after a commit.
            server.deleteData(identifier, TaskInstanceDataType.OUTPUT);
            taskInstance.setHasOutput(false);
            server.save(taskInstance);
            success = true;
         }
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing delete output data of the task : "
               + identifier, e);
         throw new IllegalStateFault("Failed to delete output :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to delete output (task locked) : " + identifier, e);
         throw new IllegalStateFault("Failed to delete output (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            server.unlockTask(identifier);

            if(success)
            {
               transaction.commit();
            }
            else
            {
               transaction.rollback();
            }
         }
         catch(DatabaseException e)
         {
            // unlock or commit/rollback failed, ignore
         }
         finally
         {
            try
            {
               if(newSession)
               {
                  session.close();
               }
            }
            catch(DatabaseException e)
            {
               // failed to close the session, ignore
            }
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setFault(String identifier, String faultName, Object faultData) throws IllegalStateFault,
         IllegalArgumentFault, IllegalAccessFault, IllegalOperationFault
   {
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      IDataAccessTransaction transaction = null;
      boolean success = false;
      TTask taskInstance = null;
      boolean newSession = false;

      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         transaction = session.beginTransaction();
         taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

         if(taskInstance != null)
         {
            // checking validation
            if(!taskInstance.getActualOwner().equals(context.getUser()))
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser()
                     + "' is not allowed to perform setFault on the task ID = '" + identifier + "'");
            }
            TStatus taskInstanceStatus = taskInstance.getStatus();
            // Fault data may only be set on a task whose status is FAILED. Any other status is
            // rejected before the arguments are checked.
            if(TStatus.FAILED != taskInstanceStatus)
            {
               throw new IllegalStateFault("Task identifier : " + identifier + " state = "
                     + taskInstance.getStatus() + " is invalid to setFault");
            }
            if(faultData == null)
            {
               throw new IllegalArgumentFault("Task identifier : " + identifier
                     + " does not contain any faultData");
            }
            // faultName must be non-empty because saveFault stores the data under that name.
            if(StringUtils.isEmpty(faultName))
            {
               throw new IllegalArgumentFault("Task identifier : " + identifier + " does not contain a faultName");
            }
            // The fault data and the hasFault flag are saved together and commit or roll back as
            // one.
            server.saveFault(faultData, identifier, faultName);
            taskInstance.setHasFault(true);
            server.save(taskInstance);
            success = true;
         }
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing setFault on the task : " + identifier,
               e);
         throw new IllegalStateFault("Failed to set fault :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to set fault (task locked) : " + identifier, e);
         throw new IllegalStateFault("Failed to set fault (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            server.unlockTask(identifier);

            if(success)
            {
               transaction.commit();
            }
            else
            {
               transaction.rollback();
            }
         }
         catch(DatabaseException e)
         {
            // unlock or commit/rollback failed, ignore
         }
         finally
         {
            try
            {
               if(newSession)
               {
                  session.close();
               }
            }
            catch(DatabaseException e)
            {
               // failed to close the session, ignore
            }
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void deleteFault(String identifier) throws IllegalStateFault, IllegalArgumentFault,
         IllegalAccessFault
   {
      if(StringUtils.isEmpty(identifier))
      {
         throw new IllegalArgumentFault("Required argument TASK ID is missing");
      }
      TTask taskInstance = null;
      IWSHTaskInstanceServer server = getTaskServer();
      IDataAccessSession session = null;
      IDataAccessTransaction transaction = null;
      boolean success = false;
      boolean newSession = false;

      try
      {
         if(DataAccessContext.isSessionOpen())
         {
            session = DataAccessContext.getCurrentSession();
         }
         else
         {
            session = DataAccessContext.openSession();
            newSession = true;
         }

         transaction = session.beginTransaction();
         taskInstance = server.load(identifier, LockType.UPDATE_LOCK);

         if(taskInstance != null)
         {
            // Unlike setFault, status is checked before ownership here. A non-owner of a task that
            // is not FAILED therefore gets a state fault, not an access fault.
            if(TStatus.FAILED != taskInstance.getStatus())
            {
               throw new IllegalStateFault("Task identifier : " + identifier + " state = "
                     + taskInstance.getStatus() + " is invalid to delete fault");
            }
            if(!taskInstance.getActualOwner().equals(context.getUser()))
            {
               throw new IllegalAccessFault("User with ID = '" + context.getUser()
                     + "' is not allowed to perform deleteFault on the task ID = '" + identifier + "'");
            }
            // This removes only the FAULT data kind, and hasFault is cleared in the same
            // transaction to match.
            server.deleteData(identifier, TaskInstanceDataType.FAULT);
            taskInstance.setHasFault(false);
            server.save(taskInstance);
            success = true;
         }
      }
      catch(NoSuchRecordException e)
      {
         throw new IllegalArgumentFault("Given task identifier : " + identifier + " is invalid");
      }
      catch(DatabaseException e)
      {
         logger.log(1000, "Error occurred when performing delete fault data of the task : "
               + identifier, e);
         throw new IllegalStateFault("Failed to delete fault :'" + identifier + "' " + e.getMessage());
      }
      catch(LockedByUserException e)
      {
         logger.log(1000, "Failed to delete fault (task locked) : " + identifier, e);
         throw new IllegalStateFault("Failed to delete fault (task locked) :'" + identifier + "'");
      }
      finally
      {
         try
         {
            // Unlock runs whether or not the delete succeeded. Commit happens only when success
            // was reached after both saves.
            server.unlockTask(identifier);

            if(success)
            {
               transaction.commit();
            }
            else
            {
               transaction.rollback();
            }
         }
         catch(DatabaseException e)
         {
            // unlock or commit/rollback failed, ignore
         }
         finally
         {
            try
            {
               if(newSession)
               {
                  session.close();
               }
            }
            catch(DatabaseException e)
            {
               // failed to close the session, ignore
            }
         }
      }
   }

}
