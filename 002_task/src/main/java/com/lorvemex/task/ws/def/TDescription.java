/*
 * Mixed-content description tagged with a language and a content type string.
 */
package com.lorvemex.task.ws.def;

public interface TDescription extends TExtensibleMixedContentElements {

    String getLang();

    void setLang(String value);

    String getContentType();

    void setContentType(String value);
}
