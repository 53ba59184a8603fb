/*
 * Serializable holder of users kept as a list of strings.
 */
package com.lorvemex.task.ws.def;

import java.io.Serializable;
import java.util.List;

public interface TUserList extends Serializable {

    List<String> getUser();
}
