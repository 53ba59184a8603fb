/*
 * Copies every row of an old table into the table named by the current entity mapping, then drops
 * the old table. executePostUpgrade does this only when the mapping names a table and the old
 * table exists. The copy selects the mapped columns from the old table and inserts the rows one at
 * a time. Subclasses change only the source table name, so the old table must have columns with
 * the same names as the new mapping. Each step's failure surfaces as a DatabaseException, and the
 * drop runs only if the copy finished without throwing.
 */
package com.lorvemex.task;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDBConnection;
import com.lorvemex.core.database.query.CheckTableQuery;
import com.lorvemex.core.database.query.DropTableQuery;
import com.lorvemex.core.database.query.ICheckTableQuery;
import com.lorvemex.core.database.query.IDropTableQuery;
import com.lorvemex.core.database.query.IInsertQuery;
import com.lorvemex.core.database.query.ISelectQuery;
import com.lorvemex.core.database.query.InsertQuery;
import com.lorvemex.core.database.query.SelectQuery;
import com.lorvemex.core.database.queryTranslators.IQueryTranslator;
import com.lorvemex.core.database.upgrades.BaseDBUpgrade;
import com.lorvemex.core.persistence.mapping.IEntityMapping;
import com.lorvemex.core.persistence.mapping.IPropertyMapping;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.StringUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DBUpgradeTaskInstanceToTask extends BaseDBUpgrade
{
	private static Logger logger = Logger.getLogger(DBUpgradeTaskInstanceToTask.class.getName());

	/**
	 * Default source table; subclasses override only this to move a related old table into its
	 * mapped replacement.
	 */
	protected String getOldTableName()
	{
		return "TaskInstances";
	}

	public void executePostUpgrade(IDBConnection connection, IEntityMapping entityMapping)
			throws DatabaseException
	{
		// An empty mapped table name or a missing old table turns the upgrade into a no-op, so
		// running it again after the old table was dropped does nothing.
		if (StringUtils.notEmpty(entityMapping.getTableName()))
			if (isOldTableAvailable(connection, getOldTableName()))
			{
				populateNewTableWithOldData(connection, entityMapping, getOldTableName());

				// Reached only when the copy did not throw; if population fails, the exception
				// propagates and the old table is kept.
				dropOldTable(connection, getOldTableName());
			}
	}

	private boolean isOldTableAvailable(IDBConnection connection, String oldTable)
			throws DatabaseException
	{
		PreparedStatement checkTableStmt = null;
		ResultSet rs = null;
		try
		{
			// The check query's SQL comes from the connection's translator; any returned row means
			// the table was found.
			ICheckTableQuery checkTableQuery = new CheckTableQuery(connection.getQueryTranslator());
			checkTableQuery.setTableName(oldTable);

			checkTableStmt = connection.prepareStatement(checkTableQuery.getSQL(), true);
			rs = checkTableStmt.executeQuery();
			
			// if there is a result we have found the table
			return rs.next();
		}
		catch (Exception e)
		{
			throw new DatabaseException("FailedToLoad", "Failed to load item.", e);
		}
		finally
		{
			// Close errors are ignored so they cannot replace the returned result or the exception
			// being thrown.
			if (rs != null)
				try
				{
					rs.close();
				}
				catch (SQLException e)
				{ /* Ignore */
			}
			if (checkTableStmt != null)
				try
				{
					checkTableStmt.close();
				}
				catch (SQLException e)
				{ /* Ignore */
			}
		}
	}

	private void populateNewTableWithOldData(IDBConnection connection, IEntityMapping entityMapping,
			String oldTable) throws DatabaseException
	{
		IQueryTranslator translator = connection.getQueryTranslator();
		PreparedStatement listStmt = null;
		PreparedStatement insertStmt = null;
		ResultSet rs = null;
		try
		{
			// Copied into a list so the count can be checked and the mappings walked in one fixed
			// order for both queries and for every row.
			List<IPropertyMapping> mappings = new ArrayList<IPropertyMapping>();
			for (IPropertyMapping mapping : entityMapping.getPropertyMappings())
				mappings.add(mapping);

			// With no mapped columns there is nothing to copy, so this is logged and reported as
			// an error.
			if (mappings.size() == 0)
			{
				logger.log(1000, "Failed to find columns for the "
						+ entityMapping.getTableName() + " table");
				throw new DatabaseException("InvalidKey",
						"The specified key is invalid.");
			}

			// generate the select and insert query
			ISelectQuery listQuery = new SelectQuery(translator, LockType.READ_LOCK);
			listQuery.setTableName(oldTable);

			IInsertQuery insertQuery = new InsertQuery(translator);
			insertQuery.setTableName(entityMapping.getTableName());
			// Select and insert receive the same columns in the same order, so the nth selected
			// value binds to the nth insert parameter.
			for (IPropertyMapping mapping : mappings)
			{
				listQuery.addColumn(mapping.getColumnName());
				insertQuery.addColumn(mapping.getColumnName());
			}
			listStmt = connection.prepareStatement(listQuery.getSQL(), true);
			insertStmt = connection.prepareStatement(insertQuery.getSQL(), true);

			// read all rows from the old table
			rs = listStmt.executeQuery();
			// Example: with mappings A, B and C, each old row's values are read and bound at
			// parameters 1, 2 and 3, then one insert runs; if a later row fails, rows already
			// inserted are not undone here.
			while (rs.next())
			{
				// read data and insert into new table
				int index = 1;
				for (IPropertyMapping mapping : mappings)
				{
					// The translator reads this mapping's column with its column type and binds
					// the value at the next parameter index.
					Object value = translator.retrieveVariable(rs, mapping, mapping.getColumnType());
					translator.bindVariable(insertStmt, index++, value, mapping.getColumnType());
				}
				insertStmt.executeUpdate();
			}
			rs.close();
		}
		catch (Exception e)
		{
			// Every error, including the InvalidKey exception thrown above, is rewrapped with the
			// FailedToInsert code.
			throw new DatabaseException("FailedToInsert",
					"Failed to insert item.", e);
		}
		finally
		{
			if (rs != null)
				try
				{
					rs.close();
				}
				catch (Exception e)
				{
				}
			if (listStmt != null)
				try
				{
					listStmt.close();
				}
				catch (Exception e)
				{
				}
			if (insertStmt != null)
				try
				{
					insertStmt.close();
				}
				catch (Exception e)
				{
				}
		}
	}

	/**
	 * Drops the old table with a plain statement whose SQL comes from the translator's drop query;
	 * any failure is reported as FailedToDelete.
	 */
	private void dropOldTable(IDBConnection connection, String oldTable) throws DatabaseException
	{
		IDropTableQuery dropQuery = null;
		Statement stmt = null;
		try
		{
			// remove old table
			dropQuery = new DropTableQuery(connection.getQueryTranslator());
			dropQuery.setTableName(oldTable);

			stmt = connection.createStatement();
			stmt.execute(dropQuery.getSQL());
		}
		catch (Exception e)
		{
			throw new DatabaseException("FailedToDelete", "Failed to delete item.",
					e);
		}
		finally
		{
			if (stmt != null)
				try
				{
					stmt.close();
				}
				catch (Exception e)
				{
				}
		}
	}

}
