/*
 * Container for the list of TRendering entries.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TRenderings extends TExtensibleElements {

    List<TRendering> getRendering();
}
