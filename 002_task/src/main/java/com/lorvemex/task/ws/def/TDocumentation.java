/*
 * Documentation element holding an untyped content list and a language, with no extra attributes
 * map.
 */
package com.lorvemex.task.ws.def;

import java.util.List;

public interface TDocumentation {

    List<Object> getContent();

    String getLang();

    void setLang(String value);
}
