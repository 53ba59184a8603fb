/*
 * Upgrades TaskDeadline rows from 1.3 to 1.4 by plain text substitution in the deadline XPath
 * column. The constructor loads the pre- and post-upgrade entity mappings from the classpath and
 * stores them through the base class. executePostUpgrade is given an entity mapping and uses it to
 * find the table, the id column and the XPath column. It then reads every row and rewrites only
 * those whose XPath contains the old task name selector. Each rewritten value is written back by
 * id, and the total number of affected rows is logged.
 */
package com.lorvemex.task.upgrade;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.WrappedDBConnection;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.database.upgrades.BaseDBUpgrade;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.xml.IXMLDeserializerUtil;
import com.lorvemex.core.xml.XMLDeserializerUtil;

import java.io.InputStream;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * executePostUpgrade works only from the entity mapping it is passed, not from the mappings stored
 * by the constructor.
 */
public class DBUpgradeTaskDeadlineXPath_1_3_To_1_4 extends BaseDBUpgrade
{
   /** Instance of the logger for this class */
   private static final Logger logger = Logger.getLogger(DBUpgradeTaskDeadlineXPath_1_3_To_1_4.class);
   
   /** Classpath reference to the file which contains the upgrade pre-processing entity mapping */
   private String PRE_UPGRADE_URL   = "com/lorvemex/task/upgrade/mappings/TaskDeadline_1_3.xml";
   /** Classpath reference to the file which contains the upgrade post-processing entity mapping */
   private String POST_UPGRADE_URL  = "com/lorvemex/task/upgrade/mappings/TaskDeadline_1_4.xml";
   
   /**
    * Creates a new instance.
    * @throws DatabaseException If the mappings cannot be found or loaded
    */
   public DBUpgradeTaskDeadlineXPath_1_3_To_1_4()
      throws DatabaseException
   {
      // The mapping files are resolved through this class's own class loader, so they must be on
      // the same classpath.
      ClassLoader cl = getClass().getClassLoader();
      URL         preURL  = cl.getResource(PRE_UPGRADE_URL);
      URL         postURL = null;
      
      // A missing pre mapping is reported before the post mapping is looked up; both cases use the
      // ConfigurationError error code.
      if (preURL == null)
      {
         throw new DatabaseException("ConfigurationError",
                                     "Failed to find pre upgrade entity mapping: " + PRE_UPGRADE_URL);
      }
      
      postURL = cl.getResource(POST_UPGRADE_URL);
      
      if (postURL == null)
      {
         throw new DatabaseException("ConfigurationError",
                                     "Failed to find post upgrade entity mapping: " + POST_UPGRADE_URL);
      }
      
      IXMLDeserializerUtil deserializer = XMLDeserializerUtil.getInstance();
      
      // Try-with-resources closes both streams whether or not deserialization succeeds.
      try (InputStream preIn = preURL.openStream(); InputStream postIn = postURL.openStream())
      {
         IEntityMapping preMapping  = (IEntityMapping)deserializer.createFromXML(preIn);
         IEntityMapping postMapping = (IEntityMapping)deserializer.createFromXML(postIn);
         
         setPreUpgradeEntityMapping(preMapping);
         setPostUpgradeEntityMapping(postMapping);
      }
      catch (Exception ex)
      {
         // Any failure, including a root element that is not an IEntityMapping, is wrapped as
         // ConfigurationError with the cause kept.
         throw new DatabaseException("ConfigurationError",
                                     "Failed to load entity mappings for performing upgrade", ex);
      }
   }
   
