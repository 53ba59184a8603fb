/*
 * Resource bundle that maps entity message keys to English display names, with constants naming
 * each key so callers need not repeat raw strings.
 */
package com.lorvemex.task.resources;

import com.lorvemex.core.resources.IMessageResourceBundle;

import java.util.ListResourceBundle;

public class EntityNameMessages extends ListResourceBundle implements IMessageResourceBundle {

    public static final String BASE_NAME = EntityNameMessages.class.getName();

    public Object[][] getContents() {
        return contents;
    }
    /**
     * The field initializer runs during construction, so the array is filled before
     * ListResourceBundle first calls getContents. Each key here must stay equal to the matching
     * constant below.
     */
    private Object[][] contents = new Object[][]{
        {"RESOURCE_FRIENDLY_NAME", "Task Model Entity Names"},
        {"notificationRecipientLog.Name", "Notification Recipient Log"},
        {"notificationStatus.Name", "Notification Status"},
        {"peopleGroupEvaluatorConfig.Name", "People Group Evaluator Config"}};
    public static final String NOTIFICATION_RECIPIENT_LOG_NAME = "notificationRecipientLog.Name";
    public static final String NOTIFICATION_STATUS_NAME = "notificationStatus.Name";
    public static final String PEOPLE_GROUP_EVAULATOR_CONFIG_NAME = "peopleGroupEvaluatorConfig.Name";
}
