/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import com.lorvemex.core.database.dataTypes.DataType;
import com.lorvemex.core.listFilters.ComparisonOperators;

import java.util.ArrayList;
import java.util.List;

/**
 * A condition comparing columns with values, e.g. <code>(Name = ? OR Name = ?)</code>. Each value
 * is compared with each column; the comparisons of one column join with OR (or AND), and the
 * columns join with OR. A null value tests for null. Made without values, the condition has one
 * placeholder per column, which its runner binds.
 */
public class ConfiguredFilterClause implements IConfiguredFilterClause
{
    /** The columns. */
    private final String[] columns;

    /** The values, or null when the runner binds its own. */
    private final Object[] values;

    /** True when every value must match, false when one suffices. */
    private final boolean andValues;

    /** The comparison of each column. */
    private final ComparisonOperators[] operators;

    /** The type of each column. */
    private final DataType[] types;

    /** The table alias, or null. */
    private String alias;

    /** True when a null column also matches. */
    private boolean orNull;

    /**
     * A condition with one placeholder, which its runner binds.
     *
     * @param column the column
     * @param operator the comparison
     * @param type the column type
     */
    public ConfiguredFilterClause(String column, ComparisonOperators operator, DataType type)
    {
        this(new String[] { column }, null, false, new ComparisonOperators[] { operator }, new DataType[] { type });
    }

    /**
     * @param column the column
     * @param value the value
     * @param operator the comparison
     * @param type the column type
     */
    public ConfiguredFilterClause(String column, Object value, ComparisonOperators operator, DataType type)
    {
        this(new String[] { column }, new Object[] { value }, false, new ComparisonOperators[] { operator }, new DataType[] { type });
    }

    /**
     * @param columns the columns
     * @param values the values, or null for one placeholder per column that the runner binds
     * @param andValues true when every value must match, false when one suffices
     * @param operators the comparison of each column
     * @param types the type of each column
     */
    public ConfiguredFilterClause(String[] columns, Object[] values, boolean andValues, ComparisonOperators[] operators, DataType[] types)
    {
        this.columns = columns;
        this.values = values;
        this.andValues = andValues;
        this.operators = operators;
        this.types = types;
    }

    /** {@inheritDoc} */
    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    /** {@inheritDoc} */
    public void setOrNull(boolean orNull)
    {
        this.orNull = orNull;
    }

    /** {@inheritDoc} */
    public String getSQL()
    {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < columns.length; i++)
        {
            String column = (alias == null ? "" : alias + ".") + columns[i];
            ComparisonOperators operator = operators[Math.min(i, operators.length - 1)];
            List<String> tests = new ArrayList<String>();
            if (values == null)
            {
                tests.add(column + " " + operator.getSQL() + " ?");
            }
            else
            {
                for (Object value : values)
                {
                    if (value == null)
                    {
                        tests.add(column + (operator == ComparisonOperators.NOT_EQUALS ? " IS NOT NULL" : " IS NULL"));
                    }
                    else
                    {
                        tests.add(column + " " + operator.getSQL() + " ?");
                    }
                }
            }
            if (tests.isEmpty())
            {
                tests.add(andValues ? "1=1" : "1=0");
            }
            if (orNull)
            {
                tests.add(column + " IS NULL");
            }
            sql.append(i == 0 ? "(" : " OR (");
            for (int j = 0; j < tests.size(); j++)
            {
                boolean orNullTest = orNull && j == tests.size() - 1;
                sql.append(j == 0 ? "" : (andValues && !orNullTest ? " AND " : " OR ")).append(tests.get(j));
            }
            sql.append(")");
        }
        return columns.length > 1 ? "(" + sql + ")" : sql.toString();
    }

    /** {@inheritDoc} */
    public Object[] getValues()
    {
        List<Object> bound = new ArrayList<Object>();
        for (int i = 0; values != null && i < columns.length; i++)
        {
            for (Object value : values)
            {
                if (value != null)
                {
                    bound.add(value);
                }
            }
        }
        return bound.toArray();
    }

    /** {@inheritDoc} */
    public DataType[] getDataTypes()
    {
        List<DataType> bound = new ArrayList<DataType>();
        for (int i = 0; values != null && i < columns.length; i++)
        {
            for (Object value : values)
            {
                if (value != null)
                {
                    bound.add(types[Math.min(i, types.length - 1)]);
                }
            }
        }
        return bound.toArray(new DataType[0]);
    }
}
