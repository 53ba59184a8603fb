/*
 * Creates four single-column indexes on the TaskOrgEntities table as the schema step from 1.4 to
 * 1.5. It runs literal SQL on a plain Statement instead of using an entity mapping or the table
 * updater. Each SQLException is translated through the query translator so that a vendor's
 * duplicate-object error can be recognised by its ObjectAlreadyExists code and skipped.
 */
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

public class DBUpgradeTaskOrgEntity_1_4_To_1_5 extends BaseCustomDBUpgrade implements
		ICustomDBUpgrade
{

	private static final Logger logger = Logger
			.getLogger(DBUpgradeTaskOrgEntity_1_4_To_1_5.class);

	/**
	 * There is nothing to load here, because the SQL names the table and columns directly and no
	 * entity mapping is needed.
	 */
	public DBUpgradeTaskOrgEntity_1_4_To_1_5() throws DatabaseException
	{

	}

	public IVersion getPreUpgradeVersion()
	{
		return Version.getInstance("1.4");
	}

	public IVersion getPostUpgradeVersion()
	{
		return Version.getInstance("1.5");
	}

	public IDataAccessTransaction executeUpgrade(IDBConnection dbConnection,
			IDataAccessSession session, IDataAccessTransaction tx) throws DatabaseException
	{

		// Get access to objects necessary to process this upgrade
		IQueryTranslator translator = dbConnection.getQueryTranslator();

		Statement statement = null;
		CallableStatement callableStatement = null;
		try
		{

			statement = dbConnection.createStatement();

			// The four statements run in order on one Statement. Each is attempted in turn, so an
			// index that already exists does not stop the later ones.
			String simpleRoleIdIndex = "CREATE INDEX TaskOrgEntitiesGHRIdx ON TaskOrgEntities (Generic_Human_Role)";
			String simpleTypeIdIndex = "CREATE INDEX TaskOrgEntitiesTypeIdx ON TaskOrgEntities (Type)";
			String simpleNameIndex = "CREATE INDEX TaskOrgEntitiesName ON TaskOrgEntities (Name)";
			String compoundTaskIdIndex = "CREATE INDEX TaskOrgEntitiesTaskIdIdx ON TaskOrgEntities (Task_Id)";
			for (String indexSql : new String[] { simpleRoleIdIndex, simpleTypeIdIndex,
					simpleNameIndex, compoundTaskIdIndex })
			{
				try
				{
					statement.execute(indexSql);
				}
				catch (SQLException sqle)
				{

					// translate to a DatabaseException, and throw it unless the index already exists
					DatabaseException de = translator.translateException(sqle);
					// Comparing from the constant side means a null error code is treated as a
					// real failure instead of throwing NullPointerException.
					if (!"ObjectAlreadyExists".equals(de.getErrorCode()))
					{
						logger.log(1000,
								"Error adding index to the TaskOrgEntities table.",
								sqle);
						// The first real failure ends the loop, so indexes created before it stay
						// in place and later ones are not attempted.
						throw de;
					}

				}
			}
		}
		finally
		{
			// This runs on both success and failure, so the statement is closed even when an
			// exception leaves the loop.
			DatabaseUtils.safeCloseStatement(statement);
			DatabaseUtils.safeCloseStatement(callableStatement);
		}
		return tx;
	}
}
