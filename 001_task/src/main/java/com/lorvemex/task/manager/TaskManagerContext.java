package com.lorvemex.task.manager;

import java.util.Locale;

/**
 * The context of one caller of the task manager: the user name and the user's
 * locale.
 * 
 */
public class TaskManagerContext implements ITaskManagerContext {

    private static final long serialVersionUID = 1L;

    /** The current user name */
    private String user;

    /** The locale of the current user */
    private Locale userLocale;

    /**
     * Creates an empty context; the user and locale are set afterwards.
     */
    public TaskManagerContext() {
        //Do nothing
    }

    @Override
    public void setUser(String userName) {
        this.user = userName;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public void setUserLocale(Locale userLocale) {
        this.userLocale = userLocale;
    }

    @Override
    public Locale getUserLocale() {
        return userLocale;
    }

}
