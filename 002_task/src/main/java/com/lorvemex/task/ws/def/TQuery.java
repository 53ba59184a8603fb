package com.lorvemex.task.ws.def;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Serializable query holding mixed content, a target part name, the query language and extra
 * attributes keyed by QName.
 */
public interface TQuery extends Serializable {

    List<Object> getContent();

    String getPart();

    void setPart(String value);

    String getQueryLanguage();

    void setQueryLanguage(String value);

    Map<QName, String> getOtherAttributes();
}
