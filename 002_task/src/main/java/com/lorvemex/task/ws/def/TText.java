/*
 * Mixed-content text tagged with a language, used for names and subjects.
 */
package com.lorvemex.task.ws.def;

public interface TText extends TExtensibleMixedContentElements {

    String getLang();

    void setLang(String value);
}
