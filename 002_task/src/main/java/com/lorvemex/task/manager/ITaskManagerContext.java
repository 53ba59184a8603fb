package com.lorvemex.task.manager;

import java.io.Serializable;
import java.util.Locale;

/**
 * Interface to a context available through the task manager
 * 
 */
public interface ITaskManagerContext extends Serializable {

    /**
     * Set the current user name
     * 
     * @param userName
     *            the user name to set
     */
    public void setUser(String userName);

    /**
     * @return the user name
     */
    public String getUser();

    /**
     * Sets the locale of the current context
     * 
     * @param userLocale
     *            the current locale
     */
    public void setUserLocale(Locale userLocale);

    /**
     * @return the current locale
     */
    public Locale getUserLocale();

}
