/*
 * Adds a single-column index on Task_Id of the task attachment table as the schema step from 1.2
 * to 1.3. The constructor reads the 1.2 entity mapping from an XML resource on the class path and
 * stores it through setPreUpgradeEntityMapping. executeUpgrade reads that mapping back to get the
 * table name, so it relies on construction having succeeded. An index that already exists is
 * accepted, so the step can run again without failing.
 */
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

public class DBUpgradeTaskInstanceAttachment_1_2_To_1_3 extends BaseCustomDBUpgrade implements ICustomDBUpgrade
{
	private static final String PRE_UPGRADE_URL = "com/lorvemex/task/upgrade/mappings/TaskInstanceAttachment_1_2.xml";
	private static final String TASK_ID_COLUMN = "Task_Id";
	private static final Logger logger = Logger
			.getLogger(DBUpgradeTaskInstanceAttachment_1_2_To_1_3.class);

	public DBUpgradeTaskInstanceAttachment_1_2_To_1_3() throws DatabaseException
	{
		ClassLoader cl = this.getClass().getClassLoader();
		URL preURL = cl.getResource(PRE_UPGRADE_URL);
		// A missing resource fails at construction with ConfigurationError, before any upgrade
		// runs.
		if (preURL == null)
			throw new DatabaseException("ConfigurationError",
					"Failed to find pre upgrade entity mapping: " + PRE_UPGRADE_URL);

		IXMLDeserializerUtil deserializer = XMLDeserializerUtil.getInstance();
		try (InputStream in = preURL.openStream())
		{
			IEntityMapping preMapping = (IEntityMapping)deserializer
					.createFromXML(in);
			setPreUpgradeEntityMapping(preMapping);
		}
		catch (Exception e)
		{
			// Any failure to open or parse the stream is wrapped as ConfigurationError, including
			// a cast failure when the XML is not an entity mapping.
			throw new DatabaseException("ConfigurationError",
					"Failed to load entity mappings for performing upgrade", e);
		}
	}

	public IDataAccessTransaction executeUpgrade(IDBConnection conn, IDataAccessSession session,
			IDataAccessTransaction tx) throws DatabaseException
	{
		IEntityMapping preMapping = getPreUpgradeEntityMapping();
		IQueryTranslator translator = conn.getQueryTranslator();
		// Both names go through the connection's translator so that a reserved word is escaped for
		// the database in use.
		String column = translator.escapeReservedWords(TASK_ID_COLUMN);
		String table = translator.escapeReservedWords(preMapping.getTableName());

		ITableUpdater updater = conn.getTableUpdater();
		DatabaseException de;
		try
		{
			updater.createIndex(conn, table, "TaskAttachmentTaskIdIdx", new String[] {column},
					false);
		}
		catch (DatabaseException e)
		{
			de = e;
			// Only ObjectAlreadyExists is swallowed; any other error code is logged at level 1000
			// and rethrown.
			if (!(de.getErrorCode().equals("ObjectAlreadyExists")))
			{
				logger.log(1000, "Failed to create index TaskAttachmentTaskIdIdx",
						e);
				throw e;
			}
		}
		// The transaction passed in is returned unchanged, because the index is created through
		// the connection and not through tx.
		return tx;
	}

	public IVersion getPreUpgradeVersion()
	{
		return Version.getInstance("1.2");
	}

	public IVersion getPostUpgradeVersion()
	{
		return Version.getInstance("1.3");
	}
}
