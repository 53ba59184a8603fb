/*
 * Upgrades stored task instance data from 1.3 to 1.4 by rewriting the XML column of each TaskData
 * row. The constructor loads the pre- and post-upgrade entity mappings from the classpath and
 * hands them to the base class. executePostUpgrade is then given an entity mapping and uses it to
 * find the table, the id column and the XML column. Each row's XML is unmarshalled while a JAXB
 * bind context is pushed. When the payload is an untransformed customerProcessData element, it is
 * passed through an XSLT by transformCustomerProcessDataToBusinessProcessData, reserialized and
 * written back by id. The first row that fails aborts the whole pass with a DatabaseException.
 */
package com.lorvemex.task.upgrade;

import com.lorvemex.core.data.transformer.DataTransformException;
import com.lorvemex.core.data.transformer.DefaultXMLTransformer;
import com.lorvemex.core.data.transformer.IDataTransformer;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.DatabaseUtils;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.WrappedDBConnection;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.database.upgrades.BaseDBUpgrade;
import com.lorvemex.core.factories.IJavaClassCollection;
import com.lorvemex.core.jaxb.WrappedAxiomOMElement;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.xml.IXMLDeserializerUtil;
import com.lorvemex.core.xml.JAXBContextFactory;
import com.lorvemex.core.xml.JAXBLorvemexContextFactory;
import com.lorvemex.core.xml.XMLBindContext;
import com.lorvemex.core.xml.XMLDeserializerUtil;
import com.lorvemex.core.xml.XMLSerializerUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;

/**
 * The constructor stores both mappings through BaseDBUpgrade setters, but executePostUpgrade does
 * not read them back: it works only from the entity mapping passed in as an argument.
 */
public class DBUpgradeTaskDataCustomerProcessDataToBPD_1_3_To_1_4 extends BaseDBUpgrade
{
   /** Instance of the logger for this class */
   private static final Logger logger = Logger.getLogger(DBUpgradeTaskDataCustomerProcessDataToBPD_1_3_To_1_4.class);
   
   /** Classpath reference to the file which contains the upgrade pre-processing entity mapping */
   private String PRE_UPGRADE_URL   = "com/lorvemex/task/upgrade/mappings/TaskInstanceData_1_3.xml";
   /** Classpath reference to the file which contains the upgrade post-processing entity mapping */
   private String POST_UPGRADE_URL  = "com/lorvemex/task/upgrade/mappings/TaskInstanceData_1_4.xml";
   /** Classpath reference to the transform to perform the upgrades */
   private String cpdTobpdTransform = "com/lorvemex/task/upgrade/CustomerProcessDataToBusinessProcessData.xslt";
   
   /**
    * Creates a new instance.
    * @throws DatabaseException If the mappings cannot be found or loaded
    */
   public DBUpgradeTaskDataCustomerProcessDataToBPD_1_3_To_1_4()
      throws DatabaseException
   {
      // Resources are resolved through this class's own loader, so the mapping files must be
      // visible on the same classpath as this class.
      ClassLoader cl = getClass().getClassLoader();
      URL         preURL  = cl.getResource(PRE_UPGRADE_URL);
      URL         postURL = null;
      
      // The pre mapping is checked before the post mapping is looked up, so a missing pre file is
      // reported first; both cases fail with error code ConfigurationError.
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
      
      // Try-with-resources closes both streams even when deserialization fails part way through.
      try (InputStream preIn = preURL.openStream(); InputStream postIn = postURL.openStream())
      {
         // The casts assume each file's root deserializes to an IEntityMapping; a parse error or
         // ClassCastException falls into the catch below.
         IEntityMapping preMapping  = (IEntityMapping)deserializer.createFromXML(preIn);
         IEntityMapping postMapping = (IEntityMapping)deserializer.createFromXML(postIn);
         
         setPreUpgradeEntityMapping(preMapping);
         setPostUpgradeEntityMapping(postMapping);
      }
      catch (Exception ex)
      {
         // Catching Exception turns every failure, including I/O errors from openStream, into one
         // ConfigurationError with the cause kept.
         throw new DatabaseException("ConfigurationError",
                                     "Failed to load entity mappings for performing upgrade", ex);
      }
   }
   
