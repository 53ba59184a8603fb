/*
 * Shared base for element types, holding documentation entries, extra elements via getAny, and
 * extra attributes keyed by QName.
 */
package com.lorvemex.task.ws.def;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public interface TExtensibleElements extends Serializable {

    List<TDocumentation> getDocumentation();

    List<Object> getAny();

    Map<QName, String> getOtherAttributes();
}
