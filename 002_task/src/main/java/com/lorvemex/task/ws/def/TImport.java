/*
 * Import declaration described by three strings, namespace, location and import type, each
 * readable and settable.
 */
package com.lorvemex.task.ws.def;

public interface TImport extends TExtensibleElements {

    String getNamespace();

    void setNamespace(String value);

    String getLocation();

    void setLocation(String value);

    String getImportType();

    void setImportType(String value);
}
