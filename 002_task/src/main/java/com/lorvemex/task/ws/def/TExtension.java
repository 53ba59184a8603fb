/*
 * Single extension declaration made of a namespace and a TBoolean mustUnderstand flag.
 */
package com.lorvemex.task.ws.def;

public interface TExtension extends TExtensibleElements {

    String getNamespace();

    void setNamespace(String value);

    TBoolean getMustUnderstand();

    void setMustUnderstand(TBoolean value);
}
