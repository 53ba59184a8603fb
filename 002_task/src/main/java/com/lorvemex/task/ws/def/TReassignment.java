/*
 * Holds a single TGenericHumanRole exposed as the potential owners.
 */
package com.lorvemex.task.ws.def;

public interface TReassignment extends TExtensibleElements {

    TGenericHumanRole getPotentialOwners();

    void setPotentialOwners(TGenericHumanRole value);
}
