package com.lorvemex.task.upgrade;

import com.lorvemex.core.IVersion;
import com.lorvemex.core.Version;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.IDataAccessTransaction;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.database.upgrades.BaseCustomDBUpgrade;
import com.lorvemex.core.database.upgrades.ICustomDBUpgrade;
import com.lorvemex.core.utilities.Logger;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Adds two indexes to TaskData for the 1.4 to 1.5 upgrade. No entity mapping is loaded, so the
 * table and column names are fixed literals.
 */
public class DBUpgradeTaskData_1_4_To_1_5 
   extends BaseCustomDBUpgrade
   implements ICustomDBUpgrade
{
   /** Instance of the logger for this class */
   private static final Logger logger = Logger.getLogger(DBUpgradeTaskData_1_4_To_1_5.class);

   /**
    * Creates a new instance.
    */
   public DBUpgradeTaskData_1_4_To_1_5()
      throws DatabaseException
   {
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
   
   /**
    * Performs the actions required to upgrade from the source to target version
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
      IQueryTranslator translator = con.getQueryTranslator();
      Statement        stmt       = null;
      CallableStatement cstmt     = null; 
      
      try
      {
         stmt = con.createStatement();
         
         for(String sql : new String[] {"CREATE INDEX TaskDataTypeIdx ON TaskData (Task_Id, Type)",
                                        "CREATE INDEX TaskDataNameIdx ON TaskData (Name)"})
         try
         {
            // If an index already exists, the translated error code ObjectAlreadyExists is treated
            // as success, so a rerun does not fail. Any other error is logged and rethrown.
            stmt.execute(sql);
         }
         catch(SQLException e)
         {
            DatabaseException de = translator.translateException(e);
            if(!"ObjectAlreadyExists".equals(de.getErrorCode()))
            {
               logger.log(1000, "Error adding index to the TaskData table.", e);
               throw de;
            }
         }
      }
      finally
      {
         DatabaseUtils.safeCloseStatement(stmt);
         DatabaseUtils.safeCloseStatement(cstmt);
      }
      
      // The given transaction is returned unchanged, since this upgrade neither commits nor starts
      // one.
      return trans;
   }
}