   /**
    * Performs the upgrades required to TaskDeadline as part of the 1.3 to 1.4 changes, replacing
    * references to BasicCustomerProcessTask in the deadline XPaths with SimpleGenericTask
    * @param connection The connection to use to retrieve information from the TaskDeadline table
    * @param entityMapping The entity mapping to use (this uses <strong>POST</strong> upgrade mapping)
    * @throws DatabaseException If there is an error updating the deadline XPaths
    */
   public void executePostUpgrade(IDBConnection connection, IEntityMapping entityMapping)
      throws DatabaseException
   {
      // Declared outside the try so the finally block can close whatever was opened before a
      // failure.
      PreparedStatement  selectStmt        = null;
      PreparedStatement  updateStmt        = null;
      ResultSet          rs                = null;

      try
      {
         IDataAccessSession  session        = DataAccessContext.getCurrentSession();
         IQueryTranslator    translator     = session.getQueryTranslator();
         // In both templates {0} is the id column, {1} the XPath column and {2} the table.
         String              selectQuery    = "SELECT {0}, {1} FROM {2}";
         String              updateQuery    = "UPDATE {2} SET {1}=? WHERE {0} = ?";
         // Both mappings are looked up by property name; if either is missing, the error is logged
         // at level 1000 and the method aborts before any SQL is prepared.
         IPropertyMapping    xpathMapping   = entityMapping.getPropertyMapping("deadlineXPath");
         IPropertyMapping    idMapping      = entityMapping.getPropertyMapping("id");
         
         if ((xpathMapping == null) || (idMapping == null))
         {
            logger.log(1000, "Failed to find the property mappings for ID and DeadlineXPath properties!");
            throw new DatabaseException("ConfigurationError", 
                                        "Failed to find the property mappings for ID and DeadlineXPath properties!");
         }
         
         // Names are escaped first, so reserved words used as identifiers still give valid SQL.
         String idColName           = translator.escapeReservedWords(idMapping.getColumnName());
         String deadlineXPathColName= translator.escapeReservedWords(xpathMapping.getColumnName());
         String tableName           = translator.escapeReservedWords(entityMapping.getTableName());
   
         // Format the SQL statements so they use the real column names
         selectQuery = MessageFormat.format(selectQuery, idColName, deadlineXPathColName, tableName);
         // For example, if escaping leaves the names unchanged, id column ID, XPath column
         // DeadlineXPath and table TaskDeadline give UPDATE TaskDeadline SET DeadlineXPath=? WHERE
         // ID = ?.
         updateQuery = MessageFormat.format(updateQuery, idColName, deadlineXPathColName, tableName);
         
         // Prepare the statements to make future use of the queries faster
         selectStmt = ((WrappedDBConnection)connection).prepareStatement(selectQuery, true);
         // Both statements require the connection to be a WrappedDBConnection; the update
         // statement is rebound and reused for each matching row.
         updateStmt = ((WrappedDBConnection)connection).prepareStatement(updateQuery, true);
         
         // The select has no WHERE clause, so every deadline row is read, including rows that need
         // no change.
         rs = selectStmt.executeQuery();

         // Sums the row counts returned by executeUpdate, so it counts affected rows; an id that
         // matches no row adds 0 and raises no error.
         int updateCount = 0;
         
         while (rs.next())
         {
            String deadlineXPath = (String)translator.retrieveVariable(rs, xpathMapping, xpathMapping.getColumnType());
            String id            = (String)translator.retrieveVariable(rs, idMapping, idMapping.getColumnType());
            
            // Only values that pass StringUtils.notEmpty and contain the exact text, single quotes
            // included, are changed; a double-quoted form of the same selector is not matched.
            if (StringUtils.notEmpty(deadlineXPath) && deadlineXPath.contains("@name='BasicCustomerProcessTask'"))
            {
               // String.replace changes every occurrence; for example,
               // //task[@name='BasicCustomerProcessTask']/due becomes
               // //task[@name='SimpleGenericTask']/due.
               deadlineXPath = deadlineXPath.replace("@name='BasicCustomerProcessTask'", "@name='SimpleGenericTask'");
               
               // Parameter 1 is the new XPath and parameter 2 the id, in the order of the ?
               // markers in the update template.
               translator.bindVariable(updateStmt, 1, deadlineXPath, xpathMapping.getColumnType());
               translator.bindVariable(updateStmt, 2, id, idMapping.getColumnType());

               updateCount += updateStmt.executeUpdate();
            }
         }
         
         // Logged at level 600 once, after all rows have been processed.
         logger.log(600, updateCount + " records updated in the TaskDeadlines table. ");
      }
      catch (SQLException e)
      {
         // Any SQL error during preparation, reading or updating ends the pass; rows already
         // updated are not reverted here.
         throw new DatabaseException("TransformFailed", 
                                     "Error updating XML column in TaskInstanceData.", e);
      }
      finally
      {
         // The result set is closed before the statements that produced it.
         DatabaseUtils.safeCloseResultSet(rs);
         DatabaseUtils.safeCloseStatement(selectStmt);
         DatabaseUtils.safeCloseStatement(updateStmt);
      }
   }
}
