package com.lorvemex.task.people;

import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.list.IKeyedListElement;
import com.lorvemex.core.servers.BaseDBServer;
import com.lorvemex.core.servers.IListCriteria;

import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Entity server class for persistence options relating the {@link #PeopleGroupEvaluatorConfig}  
 * entities.
 */
public class PeopleGroupEvaluatorConfigDBServer extends BaseDBServer<IPeopleGroupEvaluatorConfigKey, IPeopleGroupEvaluatorConfig>
        implements IPeopleGroupEvaluatorConfigServer
{
    
    /**
     * Method name passed to list() together with the selected columns.
     */
    public static final String LIST_ALL_METHOD = "listAll";
    
    /**
     * Database server callback method to return the {@link #ENTITY_QNAME} for the class it is
     * managing persistence for.
     */
    @Override
    public QName getServerQName() throws DatabaseException
    {
        // The factory looks up this server through the same entity QName.
        return PeopleGroupEvaluatorConfig.ENTITY_QNAME;
    }

    /**
     * A list of columns used in the 'select' statement.
     */
    private final static List<String> ALL_COLUMNS = Arrays.asList("name", "peopleGroupName", "description");

    /**
     * Each row carries only name, peopleGroupName and description. Endpoint and connection columns
     * are not selected.
     */
    @SuppressWarnings("javadoc")
    public List<IKeyedListElement> listAll(IListCriteria criteria) throws DatabaseException
    {
        return list(LIST_ALL_METHOD, criteria, ALL_COLUMNS);
    }
}
