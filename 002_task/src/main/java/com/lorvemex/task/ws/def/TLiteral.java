/*
 * Serializable literal value made of a mixed content list plus extra attributes keyed by QName.
 */
package com.lorvemex.task.ws.def;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public interface TLiteral extends Serializable {

    List<Object> getContent();

    Map<QName, String> getOtherAttributes();
}
