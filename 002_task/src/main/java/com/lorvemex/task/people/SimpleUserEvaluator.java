package com.lorvemex.task.people;

import com.lorvemex.core.business.process.annot.PGParam;
import com.lorvemex.core.business.process.annot.PeopleGroupEvaluator;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TUserList;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * A logical people group evaluator that evaluates the parameter "userId" to a list 
 * containing the user Id (or comma-separated user Ids) passed on the query.
 *
 */
@PeopleGroupEvaluator( 
        name         = "SimpleUserEvaluator", 
        namespace    = "http://www.lorvemex.com/task",
        description  = "Simply returns the user passed in the query, if one exists",
        parameters   = { @PGParam(name = "userId") })
public class SimpleUserEvaluator implements IPeopleGroupEvaluator
{

    /**
     * Local name (within the namespace {@link #EVALUATOR_NAMESPACE}) of this evaluator.
     */
    public static final String   EVALUATOR_LOCALNAME = "SimpleUserEvaluator";
    
    /**
     * Namespace this evaluator is defined in.
     */
    public static final String   EVALUATOR_NAMESPACE = "http://www.lorvemex.com/task";

    /**
     * The QName of this evaluator.
     */
    public static final QName EVALUATOR_NAME      = new QName(EVALUATOR_NAMESPACE, EVALUATOR_LOCALNAME);

    /**
     * Query parameter used to define people group that is to be simply put into the approved user
     * list as per the WS-HT specification.
     */
    public static final String   PARAM_USER_ID       = "userId";
    
    /**
     * Simple accessor for the name of this evaluator.
     */
    public QName getName()
    {
        return EVALUATOR_NAME;
    }

    /**
     * Evaluates the "userId" query parameter, which may hold a comma-separated list,
     * into a list of users.
     */
    public TOrganisationalEntity evaluate( Map<String, Object> query ) throws PeopleGroupException
    {
        // Returned empty when userId is missing or empty, so callers never get null.
        TOrganisationalEntity entity = new TOrganizationalEntityImpl();

        // Get the user id parameter and if not blank add it to the list of approved users.
        String userId = (String) query.get(PARAM_USER_ID);
        
        // A null query map throws NullPointerException, and a non-String userId value throws
        // ClassCastException.
        if( StringUtils.notEmpty(userId) )
        {
            TUserList userList = new TUserlistImpl();
            
            // Without a comma, the value is added as it is. Whitespace is not trimmed.
            if( userId.indexOf(",") < 0 )
            {
                userList.getUser().add(userId);
            }
            else
            {
                // split drops trailing empty strings but keeps inner empty ones and any spaces.
                // For example, "a, b,,c," gives "a", " b", "" and "c".
                String[] userIds = userId.split(",");
                for( int i = 0; i < userIds.length; i++ )
                {
                    userList.getUser().add(userIds[i]);
                }
            }
            
            // The user list is set only when a non-empty userId was given.
            entity.setUsers(userList);
        }

        return entity;
    }

}
