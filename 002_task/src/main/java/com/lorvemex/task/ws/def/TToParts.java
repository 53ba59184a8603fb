/*
 * Container for the list of TToPart entries that escalations refer to.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TToParts extends TExtensibleElements {

    List<TToPart> getToPart();
}
