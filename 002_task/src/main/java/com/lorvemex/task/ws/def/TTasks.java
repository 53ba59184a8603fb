package com.lorvemex.task.ws.def;

import java.util.List;

/**
 * Container for the list of TTask definitions.
 */
public interface TTasks extends TExtensibleElements {

    List<TTask> getTask();
}
