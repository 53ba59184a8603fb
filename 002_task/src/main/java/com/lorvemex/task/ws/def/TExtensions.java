/*
 * Container for the extension list, alongside the inherited documentation and extra content.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TExtensions extends TExtensibleElements {

    List<TExtension> getExtension();
}
