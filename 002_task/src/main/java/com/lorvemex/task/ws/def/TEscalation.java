/*
 * Named escalation holding a condition expression, a list of to-parts, and separate slots for a
 * notification, a local notification and a reassignment, each with its own getter and setter.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TEscalation extends TExtensibleElements {

    TBooleanExpr getCondition();

    void setCondition(TBooleanExpr value);

    List<TToParts> getToParts();

    TNotification getNotification();

    void setNotification(TNotification value);

    TLocalNotification getLocalNotification();

    void setLocalNotification(TLocalNotification value);

    TReassignment getReassignment();

    void setReassignment(TReassignment value);

    String getName();

    void setName(String value);
}
