/*
 * Top-level definitions container holding the extensions, the import list, logical people groups,
 * tasks and notifications, plus strings for target namespace, query language and expression
 * language. The import list has only a getter, while every other member pairs a getter with a
 * setter.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface THumanInteractions extends TExtensibleElements {

    TExtensions getExtensions();

    void setExtensions(TExtensions value);

    List<TImport> getImport();

    TLogicalPeopleGroups getLogicalPeopleGroups();

    void setLogicalPeopleGroups(TLogicalPeopleGroups value);

    TTasks getTasks();

    void setTasks(TTasks value);

    TNotifications getNotifications();

    void setNotifications(TNotifications value);

    String getTargetNamespace();

    void setTargetNamespace(String value);

    String getQueryLanguage();

    void setQueryLanguage(String value);

    String getExpressionLanguage();

    void setExpressionLanguage(String value);
}
