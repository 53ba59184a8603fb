/*
 * Declares a registry contract that resolves task or notification QNames to human interaction
 * definitions, namespace prefix maps and root group names, with disposal.
 */
package com.lorvemex.task.registry;

import com.lorvemex.task.ws.def.THumanInteractions;

import java.util.Map;

import javax.xml.namespace.QName;

public interface ITaskRegistry {
	THumanInteractions getHumanInteractionsForTask(QName taskName);
	THumanInteractions getHumanInteractionsForNotification(QName notificationName);
	Map<String, String> getPrefixMap(Object obj, QName taskName);
	QName getRootGroupName(QName taskName, QName groupName);
	void dispose();
}
