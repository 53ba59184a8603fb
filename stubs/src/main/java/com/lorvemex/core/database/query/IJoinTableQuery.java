/*
 * Replacement of the platform's table join interface, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.database.query;

/**
 * A join of a table.
 */
public interface IJoinTableQuery extends IJoinQuery
{
}
