/*
 * Replacement of the platform's list classes, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.database.list;

import com.lorvemex.core.database.dataTypes.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A condition made of other conditions. With none it always holds (AND) or never (OR).
 */
public class CompoundFilterClause implements ICompoundFilterClause
{
    /** The conditions. */
    private final List<IFilterClause> clauses = new ArrayList<IFilterClause>();

    /** True when any condition may hold. */
    private boolean orClauses;

    /** {@inheritDoc} */
    public void setOrClauses(boolean orClauses)
    {
        this.orClauses = orClauses;
    }

    /** {@inheritDoc} */
    public void addFilterClauses(IFilterClause[] clauses)
    {
        this.clauses.addAll(Arrays.asList(clauses));
    }

    /** {@inheritDoc} */
    public String getSQL()
    {
        if (clauses.isEmpty())
        {
            return orClauses ? "1=0" : "1=1";
        }
        StringBuilder sql = new StringBuilder("(");
        for (int i = 0; i < clauses.size(); i++)
        {
            sql.append(i == 0 ? "" : (orClauses ? " OR " : " AND ")).append(clauses.get(i).getSQL());
        }
        return sql.append(")").toString();
    }

    /** {@inheritDoc} */
    public Object[] getValues()
    {
        List<Object> values = new ArrayList<Object>();
        for (IFilterClause clause : clauses)
        {
            values.addAll(Arrays.asList(clause.getValues()));
        }
        return values.toArray();
    }

    /** {@inheritDoc} */
    public DataType[] getDataTypes()
    {
        List<DataType> types = new ArrayList<DataType>();
        for (IFilterClause clause : clauses)
        {
            types.addAll(Arrays.asList(clause.getDataTypes()));
        }
        return types.toArray(new DataType[0]);
    }
}
