/*
 * Named notification definition that combines a notification interface, a priority expression,
 * people assignments, presentation elements and renderings. It shares the priority and people
 * assignments members with TLocalNotification and adds the interface, presentation and rendering
 * parts.
 */
package com.lorvemex.task.ws.def;

public interface TNotification extends TExtensibleElements {

    TNotificationInterface getInterface();

    void setInterface(TNotificationInterface value);

    TPriority getPriority();

    void setPriority(TPriority value);

    TPeopleAssignments getPeopleAssignments();

    void setPeopleAssignments(TPeopleAssignments value);

    TPresentationElements getPresentationElements();

    void setPresentationElements(TPresentationElements value);

    TRenderings getRenderings();

    void setRenderings(TRenderings value);

    String getName();

    void setName(String value);
}