   /**
    * Performs the upgrades required to TaskData as part of the 1.3 to 1.4 changes to the core system
    * @param connection The connection to use to retrieve information from the TaskData table
    * @param entityMapping The entity mapping to use (this uses <strong>POST</strong> upgrade mapping)
    * @throws DatabaseException If there is an error transforming the XML
    */
   public void executePostUpgrade(IDBConnection connection, IEntityMapping entityMapping)
      throws DatabaseException
   {
      // Declared outside the try so the finally block can reach whichever of them was opened
      // before a failure.
      PreparedStatement  selectStmt        = null;
      PreparedStatement  updateStmt        = null;
      ResultSet          rs                = null;
      // Set only after the push succeeds, so the finally block pops only a context this method
      // pushed; if building the JAXB context throws, nothing is popped.
      boolean            jaxbContextPushed = false;
      
      IDataTransformer transformer = null;

      try
      {
         // The stylesheet is loaded once here and the same transformer is reused for every row in
         // the loop.
         URL                                     transformUrl = getClass().getClassLoader().getResource(cpdTobpdTransform);
         DefaultXMLTransformer xmlTransformer = new DefaultXMLTransformer(cpdTobpdTransform, transformUrl.openStream());
         
         // The context is built from the thread's context class loader, not the class loader used
         // for the resource lookups, and it knows only the 1.3 task data class and the Axiom
         // wrapper class.
         JAXBContext                             jaxbContext = new JAXBLorvemexContextFactory().createContext(Thread.currentThread().getContextClassLoader(),
                                                                                                             new IJavaClassCollection[]
                                                                                                             {
                                                                                                                JAXBContextFactory.createJavaClassCollection(new Class[]
                                                                                                                {
                                                                                                                  TaskInstanceData_1_3.class,
                                                                                                                  WrappedAxiomOMElement.class
                                                                                                                })
                                                                                                             });
         
         // Pushed before any rows are read, so the deserialize and serialize calls in the loop run
         // while this context is current; it is popped again in the finally block.
         XMLBindContext.pushBindContext(new XMLBindContext(jaxbContext));
         
         jaxbContextPushed = true;
         
         // The session's translator escapes names and also reads and binds typed column values for
         // both statements.
         IDataAccessSession  session        = DataAccessContext.getCurrentSession();
         IQueryTranslator    translator     = session.getQueryTranslator();
         // In both templates {0} is the id column, {1} the XML column and {2} the table.
         String              selectQuery    = "SELECT {0}, {1} FROM {2}";
         String              updateQuery    = "UPDATE {2} SET {1}=? WHERE {0} = ?";
         // The XML mapping is looked up by column name, while the id mapping is looked up by
         // property name.
         IPropertyMapping    xmlMapping     = entityMapping.getColumnMapping("XML");
         IPropertyMapping    idMapping      = entityMapping.getPropertyMapping("id");
         
         // Both mappings are required; if either is missing, the error is logged at level 1000 and
         // the method aborts before any SQL is prepared.
         if ((xmlMapping == null) || (idMapping == null))
         {
            logger.log(1000, "Failed to find the property mappings for ID and XML properties!");
            throw new DatabaseException("ConfigurationError", 
                                        "Failed to find the property mappings for ID and XML properties!");
         }
         
         // Names are escaped before they are formatted in, so a column or table named with a
         // reserved word still forms valid SQL.
         String idColName  = translator.escapeReservedWords(idMapping.getColumnName());
         String xmlColName = translator.escapeReservedWords(xmlMapping.getColumnName());
         String tableName  = translator.escapeReservedWords(entityMapping.getTableName());
   
         // Format the SQL statements so they use the real column names
         selectQuery = MessageFormat.format(selectQuery, idColName, xmlColName, tableName);
         // For example, if escaping leaves them unchanged, id column ID, XML column XML and table
         // TaskData give UPDATE TaskData SET XML=? WHERE ID = ?.
         updateQuery = MessageFormat.format(updateQuery, idColName, xmlColName, tableName);
         
         // Prepare the statements to make future use of the queries faster
         selectStmt = ((WrappedDBConnection)connection).prepareStatement(selectQuery, true);
         // Both statements require the connection to be a WrappedDBConnection; the update
         // statement is reused for every row that is rewritten.
         updateStmt = ((WrappedDBConnection)connection).prepareStatement(updateQuery, true);
         
         // The select has no WHERE clause, so every row is read, and the updates run while this
         // result set is still open.
         rs = selectStmt.executeQuery();
         
         // count covers every row that is read, and transformCount covers only the rows actually
         // rewritten; both are logged at the end.
         int count = 0;
         int transformCount = 0;
         
         while (rs.next())
         {
            count++;
            // The XML value is read as an Object so that a non-string value can be reported with
            // its value instead of failing on a cast.
            Object xmlObj = translator.retrieveVariable(rs, xmlMapping, xmlMapping.getColumnType());
            String id     = (String)translator.retrieveVariable(rs, idMapping, idMapping.getColumnType());
            String newXml = null;
            
            // instanceof is false for null as well, so a null XML column aborts the upgrade with
            // TransformFailed and "type: null" in the message.
            if (!(xmlObj instanceof String))
            {
               throw new DatabaseException("TransformFailed", 
                                           "Database return a non-String value for XML. ID: " + id + ", type: " + xmlObj);
            }
            
            String xml = (String)xmlObj;
            
            try
            {
               // Rows that do not deserialize to TaskInstanceData_1_3, or whose data is not an
               // OMElement, are counted but left unchanged.
               Object unmObj = XMLDeserializerUtil.getInstance().createFromXML(xml);
               
               if (unmObj instanceof TaskInstanceData_1_3)
               {
                  TaskInstanceData_1_3 taskData = (TaskInstanceData_1_3)unmObj;
                  
                  if (taskData.getData() instanceof OMElement)
                  {
                     OMElement eleData = (OMElement)taskData.getData();
                     
                     // Check its not another type of element and no one has already transformed it
                     if (eleData.getLocalName().equals("customerProcessData") &&
                         (eleData.getFirstChildWithName(new QName("http://www.lorvemex.com/core", "taskData")) == null))
                     {
                        // If the transform returns null, the row is left unchanged and is not
                        // counted as transformed.
                        OMElement newEleData = transformCustomerProcessDataToBusinessProcessData(xmlTransformer, eleData);
                        
                        if (newEleData != null)
                        {
                           // The whole task data object is reserialized, so its other fields are
                           // written back as they were read and only the data element changes.
                           taskData.setData(newEleData);
                           
                           newXml = XMLSerializerUtil.getInstance().getXML(taskData);
                           
                           // Parameter 1 is the new XML and parameter 2 the id, matching the order
                           // of the ? markers in the update template.
                           translator.bindVariable(updateStmt, 1, newXml, xmlMapping.getColumnType());
                           translator.bindVariable(updateStmt, 2, id, idMapping.getColumnType());
   
                           int rows = updateStmt.executeUpdate();
                           
                           // Each id must match exactly one row; zero or several matched rows
                           // abort the pass, and the catch below wraps that error.
                           if (rows != 1)
                           {
                              throw new DatabaseException("TransformFailed", 
                                                          "Updated the wrong number of records: " + rows + ". ID: " + id);
                           }
                           
                           transformCount++;
                        }
                     }
                  }
               }
            }
            catch(Exception e)
            {
               // Any failure on a row, including the wrong-row-count error above, is wrapped with
               // that row's id; rows updated earlier in the loop are not reverted here.
               throw new DatabaseException("TransformFailed", 
                                           "Error transforming XML column in TaskInstanceData. ID: " + id, e);
            }
         }
         
         // Logged at level 600; for example, 10 rows read with 3 rewritten gives "10 records
         // processed ... 3 entries were transformed successfully".
         logger.log(600, count + " records processed in the TaskData table. " + 
                         transformCount + " entries were transformed successfully");
      }
      catch (SQLException e)
      {
         // These four catches map SQL, JAXB, I/O and transform errors raised outside the per-row
         // try, such as during setup or while iterating, to the same TransformFailed error.
         throw new DatabaseException("TransformFailed", 
                                     "Error updating XML column in TaskInstanceData.", e);
      }
      catch (JAXBException e)
      {
         throw new DatabaseException("TransformFailed", 
                                     "Error updating XML column in TaskInstanceData.", e);
      }
      catch (IOException e)
      {
         throw new DatabaseException("TransformFailed", 
                                     "Error updating XML column in TaskInstanceData.", e);
      }
      catch (DataTransformException e)
      {
         throw new DatabaseException("TransformFailed", 
               "Error updating XML column in TaskInstanceData.", e);
      }
      finally
      {
         // The bind context is popped before the resources are closed.
         if (jaxbContextPushed)
         {
            XMLBindContext.popBindContext();
         }
         
         // The result set is closed before the statements it came from.
         DatabaseUtils.safeCloseResultSet(rs);
         DatabaseUtils.safeCloseStatement(selectStmt);
         DatabaseUtils.safeCloseStatement(updateStmt);
      }
   }

   /**
    * Runs the element through the given transform and parses the output back into an element
    * @param trans The transform to apply
    * @param eleData The customer process data element
    * @return The transformed element
    */
   protected OMElement transformCustomerProcessDataToBusinessProcessData(IDataTransformer trans, OMElement eleData) 
      throws DataTransformException, XMLStreamException, IOException
   {
      // baos receives the transform output, and eleBytes holds the serialized input element.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ByteArrayOutputStream eleBytes = new ByteArrayOutputStream();
      
      // The element is serialized to bytes because the transformer reads an input stream and
      // writes an output stream.
      eleData.serialize(eleBytes);
      trans.transform(new ByteArrayInputStream(eleBytes.toByteArray()), baos);
      baos.close();
      // The transform's output bytes are parsed back into a new element, which becomes the task
      // data's payload.
      return AxiomUtils.createOMElement(new ByteArrayInputStream(baos.toByteArray()));
   }
}
