/*
 * Splits deadlines into two lists, start deadlines and completion deadlines, exposed through
 * getters only.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TDeadlines extends TExtensibleElements {

    List<TDeadline> getStartDeadline();

    List<TDeadline> getCompletionDeadline();
}
