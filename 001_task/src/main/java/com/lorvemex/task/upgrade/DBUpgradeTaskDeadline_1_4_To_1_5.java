package com.lorvemex.task.upgrade;

import com.lorvemex.core.IVersion;
import com.lorvemex.core.Version;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.database.updaters.ITableUpdater;
import com.lorvemex.core.database.upgrades.BaseCustomDBUpgrade;
import com.lorvemex.core.database.upgrades.ICustomDBUpgrade;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.xml.IXMLDeserializerUtil;
import com.lorvemex.core.xml.XMLDeserializerUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * Adds an index on the task instance id of TaskDeadline for the 1.4 to 1.5 upgrade.
 */
public class DBUpgradeTaskDeadline_1_4_To_1_5 
   extends BaseCustomDBUpgrade
   implements ICustomDBUpgrade
{
   /**
    * The 1.4 mapping is used only for its table name, while the indexed column name is a fixed
    * literal.
    */
   private static final String PRE_UPGRADE_URL = "com/lorvemex/task/upgrade/mappings/TaskDeadline_1_4.xml";
   private static final String TASK_INSTANCE_ID_COLUMN = "Task_Instance_Id";
   
   /** Instance of the logger for this class */
   private static final Logger logger = Logger.getLogger(DBUpgradeTaskDeadline_1_4_To_1_5.class);
   
   /**
    * Creates a new instance.
    * @throws DatabaseException If the mappings cannot be found or loaded
    */
   public DBUpgradeTaskDeadline_1_4_To_1_5()
      throws DatabaseException
   {
      // Only the pre upgrade mapping is needed, and construction fails with a ConfigurationError
      // if it is missing or cannot be parsed.
      ClassLoader cl = getClass().getClassLoader();
      URL         preURL  = cl.getResource(PRE_UPGRADE_URL);
      
      if (preURL == null)
      {
         throw new DatabaseException("ConfigurationError",
                                     "Failed to find pre upgrade entity mapping: " + PRE_UPGRADE_URL);
      }
      IXMLDeserializerUtil deserializer = XMLDeserializerUtil.getInstance();
      
      try (InputStream preStream = preURL.openStream())
      {
         IEntityMapping preMapping  = (IEntityMapping)deserializer.createFromXML(preStream);
         setPreUpgradeEntityMapping(preMapping);
      }
      catch (Exception e)
      {
         throw new DatabaseException("ConfigurationError",
         "Failed to load entity mappings for performing upgrade", e);
      }
      
   }
   
   /**
    * Executes the custom upgrade required to TaskDeadline as part of the 1.4 to 1.5 changes,
    * adding an index on the task instance id
    * @param con     The connection to use to make the changes
    * @param session The session which can be used
    * @param trans   The transaction which can be used
    * @return The transaction which is now active
    * @throws DatabaseException If there is an error executing the required actions
    * @see com.lorvemex.core.database.upgrades.ICustomDBUpgrade#executeUpgrade(
    *      com.lorvemex.core.database.IDBConnection,
    *      com.lorvemex.core.database.IDataAccessSession,
    *      com.lorvemex.core.database.IDataAccessTransaction)
    */
   public IDataAccessTransaction executeUpgrade(IDBConnection         con, 
                                                IDataAccessSession    session, 
                                                IDataAccessTransaction trans)
      throws DatabaseException
   {
      IEntityMapping  preMapping = this.getPreUpgradeEntityMapping();
      IQueryTranslator translator = con.getQueryTranslator();
      // The table and column names are escaped through the translator so reserved words are quoted
      // for the target database.
      String taskInstanceIdEscaped = translator.escapeReservedWords(TASK_INSTANCE_ID_COLUMN);
      String tableNameEscaped = translator.escapeReservedWords(preMapping.getTableName());
      
      ITableUpdater updater = con.getTableUpdater();
      try   
      {
         updater.createIndex(con, tableNameEscaped, "TaskDeadlineTaskInstanceIdIdx", new String[] {taskInstanceIdEscaped}, false);
      }
      catch(DatabaseException de)
      {
         // An index that already exists is treated as success, so a rerun does not fail. Any other
         // error is logged and rethrown.
         if(!de.getErrorCode().equals("ObjectAlreadyExists"))
         {
            logger.log(1000, "Failed to create index TaskDeadlineTaskInstanceIdIdx", de);
            throw de;
         }
      }
      // The given transaction is returned unchanged, since no commit or new transaction happens
      // here.
      return trans;
   }
   
   /**
    * Returns the version being upgraded from
    * @return The initial version
    * @see com.lorvemex.core.database.upgrades.ICustomDBUpgrade#getPreUpgradeVersion()
    */
   public IVersion getPreUpgradeVersion()
   {
      return Version.getInstance("1.4");
   }
   
   /**
    * Returns the version being upgraded to
    * @return The final version
    * @see com.lorvemex.core.database.upgrades.ICustomDBUpgrade#getPostUpgradeVersion()
    */
   public IVersion getPostUpgradeVersion()
   {
      return Version.getInstance("1.5");
   }
}
