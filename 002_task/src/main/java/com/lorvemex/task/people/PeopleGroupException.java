/*
 * Exception thrown from evaluate by people group evaluators, for example one wrapping a failed web
 * service call; each constructor passes its message and cause straight to XMLException.
 */
package com.lorvemex.task.people;

import com.lorvemex.core.utilities.XMLException;

/**
 * @exclude
 */
public class PeopleGroupException extends XMLException 
{

    private static final long serialVersionUID = 1L;
    
    /**
     * @exclude
     */
    public PeopleGroupException() 
    {
        super();
    }

    /**
     * @exclude
     */
    public PeopleGroupException(String message, Throwable cause) 
    {
        super(message, cause);
    }

    /**
     * @exclude
     */
    public PeopleGroupException(String message) 
    {
        super(message);
    }

}
