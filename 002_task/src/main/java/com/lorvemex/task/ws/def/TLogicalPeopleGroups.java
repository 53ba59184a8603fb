/*
 * Container for the list of logical people group definitions.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TLogicalPeopleGroups extends TExtensibleElements {

    List<TLogicalPeopleGroup> getLogicalPeopleGroup();
}
