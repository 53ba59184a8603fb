/*
 * Rewrites one task type name in the Tasks table as the 1.9 to 1.10 upgrade: every row whose name
 * column holds the old qualified name gets the new one. The constructor loads both the 1.9 and the
 * 1.10 entity mappings from class-path XML and hands them to the base class. executePostUpgrade
 * receives a post-upgrade mapping and uses it only to find the table and the name and id columns.
 * A single UPDATE runs through the connection with both values bound as parameters, and its row
 * count is logged.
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
import com.lorvemex.core.xml.IXMLDeserializerUtil;
import com.lorvemex.core.xml.XMLDeserializerUtil;

import java.io.InputStream;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Upgrade Task DataBase Table from version 1.9 to 1.10. Modifies the Name (Data Type)
 * column in the Tasks table.
 */
public class DBUpgradeTasksCustomerProcessDataToBPD_1_9_To_1_10 extends
				BaseDBUpgrade
{
	private static final Logger logger = Logger.getLogger(DBUpgradeTasksCustomerProcessDataToBPD_1_9_To_1_10.class);

	/**
	 * URL identifying the pre-upgrade metadata (located on the class-path).
	 */
	private String PRE_UPGRADE_URL = "com/lorvemex/task/upgrade/mappings/TaskInstance_1_9.xml";

	/**
	 * URL identifying the post-upgrade metadata (located on the class-path).
	 */
	private String POST_UPGRADE_URL = "com/lorvemex/task/upgrade/mappings/TaskInstance_1_10.xml";

	/**
	 * Constructor.
	 */
	public DBUpgradeTasksCustomerProcessDataToBPD_1_9_To_1_10() throws DatabaseException
	{

		/*
		 * Load the pre and post-upgrade entity mappings from the class-path.
		 */

		ClassLoader cl = this.getClass().getClassLoader();
		URL preURL = cl.getResource(PRE_UPGRADE_URL);
		if (preURL == null)
		{
			throw new DatabaseException("ConfigurationError",
					"Failed to find pre upgrade entity mapping: " + PRE_UPGRADE_URL);
		}
		URL postURL = cl.getResource(POST_UPGRADE_URL);
		if (postURL == null)
		{
			throw new DatabaseException("ConfigurationError",
					"Failed to find post upgrade entity mapping: " + POST_UPGRADE_URL);
		}
		IXMLDeserializerUtil deserializer = XMLDeserializerUtil.getInstance();
		// Both streams are closed by the try-with-resources, in reverse order of opening, whether
		// parsing succeeds or fails.
		try (InputStream preStream = preURL.openStream(); InputStream postStream = postURL.openStream())
		{
			IEntityMapping preMapping = (IEntityMapping)deserializer.createFromXML(preStream);
			IEntityMapping postMapping = (IEntityMapping)deserializer.createFromXML(postStream);

			setPreUpgradeEntityMapping(preMapping);
			setPostUpgradeEntityMapping(postMapping);
		}
		catch (Exception ex)
		{
			throw new DatabaseException("ConfigurationError",
							"Failed to load entity mappings for performing upgrade", ex);
		}
	}

	/**
	 * Modifies the Name (Data Type) column in the Tasks table.
	 */
	public void executePostUpgrade(IDBConnection connection, IEntityMapping postMapping) throws DatabaseException
	{
		PreparedStatement updateStmt = null;
		try
		{
			/*
			 * Get access to objects necessary to process this upgrade.
			 */
			IDataAccessSession session = DataAccessContext.getCurrentSession();
			IQueryTranslator translator = session.getQueryTranslator();

			// Get the table column information from the post-upgrade mapping.
			String updateQuery = "UPDATE {2} SET {1}=? WHERE {1} = ?";

			IPropertyMapping nameMapping = postMapping.getPropertyMapping("name");
			IPropertyMapping idMapping = postMapping.getPropertyMapping("id");
			// If either property is missing from the mapping, that is a configuration error; it is
			// logged at level 1000 and thrown.
			if (nameMapping == null || idMapping == null)
			{
				logger.log(1000,
						"Failed to find the property mappings for ID and Name properties!");
				throw new DatabaseException(
						"ConfigurationError",
						"Failed to find the property mappings for ID and Name properties!");
			}
			String idColName = translator.escapeReservedWords(idMapping.getColumnName());
			String nameColName = translator.escapeReservedWords(nameMapping.getColumnName());
			String tableName = translator.escapeReservedWords(postMapping.getTableName());

			// Both values are qualified names, written as the namespace in braces followed by the
			// local name.
			String newName = "{http://www.lorvemex.com/core}SimpleGenericTask";
			String oldName ="{http://www.lorvemex.com/crm}BasicCustomerProcessTask";

			// The arguments fill {0}, {1} and {2} in order, so {1} is the name column and {2} the
			// table. With a table Tasks and a column Name, the result is UPDATE Tasks SET Name=?
			// WHERE Name = ?.
			updateQuery = MessageFormat.format(updateQuery, idColName, nameColName, tableName);
			updateStmt = ((WrappedDBConnection)connection).prepareStatement(updateQuery, true);

			// Both values bind with the name column's declared type, because each one is written
			// into or compared with that column.
			translator.bindVariable(updateStmt, 1, newName, nameMapping.getColumnType());
			translator.bindVariable(updateStmt, 2, oldName, nameMapping.getColumnType());
			// Zero is a normal result when no row holds the old name.
			int updateCount = updateStmt.executeUpdate();

			logger.log(600, "Records updated in the Tasks table. " + updateCount
			        + " entries were transformed successfully");
		}
		catch (SQLException ex)
		{
			// Only SQLException is wrapped here; a DatabaseException raised above propagates
			// unchanged.
			throw new DatabaseException("TransformFailed",
							"Error updating Name column in Tasks.", ex);
		}
		finally
		{
			// Always ensure our transient statements are closed
			DatabaseUtils.safeCloseStatement(updateStmt);
		}
	}
}
