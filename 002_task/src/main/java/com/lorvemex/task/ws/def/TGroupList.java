/*
 * Serializable holder of group names kept as a list of strings.
 */
package com.lorvemex.task.ws.def;

import java.io.Serializable;
import java.util.List;

public interface TGroupList extends Serializable {

    List<String> getGroup();
}
