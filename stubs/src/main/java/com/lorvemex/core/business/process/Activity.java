/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An activity of a business process: its type and the activity each outcome leads to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Activity", namespace = "http://www.lorvemex.com/core", propOrder = { "activityId", "activityTypeId",
        "transitions" })
public class Activity implements IActivity
{
    /** The activity id. */
    private String activityId;

    /** The activity type id. */
    private String activityTypeId;

    /** Outcome name to the id of the next activity. */
    private Map<String, String> transitions = new LinkedHashMap<String, String>();

    /**
     * Constructor.
     */
    public Activity()
    {
    }

    @Override
    public String getActivityId()
    {
        return activityId;
    }

    @Override
    public Map<String, String> getTransitions()
    {
        return transitions;
    }
}
