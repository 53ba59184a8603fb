/*
 * Adds a single-column index on Task_Id of the task comment table as the schema step from 1.3 to
 * 1.4, following the same pattern as the attachment upgrade. The constructor deserializes the 1.3
 * entity mapping from the class path into the base class. executeUpgrade takes the table name from
 * that mapping and escapes the table and column through the connection's query translator. It then
 * asks the table updater to create TaskCommentTaskIdIdx.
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

public class DBUpgradeTaskInstanceComment_1_3_To_1_4 extends BaseCustomDBUpgrade implements
		ICustomDBUpgrade
{
	private static final String PRE_UPGRADE_URL = "com/lorvemex/task/upgrade/mappings/TaskInstanceComment_1_3.xml";
	private static final String TASK_ID_COLUMN = "Task_Id";
	private static final Logger logger = Logger
			.getLogger(DBUpgradeTaskInstanceComment_1_3_To_1_4.class);

	public DBUpgradeTaskInstanceComment_1_3_To_1_4() throws DatabaseException
	{
		ClassLoader cl = this.getClass().getClassLoader();
		URL preURL = cl.getResource(PRE_UPGRADE_URL);
		// The resource is resolved through this class's own class loader; null here means the
		// mapping file is not packaged alongside it.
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
			// I/O, parse and cast failures are all wrapped in one ConfigurationError that keeps
			// the cause.
			throw new DatabaseException("ConfigurationError",
					"Failed to load entity mappings for performing upgrade", e);
		}
	}

	public IDataAccessTransaction executeUpgrade(IDBConnection conn, IDataAccessSession session,
			IDataAccessTransaction tx) throws DatabaseException
	{
		IEntityMapping preMapping = getPreUpgradeEntityMapping();
		IQueryTranslator translator = conn.getQueryTranslator();
		String column = translator.escapeReservedWords(TASK_ID_COLUMN);
		String table = translator.escapeReservedWords(preMapping.getTableName());

		ITableUpdater updater = conn.getTableUpdater();
		DatabaseException de;
		try
		{
			updater.createIndex(conn, table, "TaskCommentTaskIdIdx", new String[] {column}, false);
		}
		catch (DatabaseException e)
		{
			de = e;
			// An existing index counts as success, so a rerun is harmless; every other error is
			// logged and passed on to the caller.
			if (!(de.getErrorCode().equals("ObjectAlreadyExists")))
			{
				logger.log(1000, "Failed to create index TaskCommentTaskIdIdx", e);
				throw e;
			}
		}
		// No work is done on tx itself; it is handed back unchanged for the next step.
		return tx;
	}

	public IVersion getPreUpgradeVersion()
	{
		return Version.getInstance("1.3");
	}

	public IVersion getPostUpgradeVersion()
	{
		return Version.getInstance("1.4");
	}
}
