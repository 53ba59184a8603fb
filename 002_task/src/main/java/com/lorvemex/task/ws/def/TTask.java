/*
 * Definition of a named human task, with paired accessors for its interface, priority, people
 * assignments, delegation, presentation elements, outcome, search-by expression, renderings and
 * deadlines.
 */
package com.lorvemex.task.ws.def;

/**
 * A named task definition with interface, priority, people assignments, delegation, presentation
 * elements, outcome, search-by expression, renderings and deadlines.
 */
public interface TTask extends TExtensibleElements {

    TTaskInterface getInterface();

    void setInterface(TTaskInterface value);

    TPriority getPriority();

    void setPriority(TPriority value);

    TPeopleAssignments getPeopleAssignments();

    void setPeopleAssignments(TPeopleAssignments value);

    TDelegation getDelegation();

    void setDelegation(TDelegation value);

    TPresentationElements getPresentationElements();

    void setPresentationElements(TPresentationElements value);

    /**
     * The outcome is typed as a query, not as an expression like searchBy below.
     */
    TQuery getOutcome();

    void setOutcome(TQuery value);

    TExpression getSearchBy();

    void setSearchBy(TExpression value);

    TRenderings getRenderings();

    void setRenderings(TRenderings value);

    TDeadlines getDeadlines();

    void setDeadlines(TDeadlines value);

    String getName();

    void setName(String value);
}
